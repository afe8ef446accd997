// Stand-in for Minecraft's CommandSourceStack: who runs a command, with what permission, and where replies go.
package net.minecraft.commands;

import java.util.function.Supplier;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.permissions.PermissionSet;

public class CommandSourceStack {
    private final ServerPlayer player;
    private final String name;
    private final PermissionSet permissions;

    /** A null player is the server console. */
    public CommandSourceStack(ServerPlayer player, String name, int permissionLevel) {
        this.player = player;
        this.name = name;
        this.permissions = new PermissionSet(permissionLevel);
    }

    public ServerPlayer getPlayerOrException() throws CommandSyntaxException {
        if (player == null) {
            throw new CommandSyntaxException("A player is required to run this command here");
        }
        return player;
    }

    public PermissionSet permissions() {
        return permissions;
    }

    /**
     * The broadcastToAdmins flag is ignored here; Minecraft also relays the message to other
     * operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins) {
        send(message.get());
    }

    public void sendFailure(Component message) {
        send(message);
    }

    private void send(Component message) {
        if (player != null) {
            player.sendSystemMessage(message);
        } else {
            System.out.println("[" + name + "] " + message.getString());
        }
    }
}
