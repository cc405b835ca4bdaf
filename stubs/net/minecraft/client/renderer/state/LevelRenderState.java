// Stand-in for Minecraft's LevelRenderState (not served here): only the members LGF SS1 reads.
package net.minecraft.client.renderer.state;

public class LevelRenderState {
    public final CameraRenderState cameraRenderState = new CameraRenderState();
}
