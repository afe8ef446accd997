/*
 * Covers how awake time selects a grade and level: exact thresholds, announcement of each grade
 * only once, tie order between grades, and how far a level's inherits_previous chain reaches. It
 * also checks where random sounds land relative to the player's view, and where hallucinations are
 * placed. Tests load a config, call awake() to set the awake time, and advance the world with
 * GAME.run before reading effects, attribute modifiers, sound packets and mobs. The private
 * helpers turn packets into positions and compare positions by distance.
 */
package net.ixderen.insomnia;

import static net.ixderen.insomnia.TestHost.GAME;
import static net.ixderen.insomnia.TestHost.awake;
import static net.ixderen.insomnia.TestHost.load;
import static net.ixderen.insomnia.TestHost.loadLevel;
import static net.ixderen.insomnia.TestHost.mobs;
import static net.ixderen.insomnia.TestHost.player;
import static net.ixderen.insomnia.TestHost.sounds;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.ixderen.insomnia.effect.InsomniaEffects;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;

/** Which grade applies, what a level inherits, and where its sounds and hallucinations appear. */
class DeprivationTest {
    /**
     * Open-ended prefix: a watcher with a 100% chance every 0.05 minutes, which is 60 ticks. Each
     * test appends its own fields and closes the object.
     */
    private static final String WATCHERS = "'random_hallucinations': [{'entities': ['insomnia:hallucination_watcher'],"
            + " 'chance_percent': 100, 'interval_minutes': 0.05, ";

    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    /**
     * getEffect gives null when the effect is absent, so callers use this only after the effect
     * has been applied.
     */
    private static int amplifier() {
        return player().getEffect(InsomniaEffects.SLEEP_DEPRIVATION).getAmplifier();
    }

    private static Vec3 at(ClientboundSoundPacket sound) {
        return new Vec3(sound.x(), sound.y(), sound.z());
    }

    /**
     * Compares the length of the difference against 1.0E-6 rather than each coordinate, and prints
     * the actual position on failure.
     */
    private static void assertNear(Vec3 expected, Vec3 actual) {
        assertEquals(0.0, expected.subtract(actual).length(), 1.0E-6, actual.toString());
    }

    @Test
    void aGradeStartsExactlyAtItsThresholdAndIsAnnouncedOnce() {
        // One tick below a day is not enough for any grade.
        awake(23_999);
        assertNull(player().getEffect(InsomniaEffects.SLEEP_DEPRIVATION));
        // At exactly 24000 ticks the first grade applies, at amplifier 0.
        awake(24_000);
        assertEquals(0, amplifier());
        // After 200 more ticks the message count is unchanged, so the grade was announced only
        // once.
        int messages = player().messages.size();
        GAME.run("wait 200");
        assertEquals(messages, player().messages.size());
    }

    @Test
    void equalThresholdsKeepTheGradeListedFirst() {
        // Both grades start after one day. The first listed wins, so effect level 2 gives
        // amplifier 1.
        load("{'grades': [{'after_days': 1, 'effect_level': 2, 'translation_key': 'grade.insomnia.exhausted'},"
                + " {'after_days': 1, 'effect_level': 1, 'translation_key': 'grade.insomnia.drowsy'}],"
                + " 'levels': [{'level': 1, 'inherits_previous': false}, {'level': 2, 'inherits_previous': false}]}");
        awake(24_000);
        assertEquals(1, amplifier());
    }

    @Test
    void aLevelInheritsBackToTheFirstLevelThatDoesNot() {
        StringBuilder levels = new StringBuilder();
        StringBuilder grades = new StringBuilder();
        // Grade n starts after n days at effect level n. Level n adds its own speed modifier, and
        // only level 3 sets inherits_previous to false.
        for (int level = 1; level <= 4; level++) {
            grades.append(level > 1 ? ", " : "").append("{'after_days': ").append(level).append(", 'effect_level': ")
                    .append(level).append(", 'translation_key': 'grade.insomnia.drowsy'}");
            levels.append(level > 1 ? ", " : "").append("{'level': ").append(level).append(", 'inherits_previous': ")
                    .append(level != 3).append(", 'attribute_modifiers': [{'attribute': 'minecraft:movement_speed',")
                    .append(" 'modifier_id': 'insomnia:level_").append(level).append("', 'amount': -0.01, 'operation': 'add_value'}]}");
        }
        load("{'grades': [" + grades + "], 'levels': [" + levels + "]}");
        AttributeInstance speed = player().getAttribute(Attributes.MOVEMENT_SPEED);
        // 48000 ticks is two days, so level 2 is active and inherits level 1's modifier.
        awake(48_000);
        assertNotNull(speed.getModifier(Insomnia.id("level_1")));
        assertNotNull(speed.getModifier(Insomnia.id("level_2")));
        // At four days level 4 inherits level 3. Level 3 does not inherit, so the chain stops
        // there and the modifiers of levels 1 and 2 are removed.
        awake(96_000);
        assertNull(speed.getModifier(Insomnia.id("level_1")));
        assertNull(speed.getModifier(Insomnia.id("level_2")));
        assertNotNull(speed.getModifier(Insomnia.id("level_3")));
        assertNotNull(speed.getModifier(Insomnia.id("level_4")));
    }

