/*
 * Logs why a hallucination is being removed, giving its type name, the reason and its coordinates
 * to one decimal place, and then discards the entity.
 */
package net.ixderen.insomnia.entity;

import java.util.UUID;

import net.ixderen.insomnia.debug.InsomniaDebug;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;

final class HallucinationDiagnostics {
    private HallucinationDiagnostics() {
    }

    static void discard(Entity entity, UUID targetId, ServerPlayer player, String reason) {
        String message = "%s removed: %s at (%.1f, %.1f, %.1f)".formatted(
                entity.getType().getDescription().getString(),
                reason,
                entity.getX(),
                entity.getY(),
                entity.getZ()
        );
        // The log goes to the online player when there is one. Otherwise it goes by target UUID,
        // which is null if no target was ever bound.
        if (player != null) {
            InsomniaDebug.event(player, "%s", message);
        } else {
            InsomniaDebug.event(targetId, "%s", message);
        }
        // The entity is discarded whichever log path ran.
        entity.discard();
    }
}
