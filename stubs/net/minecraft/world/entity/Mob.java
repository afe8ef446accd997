// Stand-in for Minecraft's Mob: walks straight at its target (no pathfinding) and attacks it in reach.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public abstract class Mob extends LivingEntity {
    protected final GoalSelector goalSelector = new GoalSelector();
    protected final GoalSelector targetSelector = new GoalSelector();
    private final PathNavigation navigation = new PathNavigation();
    private LivingEntity target;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        registerGoals();
    }

    protected void registerGoals() {
    }

    public static AttributeSupplier.Builder createMobAttributes() {
        return createLivingAttributes().add(Attributes.ATTACK_DAMAGE).add(Attributes.MOVEMENT_SPEED);
    }

    @Override
    public void tick() {
        super.tick();
        LivingEntity current = getTarget();
        if (current == null || !current.isAlive() || !(level() instanceof ServerLevel serverLevel)) {
            return;
        }
        if (isWithinMeleeAttackRange(current)) {
            doHurtTarget(serverLevel, current);
            return;
        }
        Vec3 toward = new Vec3(current.getX() - getX(), 0.0, current.getZ() - getZ()).normalize()
                .scale(getAttributeValue(Attributes.MOVEMENT_SPEED));
        // Moves through blocks and keeps its height, with no collision or gravity.
        setPos(getX() + toward.x(), getY(), getZ() + toward.z());
    }

    public void setTarget(LivingEntity target) {
        this.target = target;
    }

    public LivingEntity getTarget() {
        return target;
    }

    public boolean isWithinMeleeAttackRange(LivingEntity entity) {
        double reach = getBbWidth() * 2.0;
        return distanceToSqr(entity) <= reach * reach + entity.getBbWidth();
    }

    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Deals only the attack damage; Minecraft's doHurtTarget also applies weapon enchantments
        // and knockback.
        return target.hurtServer(level, new DamageSource(this), (float) getAttributeValue(Attributes.ATTACK_DAMAGE));
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    protected int getBaseExperienceReward(ServerLevel level) {
        return 5;
    }

    public boolean shouldDropExperience() {
        return true;
    }

    public boolean canHoldItem(ItemStack itemStack) {
        return true;
    }

    public boolean wantsToPickUp(ServerLevel level, ItemStack itemStack) {
        return false;
    }
}
