// Stand-in for Minecraft's PathNavigation: the host has no pathfinding, so there is no path to stop.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    public void stop() {
    }
}
