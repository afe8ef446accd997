/*
 * Lets the spawner bind a newly created hallucination mob to the player it appears for.
 */
package net.ixderen.insomnia.entity;

import net.minecraft.server.level.ServerPlayer;

public interface HallucinationEntity {
    void setHallucinationTarget(ServerPlayer player);
}
