// Stand-in for Minecraft's ResourceManager: handed to reload listeners; the mod reads its config file instead.
package net.minecraft.server.packs.resources;

public interface ResourceManager {
}
