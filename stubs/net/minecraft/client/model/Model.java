// Stand-in for Minecraft's Model (not served here, not rebuilt): a run's model draws itself.
package net.minecraft.client.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

public abstract class Model<S> {
    public void setupAnim(S state) {}

    public abstract void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light,
            int overlay, int color);
}
