// Stand-in for Minecraft's RenderTypes (not served here): only the type LGF SS1 uses.
package net.minecraft.client.renderer.rendertype;

public final class RenderTypes {
    private static final RenderType LIGHTNING = new RenderType("lightning");

    private RenderTypes() {}

    /** Additive position-colour geometry. */
    public static RenderType lightning() {
        return LIGHTNING;
    }
}
