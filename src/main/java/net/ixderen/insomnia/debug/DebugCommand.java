/*
 * Adds the operator-only /insomnia debug command, which turns a player's own debug chat echo on or
 * off through InsomniaDebug or reports whether it is on. Every branch resolves the sender with
 * getPlayerOrException, so the command fails when it is not run by a player.
 */
package net.ixderen.insomnia.debug;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;

public final class DebugCommand {
    private DebugCommand() {
    }

    public static void register() {
        // The bare "debug" node reports the status, and the "on" and "off" children set it, all
        // behind the gamemaster permission check on the parent.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) ->
                dispatcher.register(Commands.literal("insomnia")
                        .then(Commands.literal("debug")
                                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .executes(context -> status(context.getSource().getPlayerOrException()))
                                .then(Commands.literal("on")
                                        .executes(context -> set(context.getSource().getPlayerOrException(), true)))
                                .then(Commands.literal("off")
                                        .executes(context -> set(context.getSource().getPlayerOrException(), false))))));
    }

    /**
     * Returns 1 to tell Brigadier the command succeeded, then confirms the new state to the
     * player.
     */
    private static int set(ServerPlayer player, boolean enabled) {
        InsomniaDebug.setChatEnabled(player, enabled);
        player.sendSystemMessage(TimeTrackingCommand.message(enabled
                ? "message.insomnia.debug_enabled" : "message.insomnia.debug_disabled"));
        return 1;
    }

    private static int status(ServerPlayer player) {
        player.sendSystemMessage(TimeTrackingCommand.message(InsomniaDebug.isChatEnabled(player)
                ? "message.insomnia.debug_status_enabled"
                : "message.insomnia.debug_status_disabled"));
        return 1;
    }
}
