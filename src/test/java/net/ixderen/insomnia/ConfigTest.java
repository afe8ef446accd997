/*
 * Exercises loading of the debuff config: field-level and file-level validation, defaults for
 * omitted fields, regeneration of a missing file from the bundled copy, and cleanup after a
 * reload. loadLevel() and load() return whether the configuration was accepted.
 * DebuffConfigManager.grades() exposes the live list, so its object identity shows whether a load
 * replaced it. Behaviour tests drive the player's awake time with awake() and tick the world with
 * GAME.run("wait n"), then inspect sound packets and spawned mobs.
 */
package net.ixderen.insomnia;

import static net.ixderen.insomnia.TestHost.GAME;
import static net.ixderen.insomnia.TestHost.awake;
import static net.ixderen.insomnia.TestHost.loadLevel;
import static net.ixderen.insomnia.TestHost.mobs;
import static net.ixderen.insomnia.TestHost.player;
import static net.ixderen.insomnia.TestHost.sounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import net.ixderen.insomnia.debuff.DebuffConfigManager;
import net.ixderen.insomnia.debuff.InsomniaDebuffs;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;

/** Decoding and validation of config/insomnia/debuffs.json, and what a reload leaves behind. */
class ConfigTest {
    /**
     * These prefixes end with an open object and a trailing comma and space. Each case appends one
     * extra field and closes the brackets itself.
     */
    private static final String SOUND = "'random_sounds': [{'sounds': ['minecraft:ambient.cave'], 'chance_percent': 50, 'interval_minutes': 1, ";
    private static final String HALLUCINATION = "'random_hallucinations': [{'entities': ['insomnia:hallucination_zombie'], 'chance_percent': 50, 'interval_minutes': 1, ";
    private static final String MODIFIER = "'attribute_modifiers': [{'modifier_id': 'insomnia:a', 'operation': 'add_value', ";

    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    /**
     * Each case is one level body with exactly one bad field, covering modifiers, random sounds
     * and random hallucinations.
     */
    @ParameterizedTest
    @ValueSource(strings = {
        MODIFIER + "'attribute': 'minecraft:movement_speed'}]",
        MODIFIER + "'attribute': 'minecraft:movement_speed', 'amount': 'one'}]",
        MODIFIER + "'attribute': 'Movement Speed', 'amount': 1}]",
        MODIFIER + "'attribute': 'minecraft:flying_speed', 'amount': 1}]",
        "'attribute_modifiers': [{'attribute': 'minecraft:movement_speed', 'modifier_id': 'insomnia:a', 'amount': 1, 'operation': 'multiply'}]",
        "'attribute_modifiers': [{'attribute': 'minecraft:movement_speed', 'modifier_id': 'minecraft:a', 'amount': 1, 'operation': 'add_value'}]",
        "'random_sounds': [{'sounds': [], 'chance_percent': 50, 'interval_minutes': 1}]",
        "'random_sounds': [{'sounds': ['minecraft:nothing'], 'chance_percent': 50, 'interval_minutes': 1}]",
        SOUND + "'chance_percent': 101}]",
        SOUND + "'interval_minutes': 0}]",
        SOUND + "'volume': -1}]",
        SOUND + "'pitch_min': 0}]",
        SOUND + "'distance': -1}]",
        SOUND + "'direction': 'above'}]",
        SOUND + "'direction': 'front', 'distance': 0}]",
        SOUND + "'source': 'loud'}]",
        "'random_hallucinations': [{'entities': [], 'chance_percent': 50, 'interval_minutes': 1}]",
        "'random_hallucinations': [{'entities': ['minecraft:zombie'], 'chance_percent': 50, 'interval_minutes': 1}]",
        HALLUCINATION + "'spawn_sounds': ['minecraft:nothing']}]",
        HALLUCINATION + "'chance_percent': -1}]",
        HALLUCINATION + "'interval_minutes': 0}]",
        HALLUCINATION + "'spawn_distance_min': 2}]",
        HALLUCINATION + "'spawn_distance_max': 11}]",
        HALLUCINATION + "'max_active': 17}]",
        HALLUCINATION + "'gaze_vanish_seconds': 0}]",
        HALLUCINATION + "'spawn_sound_volume': -1}]",
        HALLUCINATION + "'spawn_sound_pitch_max': 0.5}]",
        HALLUCINATION + "'spawn_sound_distance': -1}]",
        HALLUCINATION + "'placement': 'far'}]"
    })
    void aRejectedLevelKeepsThePreviousConfiguration(String fields) {
        // Captured before the load, so the identity check below can tell whether the list object
        // was replaced.
        List<InsomniaDebuffs.DebuffGrade> before = DebuffConfigManager.grades();
        assertFalse(loadLevel(fields));
        // assertSame, not equality: a rejected load must leave the very same list in place, with
        // no partial rebuild.
        assertSame(before, DebuffConfigManager.grades());
    }

