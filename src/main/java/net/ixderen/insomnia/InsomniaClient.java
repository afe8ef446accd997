/*
 * Client entrypoint that binds a renderer to each hallucination entity type and adds a
 * debug-screen line showing how long the local player has been awake. Four hallucinations reuse
 * vanilla mob renderers while the watcher has its own; the debug entry reads the awake-tick
 * attachment when its lines are gathered, and is switched into the overlay once the client has
 * started.
 */
package net.ixderen.insomnia;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.ixderen.insomnia.entity.HallucinationWatcherRenderer;
import net.ixderen.insomnia.entity.InsomniaEntities;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.CreeperRenderer;
import net.minecraft.client.renderer.entity.ZoglinRenderer;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.client.renderer.entity.ZombifiedPiglinRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class InsomniaClient implements ClientModInitializer {
	@Override
	public void onInitializeClient() {
		EntityRendererRegistry.register(InsomniaEntities.HALLUCINATION_ZOMBIE, ZombieRenderer::new);
		EntityRendererRegistry.register(InsomniaEntities.HALLUCINATION_CREEPER, CreeperRenderer::new);
		// Zombified piglins need a lambda because this renderer takes the adult, baby and both
		// armor model layers besides the context.
		EntityRendererRegistry.register(
				InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN,
				context -> new ZombifiedPiglinRenderer(
						context,
						ModelLayers.ZOMBIFIED_PIGLIN,
						ModelLayers.ZOMBIFIED_PIGLIN_BABY,
						ModelLayers.ZOMBIFIED_PIGLIN_ARMOR,
						ModelLayers.ZOMBIFIED_PIGLIN_BABY_ARMOR
				)
		);
		EntityRendererRegistry.register(InsomniaEntities.HALLUCINATION_ZOGLIN, ZoglinRenderer::new);
		EntityRendererRegistry.register(InsomniaEntities.HALLUCINATION_WATCHER, HallucinationWatcherRenderer::new);

		// register returns the entry's identifier, which is kept so the startup hook below can set
		// its status.
		Identifier entryId = DebugScreenEntries.register(Insomnia.id("awake_time"), (displayer, level, clientChunk, serverChunk) -> {
			LocalPlayer player = Minecraft.getInstance().player;
			// No line is added while there is no local player, such as before joining a world.
			if (player != null) {
				// A player without the attachment reads as zero ticks, so the line shows a zero
				// duration instead of failing.
				long awakeTicks = player.getAttachedOrElse(PlayerTimeTracker.AWAKE_TICKS, 0L);
				displayer.addLine(Component.translatable(
						"debug.insomnia.time_since_sleep",
						PlayerTimeTracker.formatInGameDuration(awakeTicks)
				).getString());
			}
		});
		// At each client start the entry is set to IN_OVERLAY, so the awake-time line appears in
		// the debug overlay without the player enabling it.
		ClientLifecycleEvents.CLIENT_STARTED.register(client -> client.debugEntries.setStatus(entryId, DebugScreenEntryStatus.IN_OVERLAY));
	}

}
