// Stand-in for Minecraft's ClientLevel (not served here, not rebuilt): game time, entities by id and
// the particles added, all open to a run.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.world.entity.Entity;

public class ClientLevel {
    public long gameTime;
    public final Map<Integer, Entity> entities = new HashMap<>();
    public final List<ParticleOptions> particles = new ArrayList<>();

    public long getGameTime() {
        return gameTime;
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public void addParticle(ParticleOptions particle, double x, double y, double z,
            double xSpeed, double ySpeed, double zSpeed) {
        particles.add(particle);
    }
}
