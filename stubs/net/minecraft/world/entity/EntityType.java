// Stand-in for Minecraft's EntityType: a kind of entity, its size and how to create one.
package net.minecraft.world.entity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final EntityFactory<T> factory;
    private final float width;
    private final float height;
    private final String descriptionId;

    private EntityType(Builder<T> builder, ResourceKey<EntityType<?>> key) {
        factory = builder.factory;
        width = builder.width;
        height = builder.height;
        descriptionId = "entity." + key.identifier().getNamespace() + "." + key.identifier().getPath();
    }

    public static Identifier getKey(EntityType<?> type) {
        return BuiltInRegistries.ENTITY_TYPE.getKey(type);
    }

    public T create(Level level, EntitySpawnReason reason) {
        // Feature flags are not checked here; Minecraft gives null for a type that is not enabled
        // in the level.
        return factory.create(this, level);
    }

    public Component getDescription() {
        return Component.translatable(descriptionId);
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public interface EntityFactory<T extends Entity> {
        T create(EntityType<T> type, Level level);
    }

    public static final class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private float width = 0.6F;
        private float height = 1.8F;

        private Builder(EntityFactory<T> factory) {
            this.factory = factory;
        }

        public static <T extends Entity> Builder<T> of(EntityFactory<T> factory, MobCategory category) {
            // The category is dropped, so no type can be asked for it as with Minecraft's
            // getCategory.
            return new Builder<>(factory);
        }

        public Builder<T> sized(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        /** The host tracks every entity for its one client. */
        public Builder<T> clientTrackingRange(int range) {
            return this;
        }

        /** The host saves no entities. */
        public Builder<T> noSave() {
            return this;
        }

        /** The host has no loot tables. */
        public Builder<T> noLootTable() {
            return this;
        }

        public EntityType<T> build(ResourceKey<EntityType<?>> key) {
            return new EntityType<>(this, key);
        }
    }
}
