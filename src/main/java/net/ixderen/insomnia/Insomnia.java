/*
 * Common-side Fabric entrypoint: onInitialize runs each module's register call once when the mod
 * loads, then logs that initialization finished, and id builds identifiers under the mod's own
 * namespace for use elsewhere in the mod.
 */
package net.ixderen.insomnia;

import net.fabricmc.api.ModInitializer;
import net.ixderen.insomnia.debuff.ConfigCommand;
import net.ixderen.insomnia.debuff.DebuffConfigManager;
import net.ixderen.insomnia.debug.DebugCommand;
import net.ixderen.insomnia.effect.InsomniaEffects;
import net.ixderen.insomnia.entity.HallucinationCommand;
import net.ixderen.insomnia.entity.InsomniaEntities;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.resources.Identifier;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Insomnia implements ModInitializer {
	public static final String MOD_ID = "insomnia";
	/**
	 * Shared public logger named after the mod id, so messages are tagged with "insomnia".
	 */
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		InsomniaEffects.register();
		InsomniaEntities.register();
		DebuffConfigManager.register();
		ConfigCommand.register();
		PlayerTimeTracker.register();
		TimeTrackingCommand.register();
		HallucinationCommand.register();
		DebugCommand.register();
		LOGGER.info("Insomnia initialized");
	}

	/**
	 * Example: id("awake_time") yields insomnia:awake_time, the identifier used for the client
	 * debug entry.
	 */
	public static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath(MOD_ID, path);
	}
}
