// Stand-in for Minecraft's PermissionSet: a command source's permission level.
package net.minecraft.server.permissions;

public record PermissionSet(int level) {
    public boolean hasPermission(int required) {
        return level >= required;
    }
}
