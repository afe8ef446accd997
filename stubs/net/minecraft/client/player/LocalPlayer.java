// Stand-in for Minecraft's LocalPlayer: the client's copy of the player, holding the attachments synced to it.
package net.minecraft.client.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityTypes;

public class LocalPlayer extends Entity {
    public LocalPlayer() {
        super(EntityTypes.PLAYER, null);
    }
}
