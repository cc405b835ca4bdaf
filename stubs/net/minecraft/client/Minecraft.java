// Stand-in for Minecraft's client (not served here, not rebuilt): one instance whose level a run sets.
package net.minecraft.client;

import net.minecraft.client.multiplayer.ClientLevel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public ClientLevel level;
    public final Options options = new Options();
    /** The stand-in's clock stands on whole ticks. */
    private final DeltaTracker deltaTracker = runsNormally -> 0.0F;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    public DeltaTracker getDeltaTracker() {
        return deltaTracker;
    }
}
