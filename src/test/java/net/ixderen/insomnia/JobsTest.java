/*
 * Runs each feature of the mod once through the test host: registration at startup, awake-time
 * tracking across reconnects, sleeping, the time command, grades and their attribute modifiers,
 * random sounds and hallucinations, the spawn and reload commands, debug chat, client renderers,
 * the debug overlay, and the data-generation entrypoint. Each test starts from a fresh host loaded
 * with the bundled default config, which has three grades.
 */
package net.ixderen.insomnia;

import static net.ixderen.insomnia.TestHost.GAME;
import static net.ixderen.insomnia.TestHost.awake;
import static net.ixderen.insomnia.TestHost.command;
import static net.ixderen.insomnia.TestHost.lastMessage;
import static net.ixderen.insomnia.TestHost.mobs;
import static net.ixderen.insomnia.TestHost.player;
import static net.ixderen.insomnia.TestHost.sounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.loader.api.FabricLoader;
import net.ixderen.insomnia.debuff.DebuffConfigManager;
import net.ixderen.insomnia.effect.InsomniaEffects;
import net.ixderen.insomnia.entity.HallucinationWatcherRenderer;
import net.ixderen.insomnia.entity.InsomniaEntities;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ZombieRenderer;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** One short test per job of the mod, run from its start through the host. */
class JobsTest {
    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    @Test
    void startRegistersTheEffectEntitiesConfigCommandsAndTracker() {
        // Startup registers the sleep deprivation effect.
        assertNotNull(BuiltInRegistries.MOB_EFFECT.getValue(Insomnia.id("sleep_deprivation")));
        for (String type : List.of("zombie", "creeper", "zombified_piglin", "zoglin", "watcher")) {
            // Each of the five hallucination types must be registered with default attributes,
            // otherwise it could not be spawned as a mob.
            EntityType<?> registered = BuiltInRegistries.ENTITY_TYPE.getValue(Insomnia.id("hallucination_" + type));
            assertNotNull(AttributeSupplier.DEFAULTS.get(registered), type);
        }
        // The bundled default config is loaded at startup with its three grades.
        assertEquals(3, DebuffConfigManager.grades().size());
        // A successful time command shows the command tree is registered.
        assertEquals(1, command("insomnia time"));
    }

    @Test
    void awakeTimeCountsTicksAndKeepsAPartialSecondAcrossReconnecting() {
        GAME.run("wait 30");
        // After 30 ticks the stored attachment holds only 20. getAwakeTicks adds the 10 ticks not
        // yet stored.
        assertEquals(20L, player().getAttachedOrCreate(PlayerTimeTracker.AWAKE_TICKS));
        assertEquals(30L, PlayerTimeTracker.getAwakeTicks(player()));
        GAME.run("quit");
        GAME.run("join");
        // The 10 unstored ticks survive a quit and a join, so the count is still 30.
        assertEquals(30L, PlayerTimeTracker.getAwakeTicks(player()));
        // 30 ticks at 3.6 s each is 108 s, which is shown as 00:01:48 in the rejoin message.
        assertEquals("[Insomnia] Sleep timer active. You have been awake for 0 days 00:01:48 (30 ticks).", lastMessage());
    }

    @Test
    void sleepReportsTheTimeResetsItAndClearsDeprivation() {
        awake(24_000);
        GAME.run("sleep");
        // 24000 ticks is exactly one day, shown as 1 days 00:00:00.
        assertEquals("[Insomnia] You lie down after being awake for 1 days 00:00:00 (24000 ticks).", lastMessage());
        // Sleeping resets the counter to zero and removes the effect.
        assertEquals(0L, PlayerTimeTracker.getAwakeTicks(player()));
        assertNull(player().getEffect(InsomniaEffects.SLEEP_DEPRIVATION));
    }

    @Test
    void timeCommandShowsDaysAndAClock() {
        awake(30_000);
        assertEquals(1, command("insomnia time"));
        // 30000 ticks is one day plus 6000 ticks. 6000 × 3.6 = 21600 s, which is 06:00:00.
        assertEquals("[Insomnia] You have been awake for 1 days 06:00:00 (30000 ticks).", lastMessage());
    }

    @Test
    void gradesApplyTheEffectAtTheirLevelAndAreReplacedByHigherOnes() {
        awake(24_000);
        assertEquals(0, player().getEffect(InsomniaEffects.SLEEP_DEPRIVATION).getAmplifier());
        assertEquals("[Insomnia] You are drowsy. Your legs feel heavy and you hear things in the dark.", lastMessage());
        awake(72_000);
        // 72000 ticks is three days, which reaches the third grade at amplifier 2. Its message
        // replaces the first grade's.
        assertEquals(2, player().getEffect(InsomniaEffects.SLEEP_DEPRIVATION).getAmplifier());
        assertEquals("[Insomnia] You are delirious. You see things that are not there. They cannot hurt you.", lastMessage());
    }

    @Test
    void attributeModifiersFollowTheActiveLevelAndWhatItInherits() {
        awake(48_000);
        // At two days the active level keeps the first level's slowness through inheritance and
        // adds its own attack speed modifier.
        assertNotNull(player().getAttribute(Attributes.MOVEMENT_SPEED).getModifier(Insomnia.id("drowsy_slowness")));
        assertNotNull(player().getAttribute(Attributes.ATTACK_SPEED).getModifier(Insomnia.id("exhausted_attack_speed")));
        GAME.run("sleep");
        // Sleeping removes the inherited modifier too.
        assertNull(player().getAttribute(Attributes.MOVEMENT_SPEED).getModifier(Insomnia.id("drowsy_slowness")));
    }

