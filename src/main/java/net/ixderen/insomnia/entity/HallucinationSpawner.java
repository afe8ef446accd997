/*
 * Finds a standing spot near a player and adds a hallucination mob there. spawnAhead tries one
 * spot straight ahead along the horizontal look direction, then falls back to spawnRandom on a
 * ring at the same radius. spawnRandom tries up to twelve random angle and distance pairs;
 * MID_VIEW_DISTANCE swaps the given range for a band around half the view distance and also
 * requires line of sight. trySpawn scans one column from twelve blocks above the player to twelve
 * below, binds the target and adds the mob. null means nothing was added.
 */
package net.ixderen.insomnia.entity;

import java.util.Locale;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;

public final class HallucinationSpawner {
    /**
     * Number of random angle and distance candidates spawnRandom tries before giving up.
     */
    private static final int POSITION_ATTEMPTS = 12;
    /**
     * trySpawn checks 25 heights per candidate: twelve above the player's block, the block itself
     * and twelve below.
     */
    private static final int MAX_VERTICAL_OFFSET = 12;

    private HallucinationSpawner() {
    }

    public static Mob spawnRandom(
            ServerPlayer player,
            EntityType<? extends Mob> type,
            double minDistance,
            double maxDistance,
            Placement placement
    ) {
        ServerLevel level = player.level();
        double actualMinDistance = minDistance;
        double actualMaxDistance = maxDistance;
        if (placement == Placement.MID_VIEW_DISTANCE) {
            // Takes the smaller of the client's requested view distance and the server's, with a
            // floor of 2 chunks. Example: requested 12 and server 10 give 10 chunks, a midpoint of
            // 80 blocks and a range of 72 to 88.
            int effectiveChunks = Math.max(
                    2,
                    Math.min(player.requestedViewDistance(), level.getServer().getPlayerList().getViewDistance())
            );
            // Half the effective view distance in blocks, with a 10% band around it.
            double midpoint = effectiveChunks * 16 / 2.0D;
            actualMinDistance = midpoint * 0.9D;
            actualMaxDistance = midpoint * 1.1D;
        }
        for (int attempt = 0; attempt < POSITION_ATTEMPTS; attempt++) {
            double angle = level.getRandom().nextDouble() * Math.PI * 2.0D;
            // The distance is uniform between the bounds. When they are equal, as in the
            // spawnAhead fallback, every candidate sits at exactly that radius.
            double distance = actualMinDistance
                    + level.getRandom().nextDouble() * (actualMaxDistance - actualMinDistance);
            Mob spawned = trySpawn(
                    player,
                    type,
                    player.getX() + Math.cos(angle) * distance,
                    player.getZ() + Math.sin(angle) * distance,
                    placement == Placement.MID_VIEW_DISTANCE
            );
            if (spawned != null) {
                return spawned;
            }
        }
        return null;
    }

    public static Mob spawnAhead(ServerPlayer player, EntityType<? extends Mob> type, double distance) {
        var look = player.getLookAngle();
        double horizontalLength = Math.sqrt(look.x() * look.x() + look.z() * look.z());
        // When the player looks almost straight up or down the horizontal part is near zero, so
        // the code uses +Z as forward. Example: a look of (0.6, 0.0, 0.8) at distance 10 gives an
        // offset of 6 in X and 8 in Z.
        var forward = horizontalLength > 1.0E-6D
                ? new Vec3(look.x() / horizontalLength, 0.0D, look.z() / horizontalLength)
                : new Vec3(0.0D, 0.0D, 1.0D);
        Mob preferred = trySpawn(
                player,
                type,
                player.getX() + forward.x() * distance,
                player.getZ() + forward.z() * distance,
                false
        );
        // The fallback uses NEARBY, so it needs no line of sight, and it keeps a fixed radius of
        // distance.
        return preferred != null ? preferred : spawnRandom(player, type, distance, distance, Placement.NEARBY);
    }

    /**
     * The highest valid spot in the column wins, because the scan runs from the top down.
     */
    private static Mob trySpawn(
            ServerPlayer player,
            EntityType<? extends Mob> type,
            double x,
            double z,
            boolean requireLineOfSight
    ) {
        ServerLevel level = player.level();
        int playerY = player.blockPosition().getY();
        // Scan downward for two air blocks standing on a solid block.
        for (int y = playerY + MAX_VERTICAL_OFFSET; y >= playerY - MAX_VERTICAL_OFFSET; y--) {
            BlockPos feet = BlockPos.containing(x, y, z);
            // A spot needs a loaded block with air at the feet and head and a motion-blocking
            // block underneath. Any other spot is skipped.
            if (!level.isLoaded(feet)
                    || !level.getBlockState(feet).isAir()
                    || !level.getBlockState(feet.above()).isAir()
                    || !level.getBlockState(feet.below()).blocksMotion()) {
                continue;
            }
            // A fresh mob is created for each passing spot. When a spot fails the collision or
            // sight test, that mob is never added to the level.
            Mob mob = type.create(level, EntitySpawnReason.EVENT);
            // A type that does not implement HallucinationEntity makes the whole column fail at
            // once, rather than moving on to the next height.
            if (!(mob instanceof HallucinationEntity hallucination)) {
                return null;
            }
            // Centres the mob on the block so the collision check tests the middle of the spot.
            mob.setPos(feet.getX() + 0.5D, feet.getY(), feet.getZ() + 0.5D);
            if (!level.noCollision(mob) || requireLineOfSight && !player.hasLineOfSight(mob)) {
                continue;
            }
            // The target is bound before the mob joins the level, because each hallucination's
            // tick discards it when no target is set.
            hallucination.setHallucinationTarget(player);
            // If the level rejects the entity the result is null, and no lower height is tried.
            return level.addFreshEntity(mob) ? mob : null;
        }
        return null;
    }

    public enum Placement {
        NEARBY,
        MID_VIEW_DISTANCE;

        /**
         * Matching ignores case by upper-casing with Locale.ROOT. An unknown name throws
         * IllegalArgumentException with the value in the message.
         */
        public static Placement parse(String value) {
            try {
                return Placement.valueOf(value.toUpperCase(Locale.ROOT));
            } catch (IllegalArgumentException exception) {
                throw new IllegalArgumentException("Unknown hallucination placement " + value, exception);
            }
        }
    }
}
