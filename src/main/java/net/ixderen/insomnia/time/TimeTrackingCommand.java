/*
 * Registers the /insomnia time command, which reports the calling player's awake time, and builds
 * the prefixed chat messages used by the time tracker.
 */
package net.ixderen.insomnia.time;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

public final class TimeTrackingCommand {
    private TimeTrackingCommand() {
    }

    /**
     * getPlayerOrException fails the command for sources that are not players, so show always
     * receives a player.
     */
    public static void register() {
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
            dispatcher.register(Commands.literal("insomnia")
                .then(Commands.literal("time")
                    .executes(context -> show(context.getSource().getPlayerOrException()))))
        );
    }

    private static int show(ServerPlayer player) {
        long awakeTicks = PlayerTimeTracker.getAwakeTicks(player);
        player.sendSystemMessage(message("message.insomnia.time_status", PlayerTimeTracker.formatInGameDuration(awakeTicks)));
        // 1 is the command's success count.
        return 1;
    }

    /**
     * Nests the translated message inside the prefix translation as its one argument.
     */
    public static Component message(String translationKey, Object... args) {
        return Component.translatable("message.insomnia.prefix", Component.translatable(translationKey, args));
    }
}
