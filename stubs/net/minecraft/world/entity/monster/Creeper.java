// Stand-in for Minecraft's Creeper: the fuse swells while the target is within 3 blocks; a full fuse explodes.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class Creeper extends PathfinderMob {
    private static final int MAX_SWELL = 30;
    private int swell;

    public Creeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MOVEMENT_SPEED, 0.25);
    }

    public float getSwelling(float partialTicks) {
        // partialTicks is ignored in this stub, unlike Minecraft, which interpolates between the
        // previous and current swell.
        return swell / (float) MAX_SWELL;
    }

    @Override
    public void tick() {
        super.tick();
        LivingEntity target = getTarget();
        swell = Math.max(0, Math.min(MAX_SWELL, swell + (target != null && distanceToSqr(target) < 9.0 ? 1 : -1)));
        if (swell >= MAX_SWELL && !isRemoved()) {
            System.out.printf("[world] %s exploded at (%.1f, %.1f, %.1f)%n", getType().getDescription().getString(),
                    getX(), getY(), getZ());
            discard();
        }
    }
}
