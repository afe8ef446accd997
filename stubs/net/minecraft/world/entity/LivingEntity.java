// Stand-in for Minecraft's LivingEntity: health, attributes, effects that tick, and line of sight.
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class LivingEntity extends Entity {
    private final Map<Holder<Attribute>, AttributeInstance> attributes = new HashMap<>();
    private final Map<Holder<MobEffect>, MobEffectInstance> effects = new LinkedHashMap<>();
    private float health = 20.0F;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier.Builder defaults = AttributeSupplier.DEFAULTS.get(type);
        if (defaults != null) {
            addAttributes(defaults);
        }
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return new AttributeSupplier.Builder().add(Attributes.MAX_HEALTH);
    }

    protected void addAttributes(AttributeSupplier.Builder builder) {
        builder.values().forEach((attribute, value) -> attributes.put(attribute, new AttributeInstance(attribute, value)));
    }

    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return attributes.get(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        AttributeInstance instance = attributes.get(attribute);
        // Gives 0 for an attribute the entity lacks; Minecraft throws instead.
        return instance == null ? 0.0 : instance.getValue();
    }

    @Override
    public void tick() {
        super.tick();
        tickEffects();
    }

    /** As in the game, an infinite effect is asked with the entity's tickCount instead of its duration. */
    private void tickEffects() {
        for (MobEffectInstance instance : List.copyOf(effects.values())) {
            MobEffect effect = instance.getEffect().value();
            int duration = instance.isInfiniteDuration() ? tickCount : instance.getDuration();
            boolean keep = !effect.shouldApplyEffectTickThisTick(duration, instance.getAmplifier())
                    || !(level() instanceof ServerLevel serverLevel)
                    || effect.applyEffectTick(serverLevel, this, instance.getAmplifier());
            if ((!keep || !instance.tickDownDuration()) && effects.get(instance.getEffect()) == instance) {
                removeEffect(instance.getEffect());
            }
        }
    }

    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return effects.get(effect);
    }

    public Map<Holder<MobEffect>, MobEffectInstance> getActiveEffectsMap() {
        return effects;
    }

    public boolean addEffect(MobEffectInstance instance) {
        // A new instance replaces any old one outright and is reported as added; Minecraft merges
        // them, keeping the stronger or longer one, and returns false when nothing changes.
        effects.put(instance.getEffect(), instance);
        System.out.println("[effect] added " + BuiltInRegistries.MOB_EFFECT.getKey(instance.getEffect().value())
                + " level " + (instance.getAmplifier() + 1));
        instance.getEffect().value().onEffectAdded(this, instance.getAmplifier());
        return true;
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        if (effects.remove(effect) == null) {
            return false;
        }
        System.out.println("[effect] removed " + BuiltInRegistries.MOB_EFFECT.getKey(effect.value()));
        return true;
    }

    public float getHealth() {
        return health;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        // Health drops by the full amount, with no armor, invulnerability time or death;
        // Minecraft's hurtServer applies these and can return false.
        health -= amount;
        System.out.println("[world] " + getType().getDescription().getString() + " took " + amount + " damage");
        return true;
    }

    @Override
    public boolean isAlive() {
        return super.isAlive() && health > 0.0F;
    }

    /** The host draws nothing, so the body's and head's turn are not kept. */
    public void setYBodyRot(float yBodyRot) {
    }

    public void setYHeadRot(float yHeadRot) {
    }

    /** No solid block on the line between the two entities' eyes, within 128 blocks. */
    public boolean hasLineOfSight(Entity other) {
        if (other.level() != level() || !(level() instanceof ServerLevel serverLevel)) {
            return false;
        }
        Vec3 from = getEyePosition();
        Vec3 line = other.getEyePosition().subtract(from);
        double length = line.length();
        if (length > 128.0) {
            return false;
        }
        // Samples every 0.1 blocks and treats any motion-blocking block as a full cube; Minecraft
        // traces the exact collision shapes.
        for (double step = 0.0; step < length; step += 0.1) {
            Vec3 point = from.add(line.scale(step / length));
            if (serverLevel.getBlockState(BlockPos.containing(point.x(), point.y(), point.z())).blocksMotion()) {
                return false;
            }
        }
        return true;
    }
}
