/*
 * Starts the mod once per test JVM in an emptied game directory under target, then gives tests
 * shortcuts into that single shared game. Every helper reads or changes the static GAME and its
 * one player, so whatever a test leaves behind (entities, config file, chat, sent packets, awake
 * time) stays until reset runs. The config helpers write the JSON file and reload it, and the
 * readers pull chat lines, sound packets and live mobs back out of the game.
 */
package net.ixderen.insomnia;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.stream.Stream;

import host.Game;
import net.ixderen.insomnia.debuff.DebuffConfigManager;
import net.ixderen.insomnia.debug.InsomniaDebug;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

/** The mod started once per test JVM through the host's start, as the game starts it. */
final class TestHost {
    /**
     * Built in the static initializer, so the first use of TestHost in a JVM starts the game and
     * every later use shares it.
     */
    static final Game GAME = start(Path.of("target", "test-game"));

    private TestHost() {
    }

    private static Game start(Path gameDir) {
        // Files.walk lists parents before their children, so the reverse order deletes files
        // before the folders that hold them. A directory that does not exist yet gives an empty
        // stream.
        try (Stream<Path> files = Files.exists(gameDir) ? Files.walk(gameDir) : Stream.empty()) {
            files.sorted(Comparator.reverseOrder()).forEach(path -> path.toFile().delete());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return Game.start(gameDir);
    }

    static ServerPlayer player() {
        return GAME.player;
    }

    /** The player online at spawn in the overworld, awake 0, default config, no hallucination, no echo. */
    static void reset() {
        if (player() == null) {
            GAME.run("join");
        }
        player().setSpectator(false);
        player().setHealth(20.0F);
        if (player().level().dimension() != Level.OVERWORLD) {
            GAME.run("dimension overworld");
        }
        GAME.run("tp 0.5 64 0.5 0 0");
        // The file is deleted before the reload, so the reload finds no external file.
        try {
            Files.deleteIfExists(DebuffConfigManager.configFile());
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        DebuffConfigManager.reloadExternalConfig();
        // The sleep verb only fires the start-sleeping listeners, at the player's current
        // position.
        GAME.run("sleep");
        for (ServerLevel level : GAME.server.getAllLevels()) {
            // Discarding only marks entities removed, so the second pass takes them out of the
            // list and mobs() starts each test empty.
            level.getEntities().stream().filter(entity -> entity != player()).forEach(Entity::discard);
            level.getEntities().removeIf(Entity::isRemoved);
            // A fixed seed per level makes random rolls repeat identically from test to test.
            level.random = new Random(7);
        }
        InsomniaDebug.setChatEnabled(player(), false);
        player().messages.clear();
        player().connection.sent.clear();
    }

    /** Writes the config file (single quotes stand for double) and reloads it. */
    static boolean load(String json) {
        try {
            // Every apostrophe becomes a double quote, so a JSON string written through this
            // helper cannot contain one.
            Files.writeString(DebuffConfigManager.configFile(), json.replace('\'', '"'));
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
        return DebuffConfigManager.reloadExternalConfig().successful();
    }

    /** One grade after one day, on a level 1 with the given fields. */
    static boolean loadLevel(String fields) {
        // fields is spliced in verbatim after the inherits_previous member, so it must be JSON
        // members such as 'a': 1, 'b': 2.
        return load("{'grades': [{'after_days': 1, 'effect_level': 1, 'translation_key': 'grade.insomnia.drowsy'}],"
                + " 'levels': [{'level': 1, 'inherits_previous': false, " + fields + "}]}");
    }

    /** Sets the stored awake time so that the next flush, 20 ticks on, reaches the given ticks. */
    static void awake(long ticks) {
        // For example, awake(24000) stores 23980 and then runs 20 ticks.
        player().setAttached(PlayerTimeTracker.AWAKE_TICKS, ticks - 20);
        GAME.run("wait 20");
    }

    static int command(String command) {
        return command(command, player().createCommandSourceStack());
    }

    static int command(String command, CommandSourceStack source) {
        return GAME.server.runCommand(command, source);
    }

    static String lastMessage() {
        List<String> messages = player().messages;
        return messages.isEmpty() ? "" : messages.get(messages.size() - 1);
    }

    static List<ClientboundSoundPacket> sounds() {
        return player().connection.sent.stream().filter(ClientboundSoundPacket.class::isInstance)
                .map(ClientboundSoundPacket.class::cast).toList();
    }

    /** The hallucinations still in any level, oldest first. */
    static List<Mob> mobs() {
        List<Mob> mobs = new ArrayList<>();
        GAME.server.getAllLevels().forEach(level -> level.getEntities().stream()
                .filter(entity -> entity instanceof Mob && !entity.isRemoved()).forEach(entity -> mobs.add((Mob) entity)));
        return mobs;
    }

    static Mob spawn(String type) {
        command("insomnia hallucination spawn " + type);
        List<Mob> mobs = mobs();
        // Takes the last mob in the list. If the command spawned nothing, an older mob comes back,
        // or get throws when there are no mobs at all.
        return mobs.get(mobs.size() - 1);
    }
}
