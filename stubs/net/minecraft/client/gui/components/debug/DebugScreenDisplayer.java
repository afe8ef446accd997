// Stand-in for Minecraft's DebugScreenDisplayer: collects the overlay's lines.
package net.minecraft.client.gui.components.debug;

public interface DebugScreenDisplayer {
    void addLine(String line);
}
