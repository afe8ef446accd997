// Stand-in for Fabric API's AttachmentRegistry: creates data attachment types for entities.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Consumer;
import java.util.function.Supplier;

import com.mojang.serialization.Codec;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

public final class AttachmentRegistry {
    private AttachmentRegistry() {
    }

    public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> consumer) {
        Builder<A> builder = new Builder<>();
        consumer.accept(builder);
        return new AttachmentType<>(id, builder.initializer, builder.persistent, builder.syncPredicate);
    }

    public static final class Builder<A> {
        private Supplier<A> initializer;
        private boolean persistent;
        private AttachmentSyncPredicate syncPredicate;

        public Builder<A> initializer(Supplier<A> initializer) {
            this.initializer = initializer;
            return this;
        }

        /** The host keeps the value itself between sessions, so the codec is not used. */
        public Builder<A> persistent(Codec<A> codec) {
            persistent = true;
            return this;
        }

        /** The host never respawns a player, so there is no death to copy across. */
        public Builder<A> copyOnDeath() {
            return this;
        }

        /** The host hands the value over in memory, so the stream codec is not used. */
        public Builder<A> syncWith(StreamCodec<?, A> codec, AttachmentSyncPredicate predicate) {
            syncPredicate = predicate;
            return this;
        }
    }
}
