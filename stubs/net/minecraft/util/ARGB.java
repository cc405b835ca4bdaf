// Stand-in for Minecraft's ARGB (not served here): packed 0xAARRGGBB colours.
package net.minecraft.util;

public final class ARGB {
    private ARGB() {}

    public static int color(int alpha, int red, int green, int blue) {
        return alpha << 24 | red << 16 | green << 8 | blue;
    }

    public static int red(int color) {
        return color >> 16 & 0xFF;
    }

    public static int green(int color) {
        return color >> 8 & 0xFF;
    }

    public static int blue(int color) {
        return color & 0xFF;
    }

    /** Channel by channel, as shares of 255. */
    public static int multiply(int first, int second) {
        return color((first >>> 24) * (second >>> 24) / 255, red(first) * red(second) / 255,
                green(first) * green(second) / 255, blue(first) * blue(second) / 255);
    }
}
