/*
 * Registers a gamemaster-only "insomnia hallucination spawn" command tree that test-spawns a
 * hallucination mob near the player who runs it. The bare "spawn" node picks a mob from the
 * player's dimension. Each named child goes straight to spawn with a fixed type. spawn asks
 * HallucinationSpawner for a position, placing the watcher at mid view distance and every other
 * type ahead of the player. It then messages the player, writes debug events and tries the
 * configured spawn sound. Handlers return 1 when a mob appears and 0 otherwise.
 */
package net.ixderen.insomnia.entity;

import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.ixderen.insomnia.debug.InsomniaDebug;
import net.ixderen.insomnia.effect.SleepDeprivationEffect;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public final class HallucinationCommand {
    /**
     * Distance in blocks handed to the spawner. For the watcher it fills both the minimum and the
     * maximum, but MID_VIEW_DISTANCE placement replaces that range, so it only takes effect for
     * the other types.
     */
    private static final double TEST_SPAWN_DISTANCE = 10.0D;

    private HallucinationCommand() {
    }

    public static void register() {
        // The permission check sits on the "hallucination" node, so it gates every spawn branch
        // below it. getPlayerOrException makes each handler fail with a command error when the
        // source is not a player, such as the server console.
        CommandRegistrationCallback.EVENT.register((dispatcher, buildContext, selection) -> dispatcher.register(
                Commands.literal("insomnia")
                        .then(Commands.literal("hallucination")
                                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                                .then(Commands.literal("spawn")
                                        .executes(context -> spawnForDimension(context.getSource().getPlayerOrException()))
                                        .then(Commands.literal("zombie")
                                                .executes(context -> spawn(
                                                        context.getSource().getPlayerOrException(),
                                                        InsomniaEntities.HALLUCINATION_ZOMBIE
                                                )))
                                        .then(Commands.literal("creeper")
                                                .executes(context -> spawn(
                                                        context.getSource().getPlayerOrException(),
                                                        InsomniaEntities.HALLUCINATION_CREEPER
                                                )))
                                        .then(Commands.literal("zombified_piglin")
                                                .executes(context -> spawn(
                                                        context.getSource().getPlayerOrException(),
                                                        InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN
                                                )))
                                        .then(Commands.literal("zoglin")
                                                .executes(context -> spawn(
                                                        context.getSource().getPlayerOrException(),
                                                        InsomniaEntities.HALLUCINATION_ZOGLIN
                                                )))
                                        .then(Commands.literal("watcher")
                                                .executes(context -> spawn(
                                                        context.getSource().getPlayerOrException(),
                                                        InsomniaEntities.HALLUCINATION_WATCHER
                                                )))))
        ));
    }

    /**
     * Handles "spawn" with no mob name. Any dimension other than the overworld or the nether, for
     * example the End, gets the no-pool message and returns 0 without trying to spawn.
     */
    private static int spawnForDimension(ServerPlayer player) {
        EntityType<? extends Mob> type;
        if (player.level().dimension().equals(Level.OVERWORLD)) {
            // nextBoolean from the level's random gives an even split between the two overworld
            // types; the nether branch below does the same for its pair.
            type = player.level().getRandom().nextBoolean()
                    ? InsomniaEntities.HALLUCINATION_ZOMBIE
                    : InsomniaEntities.HALLUCINATION_CREEPER;
        } else if (player.level().dimension().equals(Level.NETHER)) {
            type = player.level().getRandom().nextBoolean()
                    ? InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN
                    : InsomniaEntities.HALLUCINATION_ZOGLIN;
        } else {
            player.sendSystemMessage(TimeTrackingCommand.message("message.insomnia.hallucination_no_dimension_pool"));
            return 0;
        }
        return spawn(player, type);
    }

    /**
     * Shared by every subcommand, and by spawnForDimension once it has chosen a type.
     */
    private static int spawn(ServerPlayer player, EntityType<? extends Mob> type) {
        // The watcher is placed out at mid view distance; everything else appears ahead of the player.
        Mob hallucination = type == InsomniaEntities.HALLUCINATION_WATCHER
                ? HallucinationSpawner.spawnRandom(
                        player,
                        type,
                        TEST_SPAWN_DISTANCE,
                        TEST_SPAWN_DISTANCE,
                        HallucinationSpawner.Placement.MID_VIEW_DISTANCE
                )
                : HallucinationSpawner.spawnAhead(player, type, TEST_SPAWN_DISTANCE);
        // A null result means the spawner added no mob. The player gets the failure message and
        // the command reports 0.
        if (hallucination == null) {
            InsomniaDebug.event(
                    player,
                    "Test spawn failed for %s: no valid position was found after placement retries",
                    EntityType.getKey(type)
            );
            player.sendSystemMessage(TimeTrackingCommand.message("message.insomnia.hallucination_spawn_failed"));
            return 0;
        }

        // type.getDescription() fills the translated message with the mob's display name.
        player.sendSystemMessage(TimeTrackingCommand.message("message.insomnia.hallucination_spawned", type.getDescription()));
        InsomniaDebug.event(
                player,
                "Test spawn succeeded for %s at (%.1f, %.1f, %.1f)",
                EntityType.getKey(type),
                hallucination.getX(),
                hallucination.getY(),
                hallucination.getZ()
        );
        // A missing sound match is only logged. The command still counts as a success and returns
        // 1.
        if (!SleepDeprivationEffect.playConfiguredSpawnSound(player, hallucination)) {
            InsomniaDebug.event(
                    player,
                    "Test spawn has no matching configured spawn sound for %s in dimension %s",
                    EntityType.getKey(type),
                    player.level().dimension().identifier()
            );
        }
        return 1;
    }
}
