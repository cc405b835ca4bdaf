// Stand-in for Fabric API's LevelRenderContext (not served here): what a frame hands the handlers.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;

public record LevelRenderContext(LevelRenderState levelState,
        SubmitNodeCollector submitNodeCollector, PoseStack poseStack) {}
