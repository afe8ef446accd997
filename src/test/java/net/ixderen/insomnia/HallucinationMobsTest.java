/*
 * Spawns each hallucination mob next to the player and checks every way it vanishes, plus the rule
 * that it never does harm. Debug chat is switched on before each test so each removal reason
 * reaches lastMessage(). The tests cover attack, death, spectator mode, dimension change,
 * lifetime, logout, melee reach, the creeper fuse, and the watcher's gaze and approach limits.
 */
package net.ixderen.insomnia;

import static net.ixderen.insomnia.TestHost.GAME;
import static net.ixderen.insomnia.TestHost.command;
import static net.ixderen.insomnia.TestHost.lastMessage;
import static net.ixderen.insomnia.TestHost.mobs;
import static net.ixderen.insomnia.TestHost.player;
import static net.ixderen.insomnia.TestHost.spawn;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.CsvSource;
import org.junit.jupiter.params.provider.ValueSource;

/** When each hallucination mob vanishes, and that none of them does harm. */
class HallucinationMobsTest {
    @BeforeEach
    void reset() {
        TestHost.reset();
        // With debug chat on, each removal reason is echoed to chat, where the assertions read it.
        command("insomnia debug on");
    }

    /**
     * Five mob types times six conditions. The watcher gives more specific reasons than the
     * chasers. An empty third column reaches the method as null, since no player remains to read a
     * message.
     */
    @ParameterizedTest
    @CsvSource({
        "zombie, attacked, it was attacked",
        "zombie, died, target became invalid",
        "zombie, spectator, target became invalid",
        "zombie, dimension, target became invalid",
        "zombie, lifetime, one-minute lifetime expired",
        "zombie, left, ",
        "creeper, attacked, it was attacked",
        "creeper, died, target became invalid",
        "creeper, spectator, target became invalid",
        "creeper, dimension, target became invalid",
        "creeper, lifetime, one-minute lifetime expired",
        "creeper, left, ",
        "zombified_piglin, attacked, it was attacked",
        "zombified_piglin, died, target became invalid",
        "zombified_piglin, spectator, target became invalid",
        "zombified_piglin, dimension, target became invalid",
        "zombified_piglin, lifetime, one-minute lifetime expired",
        "zombified_piglin, left, ",
        "zoglin, attacked, it was attacked",
        "zoglin, died, target became invalid",
        "zoglin, spectator, target became invalid",
        "zoglin, dimension, target became invalid",
        "zoglin, lifetime, one-minute lifetime expired",
        "zoglin, left, ",
        "watcher, attacked, it was attacked",
        "watcher, died, target died",
        "watcher, spectator, target entered spectator mode",
        "watcher, dimension, target changed dimension",
        "watcher, lifetime, one-minute lifetime expired",
        "watcher, left, "
    })
    void everyHallucinationVanishes(String type, String condition, String reason) {
        Mob mob = spawn(type);
        switch (condition) {
            case "attacked" -> GAME.run("attack");
            case "died" -> player().setHealth(0.0F);
            case "spectator" -> player().setSpectator(true);
            case "dimension" -> GAME.run("dimension the_end");
            // 1200 ticks is 60 seconds at 20 ticks per second, which matches the one-minute
            // lifetime reason.
            case "lifetime" -> mob.tickCount = 1200;
            // The remaining case, "left", disconnects the player.
            default -> GAME.run("quit");
        }
        // A single tick is enough for every condition to take effect.
        GAME.run("wait 1");
        assertTrue(mob.isRemoved());
        if (reason != null) {
            assertTrue(lastMessage().contains(reason), lastMessage());
        }
    }

    @ParameterizedTest
    @ValueSource(strings = {"zombie", "zombified_piglin", "zoglin"})
    void chasersVanishInMeleeRangeAndNeverHit(String type) {
        Mob chaser = spawn(type);
        // 60 ticks lets the chaser close to melee range, where it is removed instead of striking.
        GAME.run("wait 60");
        assertTrue(chaser.isRemoved());
        assertTrue(lastMessage().contains("reached melee range without dealing damage"), lastMessage());
        Mob striker = spawn(type);
        // Even a forced hit returns false and removes the striker itself.
        assertFalse(striker.doHurtTarget(player().level(), player()));
        assertTrue(striker.isRemoved());
        // Health stays at 20 through both the chase and the forced hit.
        assertEquals(20.0F, player().getHealth());
    }

    @Test
    void aZombieChasingUnderWaterStaysAHallucination() {
        Mob zombie = spawn("zombie");
        // A water channel at y 65 from z -300 to 10 covers the whole path the zombie must chase
        // along.
        for (int z = -300; z <= 10; z++) {
            player().level().setBlock(new BlockPos(0, 65, z), BlockState.WATER);
        }
        GAME.run("tp 0.5 64 -300");
        // 1000 ticks stays under the 1200-tick lifetime, so the zombie is not removed for age.
        GAME.run("wait 1000");
        for (int z = -300; z <= 10; z++) {
            player().level().setBlock(new BlockPos(0, 65, z), BlockState.AIR);
        }
        // Exactly the same zombie object remains the only mob, so the water did not replace it
        // with another entity.
        assertEquals(List.of(zombie), mobs());
    }

    @Test
    void theCreeperVanishesAtNinetyPercentFuseInsteadOfExploding() {
        Mob creeper = spawn("creeper");
        // 100 ticks lets the creeper reach the player and light its fuse.
        GAME.run("wait 100");
        assertTrue(creeper.isRemoved());
        // Removal at 90% of the fuse means no explosion happens, and health stays at 20.
        assertTrue(lastMessage().contains("fuse reached 90% before explosion"), lastMessage());
        assertEquals(20.0F, player().getHealth());
    }

    @Test
    void lookingAwayRestartsTheWatchersGaze() {
        Mob watcher = spawn("watcher");
        GAME.run("face");
        GAME.run("wait 30");
        // Looking straight up for one tick breaks the gaze after 30 ticks.
        GAME.run("tp 0.5 64 0.5 0 -90");
        GAME.run("wait 1");
        GAME.run("face");
        // 39 ticks after facing again the watcher remains, and the 40th removes it. The message
        // reports 40, so the earlier 30 ticks were not counted.
        GAME.run("wait 39");
        assertFalse(watcher.isRemoved());
        GAME.run("wait 1");
        assertTrue(watcher.isRemoved());
        assertTrue(lastMessage().contains("continuous gaze completed after 40 ticks"), lastMessage());
    }

    @Test
    void theWatcherVanishesWhenThePlayerComesWithinTwelveBlocks() {
        Mob watcher = spawn("watcher");
        // Moves the player 12 blocks along x from the watcher, which is just inside the vanish
        // distance.
        GAME.run("tp " + (watcher.getX() + 12.0) + " 64 " + watcher.getZ());
        GAME.run("wait 1");
        assertTrue(watcher.isRemoved());
        assertTrue(lastMessage().contains("target approached within 12 blocks"), lastMessage());
    }
}
