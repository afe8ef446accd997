/*
 * A zoglin that charges one target player and disappears before it can hit. On each server tick it
 * checks that the target is online, alive, not spectating and in the same dimension, and that
 * sixty seconds of ticks have not passed. It then sets the brain's attack-target memory again and
 * vanishes once the player is within melee range. All of these checks run before super.tick, so a
 * discard returns before the brain acts. doHurtTarget and hurtServer also discard it, so no attack
 * or damage goes through.
 */
package net.ixderen.insomnia.entity;

import java.util.UUID;

import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.memory.MemoryModuleType;
import net.minecraft.world.entity.monster.Zoglin;
import net.minecraft.world.level.Level;

public final class HallucinationZoglin extends Zoglin implements HallucinationEntity {
    private static final int MAX_LIFETIME_TICKS = PlayerTimeTracker.TICKS_PER_SECOND * 60;
    /**
     * Expiry for the attack-target memory. It is set again on each server tick, so it only runs
     * out if the zoglin stops ticking through those checks.
     */
    private static final long TARGET_MEMORY_TICKS = 40L;

    private UUID hallucinationTarget;

    public HallucinationZoglin(EntityType<? extends Zoglin> type, Level level) {
        super(type, level);
    }

    @Override
    public void setHallucinationTarget(ServerPlayer player) {
        hallucinationTarget = player.getUUID();
        // Sets the memory at once so the brain has a target on its first tick.
        rememberTarget(player);
    }

    @Override
    public void tick() {
        if (level() instanceof ServerLevel serverLevel) {
            ServerPlayer player = hallucinationTarget == null
                    ? null
                    : serverLevel.getServer().getPlayerList().getPlayer(hallucinationTarget);
            if (player == null) {
                HallucinationDiagnostics.discard(this, hallucinationTarget, null, "target disconnected or unavailable");
                return;
            }
            if (!player.isAlive() || player.isSpectator() || player.level() != serverLevel) {
                HallucinationDiagnostics.discard(this, hallucinationTarget, player, "target became invalid or changed dimension");
                return;
            }
            if (tickCount >= MAX_LIFETIME_TICKS) {
                HallucinationDiagnostics.discard(this, hallucinationTarget, player, "one-minute lifetime expired");
                return;
            }
            // Refreshed before the melee check so the memory stays current while the zoglin closes
            // in.
            rememberTarget(player);
            // Discarding here, before super.tick, means the brain never gets a chance to swing in
            // the tick it arrives.
            if (isWithinMeleeAttackRange(player)) {
                HallucinationDiagnostics.discard(this, hallucinationTarget, player, "reached melee range without dealing damage");
                return;
            }
        }
        super.tick();
    }

    private void rememberTarget(ServerPlayer player) {
        getBrain().setMemoryWithExpiry(MemoryModuleType.ATTACK_TARGET, player, TARGET_MEMORY_TICKS);
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // A further guard in case an attack is still made: the zoglin is removed and false reports
        // that no hit landed.
        ServerPlayer player = hallucinationTarget == null
                ? null
                : level.getServer().getPlayerList().getPlayer(hallucinationTarget);
        HallucinationDiagnostics.discard(this, hallucinationTarget, player, "melee safety check prevented damage");
        return false;
    }

    @Override
    public boolean hurtServer(ServerLevel level, DamageSource source, float amount) {
        ServerPlayer player = hallucinationTarget == null
                ? null
                : level.getServer().getPlayerList().getPlayer(hallucinationTarget);
        HallucinationDiagnostics.discard(this, hallucinationTarget, player, "it was attacked");
        return false;
    }

    @Override
    protected int getBaseExperienceReward(ServerLevel level) {
        return 0;
    }

    @Override
    public boolean shouldDropExperience() {
        return false;
    }
}
