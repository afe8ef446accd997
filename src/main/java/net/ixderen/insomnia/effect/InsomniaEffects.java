/*
 * Registers the sleep deprivation mob effect in the static initializer, so register() only needs
 * to be called to load the class, which makes the registration happen at that point.
 */
package net.ixderen.insomnia.effect;

import net.ixderen.insomnia.Insomnia;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.effect.MobEffect;

public final class InsomniaEffects {
    public static final Holder<MobEffect> SLEEP_DEPRIVATION = Registry.registerForHolder(
            BuiltInRegistries.MOB_EFFECT,
            Insomnia.id("sleep_deprivation"),
            new SleepDeprivationEffect());

    private InsomniaEffects() {
    }

    public static void register() {
        Insomnia.LOGGER.info("Registered Insomnia status effects");
    }
}
