// Stand-in for Minecraft's Zoglin: its target is the ATTACK_TARGET memory of its brain.
package net.minecraft.world.entity.monster;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.Brain;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.level.Level;

/**
 * Unlike Minecraft's Zoglin, which ticks its brain in its server AI step, this stub ticks it in
 * every tick(), and its attributes leave out knockback resistance and attack knockback.
 */
public class Zoglin extends PathfinderMob {
    private final Brain<Zoglin> brain = new Brain<>();

    public Zoglin(EntityType<? extends Zoglin> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        return createMobAttributes().add(Attributes.MAX_HEALTH, 40.0).add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 6.0);
    }

    public Brain<Zoglin> getBrain() {
        return brain;
    }

    @Override
    public LivingEntity getTarget() {
        return brain.getMemory(MemoryModuleType.ATTACK_TARGET).orElse(null);
    }

    @Override
    public void tick() {
        super.tick();
        brain.tick();
    }
}
