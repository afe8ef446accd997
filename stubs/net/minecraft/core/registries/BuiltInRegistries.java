// Stand-in for Minecraft's BuiltInRegistries, holding the vanilla entries that the bundled config names.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;

public final class BuiltInRegistries {
    public static final Registry<Attribute> ATTRIBUTE = new Registry<>();
    public static final Registry<SoundEvent> SOUND_EVENT = new Registry<>();
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<MobEffect> MOB_EFFECT = new Registry<>();

    static {
        // Only these four sounds exist here; Minecraft's registry holds every vanilla sound.
        for (String sound : List.of("ambient.cave", "block.stone.step", "entity.zombie.ambient", "entity.zoglin.angry")) {
            Identifier id = Identifier.withDefaultNamespace(sound);
            Registry.registerForHolder(SOUND_EVENT, id, new SoundEvent(id));
        }
        Attributes.bootstrap();
    }

    private BuiltInRegistries() {
    }
}