    @Test
    void randomSoundsPlayToThePlayerAtTheirInterval() {
        TestHost.loadLevel("'random_sounds': [{'sounds': ['minecraft:ambient.cave'], 'chance_percent': 100, 'interval_minutes': 0.05}]");
        awake(24_000);
        // 0.05 minutes is 60 ticks, so nothing plays by tick 59 and a sound has arrived by tick
        // 79.
        GAME.run("wait 59");
        assertTrue(sounds().isEmpty());
        GAME.run("wait 20");
        assertEquals(Identifier.withDefaultNamespace("ambient.cave"), sounds().get(0).sound().value().location());
    }

    @Test
    void randomHallucinationsSpawnNearThePlayerWithTheirSound() {
        TestHost.loadLevel("'random_hallucinations': [{'entities': ['insomnia:hallucination_zombie'], 'chance_percent': 100,"
                + " 'interval_minutes': 0.05, 'spawn_sounds': ['minecraft:entity.zombie.ambient']}]");
        awake(24_000);
        GAME.run("wait 60");
        assertEquals(InsomniaEntities.HALLUCINATION_ZOMBIE, mobs().get(0).getType());
        // The zombie spawned, and its spawn sound is the only packet sent.
        assertEquals(1, sounds().size());
    }

    @Test
    void hallucinationMobsChaseAndVanishWithoutHarm() {
        Mob zombie = TestHost.spawn("zombie");
        GAME.run("wait 60");
        assertTrue(zombie.isRemoved());
        assertEquals(20.0F, player().getHealth());
    }

    @Test
    void hallucinationSpawnCommandSpawnsOnDemand() {
        assertEquals(1, command("insomnia hallucination spawn creeper"));
        assertEquals("[Insomnia] Spawned a Hallucination Creeper.", lastMessage());
        assertEquals(InsomniaEntities.HALLUCINATION_CREEPER, mobs().get(0).getType());
    }

    @Test
    void reloadCommandsRereadTheConfigFile() throws Exception {
        // Written straight to disk, so the single quotes are swapped for double quotes here to
        // make valid JSON.
        Files.writeString(DebuffConfigManager.configFile(), "{'grades': [], 'levels': []}".replace('\'', '"'));
        assertEquals(1, command("insomnia config reload"));
        // An empty grade list shows the file on disk was read.
        assertTrue(DebuffConfigManager.grades().isEmpty());
        // With the file deleted, the next reload writes the bundled default again and brings back
        // three grades.
        Files.delete(DebuffConfigManager.configFile());
        assertEquals(1, command("insomnia reload"));
        assertEquals(3, DebuffConfigManager.grades().size());
        assertTrue(lastMessage().startsWith("[Insomnia] Reloaded the debuff configuration from "));
    }

    @Test
    void dataReloadLoadsTheConfig() throws Exception {
        TestHost.load("{'grades': [], 'levels': []}");
        Files.delete(DebuffConfigManager.configFile());
        // The vanilla data reload also rereads the debuff config, restoring the three default
        // grades.
        assertEquals(1, command("reload"));
        assertEquals(3, DebuffConfigManager.grades().size());
    }

    @Test
    void debugCommandTogglesChatEchoUntilReconnecting() {
        command("insomnia debug on");
        command("insomnia hallucination spawn zombie");
        // Debug messages are echoed to chat while debug is on.
        assertTrue(player().messages.stream().anyMatch(message -> message.startsWith("[Insomnia] Debug: Test spawn succeeded")));
        command("insomnia debug");
        assertEquals("[Insomnia] Debug chat is on.", lastMessage());
        GAME.run("quit");
        GAME.run("join");
        // After a quit and a join, a bare debug command reports the echo as off, so the setting
        // does not outlast the session.
        command("insomnia debug");
        assertEquals("[Insomnia] Debug chat is off.", lastMessage());
    }

    @Test
    void clientBuildsVanillaRenderersAndTheWatcherRenderer() {
        EntityRendererProvider.Context context = new EntityRendererProvider.Context();
        // Hallucination zombies reuse the vanilla zombie renderer. Only the watcher has its own
        // renderer.
        assertTrue(EntityRendererRegistry.PROVIDERS.get(InsomniaEntities.HALLUCINATION_ZOMBIE).create(context) instanceof ZombieRenderer);
        HallucinationWatcherRenderer watcher = (HallucinationWatcherRenderer)
                EntityRendererRegistry.PROVIDERS.get(InsomniaEntities.HALLUCINATION_WATCHER).create(context);
        Identifier texture = watcher.getTextureLocation(watcher.createRenderState());
        // The texture the renderer names must exist under assets/<namespace>/<path> on the
        // classpath.
        assertNotNull(getClass().getResource("/assets/" + texture.getNamespace() + "/" + texture.getPath()));
    }

    @Test
    void clientDebugOverlayShowsTheTimeSinceSleep() {
        awake(30_000);
        // The overlay shows only one line, with the same duration format as chat.
        assertEquals(List.of("Time since sleep: 1 days 06:00:00 (30000 ticks)"), GAME.debugOverlay());
    }

    @Test
    void dataGenerationEntrypointGeneratesNothing() {
        List<DataGeneratorEntrypoint> generators =
                FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
        // Exactly one data-generation entrypoint is declared, and calling it must not throw.
        assertEquals(1, generators.size());
        generators.get(0).onInitializeDataGenerator(new FabricDataGenerator());
    }
}
