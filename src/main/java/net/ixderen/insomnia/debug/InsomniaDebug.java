/*
 * Writes debug events to the server log and also echoes them to chat for players who have turned
 * that on. The opt-in state lives only in memory, keyed by player UUID.
 */
package net.ixderen.insomnia.debug;

import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.ixderen.insomnia.Insomnia;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

/** Debug diagnostics written to the log and, per player, optionally echoed to chat. */
public final class InsomniaDebug {
    /**
     * Concurrent set, so it can be read and changed from more than one thread; it is emptied per
     * player on disconnect, so the echo starts off again on rejoin.
     */
    private static final Set<UUID> CHAT_ENABLED = ConcurrentHashMap.newKeySet();

    private InsomniaDebug() {
    }

    public static boolean isChatEnabled(ServerPlayer player) {
        return CHAT_ENABLED.contains(player.getUUID());
    }

    public static void setChatEnabled(ServerPlayer player, boolean enabled) {
        if (enabled) {
            CHAT_ENABLED.add(player.getUUID());
        } else {
            CHAT_ENABLED.remove(player.getUUID());
        }
    }

    public static void onDisconnect(ServerPlayer player) {
        CHAT_ENABLED.remove(player.getUUID());
    }

    public static void event(ServerPlayer player, String format, Object... args) {
        // Locale.ROOT keeps number formatting the same whatever the server's default locale is.
        String message = String.format(Locale.ROOT, format, args);
        Insomnia.LOGGER.info("[Debug][{}] {}", player.getScoreboardName(), message);
        if (isChatEnabled(player)) {
            player.sendSystemMessage(TimeTrackingCommand.message(
                    "message.insomnia.debug_event", Component.literal(message)));
        }
    }

    /**
     * This overload has no player object, so it only logs, and a null id is labelled "no-target".
     */
    public static void event(UUID playerId, String format, Object... args) {
        String message = String.format(Locale.ROOT, format, args);
        Insomnia.LOGGER.info("[Debug][{}] {}", playerId == null ? "no-target" : playerId, message);
    }
}
