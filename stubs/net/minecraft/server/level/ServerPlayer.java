// Stand-in for Minecraft's ServerPlayer: the player on the server; chat it is sent is printed and kept.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;

public class ServerPlayer extends LivingEntity {
    public final ServerGamePacketListenerImpl connection = new ServerGamePacketListenerImpl(this);
    public final List<String> messages = new ArrayList<>();
    private final String name;
    private final int permissionLevel;
    private boolean spectator;

    public ServerPlayer(ServerLevel level, String name, UUID id, int permissionLevel) {
        super(EntityTypes.PLAYER, level);
        setUUID(id);
        this.name = name;
        this.permissionLevel = permissionLevel;
        addAttributes(createLivingAttributes().add(Attributes.MOVEMENT_SPEED, 0.1).add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.ATTACK_SPEED));
    }

    @Override
    public ServerLevel level() {
        return (ServerLevel) super.level();
    }

    public void sendSystemMessage(Component message) {
        String text = message.getString();
        messages.add(text);
        System.out.println("[chat] " + text);
    }

    public String getScoreboardName() {
        return name;
    }

    /**
     * Fixed at 12 here; Minecraft returns the view distance the client sent.
     */
    public int requestedViewDistance() {
        return 12;
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void setSpectator(boolean spectator) {
        this.spectator = spectator;
    }

    /**
     * The permission level is fixed when the player is made; Minecraft reads it from the operator
     * list each time.
     */
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, name, permissionLevel);
    }
}
