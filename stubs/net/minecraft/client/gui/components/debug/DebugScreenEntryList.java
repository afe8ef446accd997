// Stand-in for Minecraft's DebugScreenEntryList: the status of each overlay entry, NEVER until set.
package net.minecraft.client.gui.components.debug;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class DebugScreenEntryList {
    private final Map<Identifier, DebugScreenEntryStatus> statuses = new HashMap<>();

    public void setStatus(Identifier id, DebugScreenEntryStatus status) {
        statuses.put(id, status);
    }

    public DebugScreenEntryStatus getStatus(Identifier id) {
        return statuses.getOrDefault(id, DebugScreenEntryStatus.NEVER);
    }
}
