/*
 * Checks the /insomnia command tree through the test host: which commands need an operator, which
 * need a player source, and how hallucination spawning chooses a mob and a spot. Each test starts
 * from a fresh host. Commands run through command() and return the command result, 1 for success
 * and 0 for failure. mobs() and lastMessage() then show what the command left behind. It also
 * checks the duration text used in command replies.
 */
package net.ixderen.insomnia;

import static net.ixderen.insomnia.TestHost.GAME;
import static net.ixderen.insomnia.TestHost.command;
import static net.ixderen.insomnia.TestHost.lastMessage;
import static net.ixderen.insomnia.TestHost.mobs;
import static net.ixderen.insomnia.TestHost.player;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.ixderen.insomnia.entity.InsomniaEntities;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.block.state.BlockState;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Who may run which /insomnia command, and how hallucination spawning picks and places. */
class CommandsTest {
    @BeforeEach
    void reset() {
        TestHost.reset();
    }

    @Test
    void operatorCommandsAreHiddenFromOtherPlayers() {
        // A source backed by the player entity with 0 as its third argument, compared with the
        // console source below, which has no entity and 4.
        CommandSourceStack member = new CommandSourceStack(player(), "Player", 0);
        for (String operatorOnly : List.of("insomnia reload", "insomnia config reload", "insomnia debug",
                "insomnia hallucination spawn zombie")) {
            // Every operator-only command returns 0 for this source. The command text is the
            // assertion message, so a failure names the command that slipped through.
            assertEquals(0, command(operatorOnly, member), operatorOnly);
        }
        // The same source can run the time command, so the zeros above come from the command's
        // requirement, not from a broken source.
        assertEquals(1, command("insomnia time", member));
    }

    @Test
    void playerCommandsFailFromTheConsole() {
        // A null entity means no player stands behind the source, even at the higher level.
        CommandSourceStack console = new CommandSourceStack(null, "Server", 4);
        for (String playerOnly : List.of("insomnia time", "insomnia debug on", "insomnia hallucination spawn",
                "insomnia hallucination spawn zombie")) {
            // Each of these acts on the calling player, so without one they fail with 0.
            assertEquals(0, command(playerOnly, console), playerOnly);
        }
        // Reload touches only the configuration, so the console may run it.
        assertEquals(1, command("insomnia reload", console));
    }

    @Test
    void bareSpawnPicksFromTheDimensionsPool() {
        // Six spawns in the starting dimension, so both pool members have a fair chance to show
        // up.
        for (int spawn = 0; spawn < 6; spawn++) {
            command("insomnia hallucination spawn");
        }
        GAME.run("dimension the_nether");
        command("insomnia hallucination spawn");
        List<Mob> spawned = mobs();
        // Six from the first dimension plus one from the nether give seven, in spawn order.
        assertEquals(7, spawned.size());
        // The first six come from the starting dimension's pool, zombie or creeper. The seventh,
        // at index 6, must come from the nether pool instead.
        assertTrue(spawned.subList(0, 6).stream().allMatch(mob -> mob.getType() == InsomniaEntities.HALLUCINATION_ZOMBIE
                || mob.getType() == InsomniaEntities.HALLUCINATION_CREEPER));
        assertTrue(spawned.get(6).getType() == InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN
                || spawned.get(6).getType() == InsomniaEntities.HALLUCINATION_ZOGLIN);
        GAME.run("dimension the_end");
        // The end has an empty pool, so a bare spawn fails with 0 and explains why.
        assertEquals(0, command("insomnia hallucination spawn"));
        assertEquals("[Insomnia] This dimension has no hallucinations to pick from.", lastMessage());
    }

    @Test
    void aSpawnAheadFallsBackAroundThePlayerAndFailsWithNoSpot() {
        // A stone column at x 0, z 10, from y 64 up to 77, fills the spot the spawn would
        // otherwise use straight ahead.
        for (int y = 64; y <= 77; y++) {
            player().level().setBlock(new BlockPos(0, y, 10), BlockState.STONE);
        }
        assertEquals(1, command("insomnia hallucination spawn zombie"));
        // Clears the column again before the mob's position is checked, so the later teleport test
        // starts from open ground.
        for (int y = 64; y <= 77; y++) {
            player().level().setBlock(new BlockPos(0, y, 10), BlockState.AIR);
        }
        Mob zombie = mobs().get(0);
        // The zombie is not at the blocked centre (0.5, 10.5), so a fallback position was chosen.
        assertTrue(zombie.getX() != 0.5 || zombie.getZ() != 10.5);
        // The fallback keeps roughly the same radius: about 10 blocks from the player, within one
        // block.
        assertEquals(10.0, Math.sqrt(zombie.distanceToSqr(player())), 1.0);
        // High above the ground no position qualifies, so the same command now returns 0 with its
        // own message.
        GAME.run("tp 0.5 200 0.5");
        assertEquals(0, command("insomnia hallucination spawn zombie"));
        assertEquals("[Insomnia] No spot was found to spawn the hallucination.", lastMessage());
    }

    @Test
    void aWatcherIsOnlyPlacedInTheLineOfSight() {
        // Two passes over the same ring of blocks: first walled in with stone, then opened with
        // air.
        for (BlockState state : List.of(BlockState.STONE, BlockState.AIR)) {
            for (int x = -1; x <= 1; x++) {
                for (int z = -1; z <= 1; z++) {
                    // The player's own column at (0, 65, 0) always stays air. Only the eight
                    // blocks around it take the pass's state.
                    player().level().setBlock(new BlockPos(x, 65, z), x == 0 && z == 0 ? BlockState.AIR : state);
                }
            }
            // Walled in, no visible spot exists and the watcher command fails with 0. Opened up,
            // it succeeds with 1.
            assertEquals(state == BlockState.AIR ? 1 : 0, command("insomnia hallucination spawn watcher"));
        }
    }

    @Test
    void inGameDurationShowsWholeDaysAndATruncatedClock() {
        // A day is 24000 ticks, so one tick is 3.6 seconds. 23999 × 3.6 = 86396.4 s, which is
        // 23:59:56.4, and the clock drops the fraction.
        assertEquals("0 days 23:59:56 (23999 ticks)", PlayerTimeTracker.formatInGameDuration(23_999).getString());
    }
}
