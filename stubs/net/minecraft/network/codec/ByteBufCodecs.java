// Stand-in for Minecraft's ByteBufCodecs: names the codec the mod syncs its attachment with.
package net.minecraft.network.codec;

public final class ByteBufCodecs {
    public static final StreamCodec<Object, Long> VAR_LONG = new StreamCodec<>() {
    };

    private ByteBufCodecs() {
    }
}
