// Stand-in for Minecraft's StreamCodec: the host syncs in memory and never encodes, so it has no members.
package net.minecraft.network.codec;

public interface StreamCodec<B, V> {
}
