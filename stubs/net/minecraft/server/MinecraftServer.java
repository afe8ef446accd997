// Stand-in for Minecraft's integrated server: three flat levels, the players, the commands and the tick.
package net.minecraft.server;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.resource.v1.DataResourceLoader;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.permissions.Permissions;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.level.Level;

public class MinecraftServer {
    private final CommandDispatcher<CommandSourceStack> commands = new CommandDispatcher<>();
    private final Map<ResourceKey<Level>, ServerLevel> levels = new LinkedHashMap<>();
    private final PlayerList playerList = new PlayerList();

    /** Builds the commands, loads the data, then creates the levels, in the game's order. */
    public MinecraftServer() {
        commands.register(Commands.literal("reload")
                .requires(source -> source.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER))
                .executes(context -> {
                    context.getSource().sendSuccess(() -> Component.literal("Reloading!"), true);
                    reloadResources();
                    return 1;
                }));
        CommandBuildContext buildContext = new CommandBuildContext() {
        };
        // Listeners register only once here, while in Minecraft the commands are rebuilt, and
        // Fabric's callback fires again, on every data reload.
        CommandRegistrationCallback.EVENT.listeners()
                .forEach(listener -> listener.register(commands, buildContext, Commands.CommandSelection.INTEGRATED));
        reloadResources();
        for (ResourceKey<Level> dimension : List.of(Level.OVERWORLD, Level.NETHER, Level.END)) {
            levels.put(dimension, new ServerLevel(this, dimension));
        }
    }

    public void reloadResources() {
        // An empty manager with no packs is passed and the reload runs at once; Minecraft's lists
        // the enabled data packs and runs asynchronously.
        ResourceManager resources = new ResourceManager() {
        };
        DataResourceLoader.get().listeners().values().forEach(listener -> listener.onResourceManagerReload(resources));
    }

    /** Runs a command as the game does: a failure is told to the source, and 0 is returned. */
    public int runCommand(String command, CommandSourceStack source) {
        try {
            return commands.execute(command, source);
        } catch (CommandSyntaxException exception) {
            source.sendFailure(Component.literal(exception.getMessage()));
            return 0;
        }
    }

    /**
     * Only the end-of-tick event fires here; Minecraft with Fabric also fires start-of-tick and
     * per-level events.
     */
    public void tick() {
        levels.values().forEach(ServerLevel::tick);
        ServerTickEvents.END_SERVER_TICK.listeners().forEach(listener -> listener.onEndTick(this));
    }

    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return levels.get(dimension);
    }

    public Collection<ServerLevel> getAllLevels() {
        return levels.values();
    }

    public PlayerList getPlayerList() {
        return playerList;
    }
}
