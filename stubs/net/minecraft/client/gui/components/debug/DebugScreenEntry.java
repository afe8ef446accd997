// Stand-in for Minecraft's DebugScreenEntry: adds its lines to the overlay (the chunks are the host's unused nulls).
package net.minecraft.client.gui.components.debug;

import net.minecraft.world.level.Level;

public interface DebugScreenEntry {
    void display(DebugScreenDisplayer displayer, Level level, Object clientChunk, Object serverChunk);
}