    /**
     * In order, the cases cover: unbalanced JSON, no grades key, a grade naming effect level 2
     * when only level 1 exists, negative after_days, a blank translation key, a repeated level
     * number, level 257, and a level with no inherits_previous.
     */
    @ParameterizedTest
    @ValueSource(strings = {
        "{'levels': []",
        "{'levels': []}",
        "{'grades': [{'after_days': 1, 'effect_level': 2, 'translation_key': 'g'}], 'levels': [{'level': 1, 'inherits_previous': false}]}",
        "{'grades': [{'after_days': -1, 'effect_level': 1, 'translation_key': 'g'}], 'levels': [{'level': 1, 'inherits_previous': false}]}",
        "{'grades': [{'after_days': 1, 'effect_level': 1, 'translation_key': ' '}], 'levels': [{'level': 1, 'inherits_previous': false}]}",
        "{'grades': [], 'levels': [{'level': 1, 'inherits_previous': false}, {'level': 1, 'inherits_previous': true}]}",
        "{'grades': [], 'levels': [{'level': 257, 'inherits_previous': false}]}",
        "{'grades': [], 'levels': [{'level': 1}]}"
    })
    void aRejectedFileKeepsThePreviousConfiguration(String json) {
        List<InsomniaDebuffs.DebuffGrade> before = DebuffConfigManager.grades();
        assertFalse(TestHost.load(json));
        assertSame(before, DebuffConfigManager.grades());
    }

    @Test
    void omittedFieldsTakeTheirDefaults() {
        // Both behaviours use a 100% chance and a 0.05-minute interval, which is 3 s or 60 ticks
        // at 20 ticks per second, so they fire early.
        assertTrue(loadLevel("'random_sounds': [{'sounds': ['minecraft:ambient.cave'], 'chance_percent': 100, 'interval_minutes': 0.05}],"
                + " 'random_hallucinations': [{'entities': ['insomnia:hallucination_watcher'], 'chance_percent': 100,"
                + " 'interval_minutes': 0.05, 'spawn_sounds': ['minecraft:ambient.cave']}]"));
        // One full day of 24000 ticks reaches the first grade.
        awake(24_000);
        assertTrue(TestHost.lastMessage().endsWith("Your legs feel heavy and you hear things in the dark."));
        // 80 ticks passes the 60-tick interval, so both the sound and the hallucination have
        // fired.
        GAME.run("wait 80");
        ClientboundSoundPacket sound = sounds().get(0);
        // With no direction given, the sound plays exactly at the player's eyes.
        assertEquals(player().getEyePosition(), new Vec3(sound.x(), sound.y(), sound.z()));
        assertEquals(SoundSource.AMBIENT, sound.source());
        assertEquals(1.0F, sound.volume());
        assertEquals(1.0F, sound.pitch());
        Mob watcher = mobs().get(0);
        double distance = Math.sqrt(watcher.distanceToSqr(player()));
        // With no spawn distance fields, the watcher lands between 11 and 25 blocks away.
        assertTrue(distance >= 11.0 && distance <= 25.0, "distance " + distance);
        // Index 1, because the random sound was sent first.
        ClientboundSoundPacket spawnSound = sounds().get(1);
        assertEquals(SoundSource.HOSTILE, spawnSound.source());
        // The spawn sound defaults to 8 blocks from the eyes, within floating-point tolerance.
        assertEquals(8.0, new Vec3(spawnSound.x(), spawnSound.y(), spawnSound.z()).subtract(player().getEyePosition()).length(), 1.0E-6);
    }

    @Test
    void aMissingFileIsFirstWrittenFromTheBundledDefault() throws Exception {
        // Removing the file forces the next reload down the first-run path.
        Files.delete(DebuffConfigManager.configFile());
        assertTrue(DebuffConfigManager.reloadExternalConfig().successful());
        byte[] bundled = getClass().getResourceAsStream("/data/insomnia/insomnia/debuffs.json").readAllBytes();
        // The rewritten file must match the bundled resource character for character.
        assertEquals(new String(bundled), Files.readString(DebuffConfigManager.configFile()));
    }

    @Test
    void aReloadThatDropsABehaviourTakesItsEffectsOffThePlayer() {
        // The first level brings a modifier and a watcher hallucination that the second level
        // drops.
        loadLevel("'attribute_modifiers': [{'attribute': 'minecraft:movement_speed', 'modifier_id': 'insomnia:old', 'amount': -0.1, 'operation': 'add_value'}],"
                + " 'random_hallucinations': [{'entities': ['insomnia:hallucination_watcher'], 'chance_percent': 100, 'interval_minutes': 0.05}]");
        awake(24_000);
        GAME.run("wait 80");
        // Kept before the reload so its removal can be checked afterwards.
        Mob watcher = mobs().get(0);
        // The replacement level has only a differently named modifier and no hallucinations.
        loadLevel("'attribute_modifiers': [{'attribute': 'minecraft:movement_speed', 'modifier_id': 'insomnia:new', 'amount': -0.1, 'operation': 'add_value'}]");
        // The swap is checked after 20 ticks have run, not straight after the load.
        GAME.run("wait 20");
        AttributeInstance speed = player().getAttribute(Attributes.MOVEMENT_SPEED);
        // The dropped modifier is gone, the new one is present, and the watcher from the dropped
        // behaviour is removed.
        assertNull(speed.getModifier(Insomnia.id("old")));
        assertNotNull(speed.getModifier(Insomnia.id("new")));
        assertTrue(watcher.isRemoved());
    }
}
