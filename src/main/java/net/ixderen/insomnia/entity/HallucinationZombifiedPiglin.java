/*
 * A zombified piglin that chases one player, never deals or takes damage, and hands itself to
 * HallucinationDiagnostics.discard with a reason once its job ends. Its target is locked:
 * setHallucinationTarget records the player's UUID before calling setTarget, and the setTarget
 * override rejects every other entity. Each server tick looks the UUID up again and checks
 * validity, lifetime and melee range, and only then runs the base tick. Experience and item
 * handling are turned off.
 */
package net.ixderen.insomnia.entity;

import java.util.UUID;

import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public final class HallucinationZombifiedPiglin extends ZombifiedPiglin implements HallucinationEntity {
    /**
     * 1200 ticks at 20 per second, measured against tickCount.
     */
    private static final int MAX_LIFETIME_TICKS = PlayerTimeTracker.TICKS_PER_SECOND * 60;

    /**
     * Assigned before setTarget inside setHallucinationTarget, which the setTarget gate below
     * depends on; null until then.
     */
    private UUID hallucinationTarget;

    public HallucinationZombifiedPiglin(EntityType<? extends ZombifiedPiglin> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        this.targetSelector.removeAllGoals(goal -> true);
    }

    @Override
    public void setHallucinationTarget(ServerPlayer player) {
        this.hallucinationTarget = player.getUUID();
        this.setTarget(player);
    }

    /**
     * Accepts null, anything while no UUID is set, or the tracked player; any other entity is
     * dropped without notice, so calls from inherited code cannot switch the target, e.g. once a
     * player is tracked, setTarget(otherMob) leaves the current target as it was.
     */
    @Override
    public void setTarget(LivingEntity target) {
        if (target == null || this.hallucinationTarget == null || this.hallucinationTarget.equals(target.getUUID())) {
            super.setTarget(target);
        }
    }

    @Override
    public void tick() {
        if (this.level() instanceof ServerLevel serverLevel) {
            ServerPlayer target = this.hallucinationTarget == null
                ? null
                : serverLevel.getServer().getPlayerList().getPlayer(this.hallucinationTarget);
            if (target == null) {
                HallucinationDiagnostics.discard(this, this.hallucinationTarget, null, "target disconnected or unavailable");
                return;
            }
            if (!target.isAlive() || target.isSpectator() || target.level() != serverLevel) {
                HallucinationDiagnostics.discard(this, this.hallucinationTarget, target, "target became invalid or changed dimension");
                return;
            }
            if (this.tickCount >= MAX_LIFETIME_TICKS) {
                HallucinationDiagnostics.discard(this, this.hallucinationTarget, target, "one-minute lifetime expired");
                return;
            }
            this.setTarget(target);
            // Returning here skips super.tick, so the inherited attack step never gets to run this
            // tick.
            if (this.isWithinMeleeAttackRange(target)) {
                HallucinationDiagnostics.discard(this, this.hallucinationTarget, target, "reached melee range without dealing damage");
                return;
            }
        }
        super.tick();
    }

    @Override
    public boolean doHurtTarget(ServerLevel serverLevel, Entity entity) {
        // The entity argument is ignored; the lookup only feeds the diagnostic, and false reports
        // that no hit landed.
        ServerPlayer target = this.hallucinationTarget == null
            ? null
            : serverLevel.getServer().getPlayerList().getPlayer(this.hallucinationTarget);
        HallucinationDiagnostics.discard(this, this.hallucinationTarget, target, "melee safety check prevented damage");
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel serverLevel, DamageSource source, float amount) {
        // Every damage source is refused: the entity is handed to discard, and false reports that
        // it was not hurt.
        ServerPlayer target = this.hallucinationTarget == null
            ? null
            : serverLevel.getServer().getPlayerList().getPlayer(this.hallucinationTarget);
        HallucinationDiagnostics.discard(this, this.hallucinationTarget, target, "it was attacked");
        return false;
    }

    @Override
    protected int getBaseExperienceReward(ServerLevel serverLevel) {
        return 0;
    }

    @Override
    public boolean shouldDropExperience() {
        return false;
    }

    @Override
    public boolean canHoldItem(ItemStack itemStack) {
        return false;
    }

    @Override
    public boolean wantsToPickUp(ServerLevel serverLevel, ItemStack itemStack) {
        return false;
    }
}
