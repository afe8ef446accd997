// Stand-in for Minecraft's ItemStack: the host has no items; only the type is needed.
package net.minecraft.world.item;

public final class ItemStack {
}
