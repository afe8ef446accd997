// Stand-in for Minecraft's ResourceManagerReloadListener: run when the game loads its data.
package net.minecraft.server.packs.resources;

public interface ResourceManagerReloadListener {
    void onResourceManagerReload(ResourceManager resourceManager);
}
