// Stand-in for Minecraft's DebugScreenEntryStatus: when an overlay entry shows.
package net.minecraft.client.gui.components.debug;

public enum DebugScreenEntryStatus {
    ALWAYS_ON,
    IN_OVERLAY,
    NEVER
}
