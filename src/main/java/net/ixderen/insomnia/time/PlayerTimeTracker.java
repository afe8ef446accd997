/*
 * Counts, per player, the ticks spent without sleeping, and drives the debuffs from that count.
 * The total lives in a persistent Fabric attachment, while new ticks gather in an in-memory buffer
 * that is moved into the attachment every 20 ticks, when InsomniaDebuffs.update also runs.
 * Disconnect flushes what is left, and starting to sleep zeroes both. getAwakeTicks adds the
 * buffer to the attachment, so reads are exact between flushes.
 */
package net.ixderen.insomnia.time;

import com.mojang.serialization.Codec;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.ixderen.insomnia.Insomnia;
import net.ixderen.insomnia.debuff.InsomniaDebuffs;
import net.ixderen.insomnia.debug.InsomniaDebug;
import net.ixderen.insomnia.effect.SleepDeprivationEffect;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.server.level.ServerPlayer;

public final class PlayerTimeTracker {
    public static final int TICKS_PER_SECOND = 20;
    public static final int TICKS_PER_DAY = 24_000;
    /**
     * Starts at 0, is saved with the player, carries over death, and is synced only to the player
     * it belongs to.
     */
    public static final AttachmentType<Long> AWAKE_TICKS = AttachmentRegistry.create(
        Insomnia.id("awake_ticks"),
        builder -> builder
            .initializer(() -> 0L)
            .persistent(Codec.LONG)
            .copyOnDeath()
            .syncWith(ByteBufCodecs.VAR_LONG, AttachmentSyncPredicate.targetOnly())
    );

    /**
     * Ticks not yet moved into AWAKE_TICKS, keyed by player UUID; between server ticks each value
     * runs from 0 to 19.
     */
    private static final Map<UUID, Integer> PENDING_TICKS = new HashMap<>();

    private PlayerTimeTracker() {
    }

    public static void register() {
        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            ServerPlayer player = handler.getPlayer();
            long awakeTicks = player.getAttachedOrCreate(AWAKE_TICKS);
            // Restarting the buffer at 0 loses nothing, because disconnect already flushed any
            // remainder into the attachment.
            PENDING_TICKS.put(player.getUUID(), 0);
            InsomniaDebuffs.update(player, awakeTicks);
            player.sendSystemMessage(TimeTrackingCommand.message(
                "message.insomnia.timer_active",
                formatInGameDuration(awakeTicks)
            ));
        });

        ServerTickEvents.END_SERVER_TICK.register(server -> {
            for (ServerPlayer player : server.getPlayerList().getPlayers()) {
                UUID playerId = player.getUUID();
                // Missing entries count as 0; on ticks 1 to 19 only the buffer grows, and on the
                // 20th pending reaches 20, so 20 ticks go into the attachment, the debuffs are
                // recomputed and the buffer restarts.
                int pending = PENDING_TICKS.getOrDefault(playerId, 0) + 1;

                if (pending >= TICKS_PER_SECOND) {
                    long awakeTicks = addTicks(player, pending);
                    InsomniaDebuffs.update(player, awakeTicks);
                    pending = 0;
                }

                PENDING_TICKS.put(playerId, pending);
            }
        });

        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> {
            ServerPlayer player = handler.getPlayer();
            SleepDeprivationEffect.onPlayerDisconnect(player);
            InsomniaDebug.onDisconnect(player);
            // Removing the entry and adding what it held keeps partial seconds: 13 buffered ticks
            // add 13 to the saved total.
            Integer pending = PENDING_TICKS.remove(player.getUUID());

            if (pending != null && pending > 0) {
                addTicks(player, pending);
            }
        });

        EntitySleepEvents.START_SLEEPING.register((entity, sleepingPos) -> {
            if (!(entity instanceof ServerPlayer player)) {
                return;
            }

            // Read before zeroing, so the debuff clear and the message get the full time awake,
            // buffer included.
            long elapsedTicks = getAwakeTicks(player);
            PENDING_TICKS.put(player.getUUID(), 0);
            player.setAttached(AWAKE_TICKS, 0L);
            InsomniaDebuffs.clear(player, elapsedTicks);
            player.sendSystemMessage(TimeTrackingCommand.message(
                "message.insomnia.sleep_detected",
                formatInGameDuration(elapsedTicks)
            ));
        });
    }

    public static long getAwakeTicks(ServerPlayer player) {
        return player.getAttachedOrCreate(AWAKE_TICKS) + PENDING_TICKS.getOrDefault(player.getUUID(), 0);
    }

    private static long addTicks(ServerPlayer player, int ticks) {
        long current = player.getAttachedOrCreate(AWAKE_TICKS);
        // addExact throws ArithmeticException on long overflow instead of wrapping to a negative
        // count.
        long updated = Math.addExact(current, ticks);
        player.setAttached(AWAKE_TICKS, updated);
        return updated;
    }

    public static Component formatInGameDuration(long ticks) {
        // Example: 30000 ticks gives 1 day plus 6000 ticks into the day; 6000 * 86400 / 24000 =
        // 21600 seconds, shown as 06:00:00, since each day's 24000 ticks are spread over 86,400
        // seconds starting at 00:00:00.
        long days = ticks / TICKS_PER_DAY;
        long ticksWithinDay = ticks % TICKS_PER_DAY;
        long secondsWithinDay = ticksWithinDay * 86_400L / TICKS_PER_DAY;
        long hours = secondsWithinDay / 3_600L;
        long minutes = (secondsWithinDay % 3_600L) / 60L;
        long seconds = secondsWithinDay % 60L;
        String clock = "%02d:%02d:%02d".formatted(hours, minutes, seconds);

        return Component.translatable("text.insomnia.in_game_duration", days, clock, ticks);
    }
}
