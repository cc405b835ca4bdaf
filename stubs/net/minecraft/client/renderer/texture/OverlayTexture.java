// Stand-in for Minecraft's OverlayTexture (not served here): coordinates into a 16 x 16 overlay.
package net.minecraft.client.renderer.texture;

public final class OverlayTexture {
    private OverlayTexture() {}

    /** White-flash share 0..1 as a coordinate 0..15. */
    public static int u(float share) {
        return (int) (share * 15.0F);
    }

    public static int pack(int u, int v) {
        return u | v << 16;
    }
}
