// Stand-in for Minecraft's ParticleTypes (not served here): only the type LGF SS1 adds.
package net.minecraft.core.particles;

public final class ParticleTypes {
    public static final ParticleOptions REVERSE_PORTAL = new ParticleOptions() {};

    private ParticleTypes() {}
}
