// Stand-in for Minecraft's LivingEntity (not served here, not rebuilt).
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

public class LivingEntity extends Entity {
    public LivingEntity(Vec3 position, float width, float height, Team team) {
        super(position, width, height, team);
    }
}
