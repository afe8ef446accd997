// Stand-in for Fabric API's AttachmentType: one kind of data attached to entities.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.function.Supplier;

import net.minecraft.resources.Identifier;

public record AttachmentType<A>(Identifier identifier, Supplier<A> initializer, boolean persistent,
        AttachmentSyncPredicate syncPredicate) {
}
