/*
 * Builds the /insomnia command tree whose two routes, "/insomnia reload" and "/insomnia config
 * reload", both rerun the external debuff config load and report the outcome to the sender. Both
 * routes require gamemaster permission.
 */
package net.ixderen.insomnia.debuff;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.permissions.Permissions;

public final class ConfigCommand {
	private ConfigCommand() {
	}

	public static void register() {
		// The permission check on the config literal also gates its reload child, so both routes
		// share one rule and one handler.
		CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> dispatcher.register(
				Commands.literal("insomnia")
						.then(Commands.literal("reload")
								.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
								.executes(context -> reload(context.getSource())))
						.then(Commands.literal("config")
								.requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
								.then(Commands.literal("reload")
										.executes(context -> reload(context.getSource()))))
		));
	}

	private static int reload(CommandSourceStack source) {
		// The result carries the config path, which is shown in both the success and the failure
		// message.
		DebuffConfigManager.ReloadResult result = DebuffConfigManager.reloadExternalConfig();
		if (result.successful()) {
			// Passing false keeps the success message from being broadcast to other operators.
			source.sendSuccess(
					() -> TimeTrackingCommand.message("message.insomnia.config_reloaded", result.path()),
					false
			);
		} else {
			source.sendFailure(TimeTrackingCommand.message("message.insomnia.config_reload_failed", result.path()));
		}
		// The return value is the command result: 1 for a successful reload, 0 for a failed one.
		return result.successful() ? 1 : 0;
	}
}