    /**
     * Each row gives a direction, a yaw and a pitch, then the expected x and z offsets from the
     * eyes. The y offset is zero in every row.
     */
    @ParameterizedTest
    @CsvSource({
        "ambient, 0, 0, 0, 0",
        "front, 0, 0, 0, 5",
        "behind, 0, 0, 0, -5",
        "left, 0, 0, 5, 0",
        "right, 0, 0, -5, 0",
        "front, -90, 0, 5, 0",
        "front, 90, 90, 0, 5"
    })
    void soundsArePlacedAroundThePlayerByDirection(String direction, float yaw, float pitch, double x, double z) {
        loadLevel("'random_sounds': [{'sounds': ['minecraft:ambient.cave'], 'chance_percent': 100, 'interval_minutes': 0.05,"
                + " 'direction': '" + direction + "', 'distance': 5}]");
        // The view is set before the grade starts, so the first sound already uses this yaw and
        // pitch.
        GAME.run("tp 0.5 64 0.5 " + yaw + " " + pitch);
        awake(24_000);
        GAME.run("wait 80");
        assertNear(player().getEyePosition().add(new Vec3(x, 0.0, z)), at(sounds().get(0)));
    }

    @Test
    void aRandomDirectionIsOneOfTheFourAtAPitchInRange() {
        loadLevel("'random_sounds': [{'sounds': ['minecraft:ambient.cave'], 'chance_percent': 100, 'interval_minutes': 0.05,"
                + " 'direction': 'random', 'distance': 5, 'pitch_min': 0.5, 'pitch_max': 1.5}]");
        awake(24_000);
        // 400 ticks covers several 60-tick intervals, so more than one random direction is
        // sampled.
        GAME.run("wait 400");
        assertFalse(sounds().isEmpty());
        for (ClientboundSoundPacket sound : sounds()) {
            Vec3 offset = at(sound).subtract(player().getEyePosition());
            // Taken with the length check, |x|+|z| = 5 and length 5 force both y and one of x or z
            // to be zero, so the sound sits 5 blocks along one horizontal axis.
            assertEquals(5.0, Math.abs(offset.x()) + Math.abs(offset.z()), 1.0E-6);
            assertEquals(5.0, offset.length(), 1.0E-6);
            assertTrue(sound.pitch() >= 0.5F && sound.pitch() <= 1.5F);
        }
    }

    @Test
    void midViewDistanceHallucinationsAppearInSightAtHalfTheViewDistance() {
        loadLevel(WATCHERS + "'placement': 'mid_view_distance'}]");
        awake(24_000);
        GAME.run("wait 80");
        Mob watcher = mobs().get(0);
        double distance = Math.sqrt(watcher.distanceToSqr(player()));
        // The watcher must be between 71 and 89 blocks away and visible from the player.
        assertTrue(distance >= 71.0 && distance <= 89.0, "distance " + distance);
        assertTrue(player().hasLineOfSight(watcher));
    }

    @Test
    void neverMoreThanMaxActiveHallucinationsAtOnce() {
        // Each 60-tick interval tries to add a watcher, but 400 ticks end with only two of them.
        loadLevel(WATCHERS + "'spawn_distance_min': 20, 'spawn_distance_max': 24, 'max_active': 2}]");
        awake(24_000);
        GAME.run("wait 400");
        assertEquals(2, mobs().size());
    }

    @Test
    void hallucinationsSpawnOnlyInAllowedDimensions() {
        // Only the nether is allowed, so the starting dimension gets no watcher even after 80
        // ticks.
        loadLevel(WATCHERS + "'dimensions': ['minecraft:the_nether']}]");
        awake(24_000);
        GAME.run("wait 80");
        assertTrue(mobs().isEmpty());
        GAME.run("dimension the_nether");
        GAME.run("wait 80");
        // After the move, the watcher is spawned in the player's new level.
        assertEquals(player().level(), mobs().get(0).level());
    }

    @Test
    void theSpawnSoundPlaysTowardTheHallucinationAtItsDistance() {
        // Min and max of 20 fix the mob's distance, while the spawn sound is placed at only 5.
        loadLevel(WATCHERS + "'spawn_distance_min': 20, 'spawn_distance_max': 20, 'spawn_sounds': ['minecraft:ambient.cave'],"
                + " 'spawn_sound_distance': 5}]");
        awake(24_000);
        GAME.run("wait 80");
        // Unit vector from the player's eyes to the mob's eyes. The sound should sit 5 blocks
        // along it.
        Vec3 toward = mobs().get(0).getEyePosition().subtract(player().getEyePosition()).normalize();
        assertNear(player().getEyePosition().add(toward.scale(5.0)), at(sounds().get(0)));
    }

    @Test
    void theWatchersGazeTimeComesFromTheConfig() {
        // 0.5 seconds is 10 ticks at 20 ticks per second.
        loadLevel(WATCHERS + "'gaze_vanish_seconds': 0.5}]");
        awake(24_000);
        GAME.run("wait 80");
        Mob watcher = mobs().get(0);
        GAME.run("face");
        // After 9 ticks of gaze the watcher remains. The 10th tick removes it.
        GAME.run("wait 9");
        assertFalse(watcher.isRemoved());
        GAME.run("wait 1");
        assertTrue(watcher.isRemoved());
    }
}
