// Stand-in for Minecraft's client: the local player and the debug overlay's entry states.
package net.minecraft.client;

import net.minecraft.client.gui.components.debug.DebugScreenEntryList;
import net.minecraft.client.player.LocalPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final DebugScreenEntryList debugEntries = new DebugScreenEntryList();
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
