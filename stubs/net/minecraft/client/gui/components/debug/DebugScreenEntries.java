// Stand-in for Minecraft's DebugScreenEntries: the lines the debug overlay can show, by id.
package net.minecraft.client.gui.components.debug;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public final class DebugScreenEntries {
    public static final Map<Identifier, DebugScreenEntry> ENTRIES = new LinkedHashMap<>();

    private DebugScreenEntries() {
    }

    public static Identifier register(Identifier id, DebugScreenEntry entry) {
        ENTRIES.put(id, entry);
        return id;
    }
}
