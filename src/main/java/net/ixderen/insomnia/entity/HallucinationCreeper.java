/*
 * A creeper that chases one target player and never harms anyone. It discards itself when the
 * target is offline, dead, spectating or in another dimension, once sixty seconds of ticks have
 * passed, when its fuse swelling reaches 0.9, or when anything damages it. Its target-selection
 * goals are removed, so the only target it has is the one bound by setHallucinationTarget, which
 * the server tick sets again on every tick. It gives no experience.
 */
package net.ixderen.insomnia.entity;

import java.util.UUID;

import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.level.Level;

public final class HallucinationCreeper extends Creeper implements HallucinationEntity {
    /**
     * Lifetime of sixty seconds of ticks, compared against tickCount, which counts up from the
     * entity's creation.
     */
    private static final int MAX_LIFETIME_TICKS = PlayerTimeTracker.TICKS_PER_SECOND * 60;
    /**
     * Swelling fraction at which the creeper disappears. The fuse never reaches 1.0, so no
     * explosion happens.
     */
    private static final float VANISH_SWELL_PROGRESS = 0.9F;

    private UUID hallucinationTarget;

    public HallucinationCreeper(EntityType<? extends Creeper> type, Level level) {
        super(type, level);
    }

    @Override
    protected void registerGoals() {
        super.registerGoals();
        // super.registerGoals adds the normal creeper goals first; this then strips every target
        // goal, because the predicate matches all of them, and keeps the movement and swelling
        // goals.
        targetSelector.removeAllGoals(goal -> true);
    }

    @Override
    public void setHallucinationTarget(ServerPlayer player) {
        hallucinationTarget = player.getUUID();
        // Sets the vanilla target right away so the creeper starts chasing on its first tick.
        setTarget(player);
    }

    @Override
    public void tick() {
        // Only the server side validates the target. On the client, tick falls straight through to
        // super.tick.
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
            // This check runs before super.tick, so a fuse that is already near full at the start
            // of the tick is caught before the swell logic runs.
            if (getSwelling(1.0F) >= VANISH_SWELL_PROGRESS) {
                HallucinationDiagnostics.discard(this, hallucinationTarget, player, "fuse reached 90% before explosion");
                return;
            }
            // Setting the target again on each tick keeps it locked on this player.
            setTarget(player);
        }

        super.tick();
        // Vanish before the fuse can finish within the same tick.
        if (!isRemoved()
                && level() instanceof ServerLevel serverLevel
                && getSwelling(1.0F) >= VANISH_SWELL_PROGRESS) {
            // The player is looked up again only for the debug log, and may be null if they left
            // during super.tick.
            ServerPlayer player = hallucinationTarget == null
                    ? null
                    : serverLevel.getServer().getPlayerList().getPlayer(hallucinationTarget);
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "fuse reached 90% before explosion");
        }
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
        // Returning false means the creeper never lands a melee hit.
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
