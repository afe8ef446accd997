// Stand-in for Fabric API's DataResourceLoader: the reload listeners run when the game loads its data.
package net.fabricmc.fabric.api.resource.v1;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;

public final class DataResourceLoader {
    private static final DataResourceLoader INSTANCE = new DataResourceLoader();
    private final Map<Identifier, ResourceManagerReloadListener> listeners = new LinkedHashMap<>();

    public static DataResourceLoader get() {
        return INSTANCE;
    }

    public void registerReloadListener(Identifier id, ResourceManagerReloadListener listener) {
        listeners.put(id, listener);
    }

    public Map<Identifier, ResourceManagerReloadListener> listeners() {
        return listeners;
    }
}
