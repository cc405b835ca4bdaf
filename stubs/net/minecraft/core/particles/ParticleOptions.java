// Stand-in for Minecraft's ParticleOptions (not served here).
package net.minecraft.core.particles;

public interface ParticleOptions {}
