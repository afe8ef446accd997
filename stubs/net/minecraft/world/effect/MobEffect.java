// Stand-in for Minecraft's MobEffect: the hooks through which an entity's effects tick.
package net.minecraft.world.effect;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;

public class MobEffect {
    /** The host draws no icon or particles, so neither is kept. */
    protected MobEffect(MobEffectCategory category, int color) {
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    /** Returning false removes the effect. */
    public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
        return true;
    }

    public void onEffectAdded(LivingEntity entity, int amplifier) {
    }
}
