// Stand-in for Minecraft's Util (not served here): only the clock LGF SS1 reads.
package net.minecraft.util;

public final class Util {
    private Util() {}

    public static long getNanos() {
        return System.nanoTime();
    }
}
