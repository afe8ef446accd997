// Stand-in for Minecraft's ClientboundSoundPacket: a sound played to one player.
package net.minecraft.network.protocol.game;

import java.util.Locale;

import net.minecraft.core.Holder;
import net.minecraft.network.protocol.Packet;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;

/**
 * Minecraft keeps coordinates as int eighths of a block; here, doubles.
 */
public record ClientboundSoundPacket(Holder<SoundEvent> sound, SoundSource source, double x, double y, double z,
        float volume, float pitch, long seed) implements Packet {
    @Override
    public String toString() {
        return String.format(Locale.ROOT, "[sound] %s source=%s at (%.1f, %.1f, %.1f) volume=%.2f pitch=%.2f",
                sound.value().location(), source.getName(), x, y, z, volume, pitch);
    }
}
