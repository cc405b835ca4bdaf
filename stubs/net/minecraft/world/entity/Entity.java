// Stand-in for Minecraft's Entity (not served here, not rebuilt): a box at a position, on a team.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public abstract class Entity {
    private final Vec3 position;
    private final float width;
    private final float height;
    private final Team team;

    protected Entity(Vec3 position, float width, float height, Team team) {
        this.position = position;
        this.width = width;
        this.height = height;
        this.team = team;
    }

    public Vec3 getPosition(float partialTick) {
        return position;
    }

    public float getBbWidth() {
        return width;
    }

    public float getBbHeight() {
        return height;
    }

    public Team getTeam() {
        return team;
    }
}
