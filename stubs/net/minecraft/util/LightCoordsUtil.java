// Stand-in for Minecraft's light coordinates (not served here): block light in bits 4-7, sky light
// in bits 20-23.
package net.minecraft.util;

public final class LightCoordsUtil {
    private LightCoordsUtil() {}

    /** Block light raised to at least the emission; sky light kept. */
    public static int lightCoordsWithEmission(int lightCoords, int emission) {
        int block = Math.max(lightCoords >> 4 & 0xF, emission);
        return block << 4 | (lightCoords >> 20 & 0xF) << 20;
    }
}
