/*
 * A still figure that faces one player from a distance and vanishes under set conditions: the
 * target is offline, dead, spectating or in another dimension; sixty seconds of ticks have passed;
 * the player comes within 12 blocks; it is attacked; or the player has looked straight at it for
 * requiredGazeTicks ticks in a row. Each server tick it stops navigating, drops horizontal
 * velocity, turns toward the player and updates the gaze counter. It has no goals, cannot be
 * pushed and gives no experience.
 */
package net.ixderen.insomnia.entity;

import java.util.UUID;

import net.ixderen.insomnia.debug.InsomniaDebug;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class HallucinationWatcher extends PathfinderMob implements HallucinationEntity {
    private static final int MAX_LIFETIME_TICKS = PlayerTimeTracker.TICKS_PER_SECOND * 60;
    /**
     * Squared so the value can be compared with distanceToSqr without a square root: 144, meaning
     * 12 blocks.
     */
    private static final double VANISH_DISTANCE_SQUARED = 12.0D * 12.0D;
    // Player's look vector must be within 3 degrees of the watcher's eyes.
    private static final double GAZE_ALIGNMENT_THRESHOLD = Math.cos(Math.toRadians(3.0D));
    private static final int DEFAULT_GAZE_TICKS = 40;

    private UUID hallucinationTarget;
    /**
     * Ticks of unbroken gaze needed before the watcher vanishes. It defaults to 40 and can be
     * changed with setRequiredGazeTicks.
     */
    private int requiredGazeTicks = DEFAULT_GAZE_TICKS;
    /**
     * Consecutive ticks the player has been looking at the watcher. It is reset to 0 as soon as
     * the gaze breaks.
     */
    private int continuousGazeTicks;

    public HallucinationWatcher(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    /**
     * Left empty so the watcher has no AI goals. The only movement it gets comes from physics.
     */
    @Override
    protected void registerGoals() {
    }

    @Override
    public void setHallucinationTarget(ServerPlayer player) {
        // Unlike the creeper and the zoglin, only the UUID is kept; no vanilla target or brain
        // memory is set.
        hallucinationTarget = player.getUUID();
    }

    /**
     * Values below 1 are rejected. A gaze count already in progress is not reset.
     */
    public void setRequiredGazeTicks(int requiredGazeTicks) {
        if (requiredGazeTicks < 1) {
            throw new IllegalArgumentException("Watcher gaze duration must be at least one tick");
        }
        this.requiredGazeTicks = requiredGazeTicks;
    }

    @Override
    public void tick() {
        // super.tick runs first on both sides, so the watcher keeps its physics, and the
        // server-only checks come after.
        super.tick();
        if (!(level() instanceof ServerLevel serverLevel)) {
            return;
        }

        ServerPlayer player = hallucinationTarget == null
                ? null
                : serverLevel.getServer().getPlayerList().getPlayer(hallucinationTarget);
        if (player == null) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, null, "target disconnected or unavailable");
            return;
        }
        if (!player.isAlive()) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "target died");
            return;
        }
        if (player.isSpectator()) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "target entered spectator mode");
            return;
        }
        if (player.level() != serverLevel) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "target changed dimension");
            return;
        }
        if (tickCount >= MAX_LIFETIME_TICKS) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "one-minute lifetime expired");
            return;
        }
        // The test is inclusive, so a player at exactly 12 blocks also makes it vanish.
        if (distanceToSqr(player) <= VANISH_DISTANCE_SQUARED) {
            HallucinationDiagnostics.discard(this, hallucinationTarget, player, "target approached within 12 blocks");
            return;
        }

        getNavigation().stop();
        Vec3 movement = getDeltaMovement();
        // Vertical velocity is kept so gravity still works; only sideways drift is removed.
        setDeltaMovement(0.0D, movement.y(), 0.0D);
        facePlayer(player);

        if (isPlayerLookingAtWatcher(player)) {
            // Logs once, on the first tick of a new gaze streak.
            if (continuousGazeTicks == 0) {
                InsomniaDebug.event(
                        player,
                        "Watcher gaze started; requires %d uninterrupted ticks",
                        requiredGazeTicks
                );
            }
            continuousGazeTicks++;
            // With the default of 40, the watcher is discarded on the 40th tick in a row that
            // passes the gaze test.
            if (continuousGazeTicks >= requiredGazeTicks) {
                HallucinationDiagnostics.discard(
                        this,
                        hallucinationTarget,
                        player,
                        "continuous gaze completed after " + continuousGazeTicks + " ticks"
                );
            }
        } else {
            // A reset is only logged when a streak had started.
            if (continuousGazeTicks > 0) {
                InsomniaDebug.event(
                        player,
                        "Watcher gaze reset after %d/%d ticks: player looked away or line of sight was blocked",
                        continuousGazeTicks,
                        requiredGazeTicks
                );
            }
            continuousGazeTicks = 0;
        }
    }

    private void facePlayer(ServerPlayer player) {
        double deltaX = player.getX() - getX();
        double deltaY = player.getEyeY() - getEyeY();
        double deltaZ = player.getZ() - getZ();
        double horizontalDistance = Math.sqrt(deltaX * deltaX + deltaZ * deltaZ);
        // atan2 gives the angle from +X, and subtracting 90 converts it to Minecraft yaw, where 0
        // faces +Z. Example: a player straight along +Z gives atan2(1, 0) = 90 degrees, so the yaw
        // is 0.
        float yaw = (float) Math.toDegrees(Math.atan2(deltaZ, deltaX)) - 90.0F;
        // Negated because Minecraft pitch is negative when looking up, so a player above the
        // watcher gives a negative pitch.
        float pitch = (float) -Math.toDegrees(Math.atan2(deltaY, horizontalDistance));
        setYRot(yaw);
        setYBodyRot(yaw);
        setYHeadRot(yaw);
        setXRot(pitch);
    }

    /**
     * The player's line of sight must reach the watcher, and the angle between the player's look
     * vector and the direction from the player's eyes to the watcher's eyes must be within 3
     * degrees.
     */
    private boolean isPlayerLookingAtWatcher(ServerPlayer player) {
        if (!player.hasLineOfSight(this)) {
            return false;
        }
        Vec3 directionToWatcher = getEyePosition().subtract(player.getEyePosition()).normalize();
        return player.getLookAngle().dot(directionToWatcher) >= GAZE_ALIGNMENT_THRESHOLD;
    }

    @Override
    public boolean doHurtTarget(ServerLevel level, Entity target) {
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
    public boolean isPushable() {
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
