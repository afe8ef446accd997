// The host stand-in's start: does the game's part for the mod (an integrated server with one operator player,
// and the client beside it) and drives it from typed lines. Tests start the mod through this same class.
package host;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientLifecycleEvents;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.fabricmc.fabric.api.datagen.v1.DataGeneratorEntrypoint;
import net.fabricmc.fabric.api.datagen.v1.FabricDataGenerator;
import net.fabricmc.fabric.api.entity.event.v1.EntitySleepEvents;
import net.fabricmc.fabric.api.networking.v1.PacketSender;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.debug.DebugScreenEntries;
import net.minecraft.client.gui.components.debug.DebugScreenEntryStatus;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public final class Game {
    private static final String NAME = "Player";
    private static final UUID PLAYER_ID = UUID.nameUUIDFromBytes(NAME.getBytes(StandardCharsets.UTF_8));
    public final MinecraftServer server;
    public final Minecraft client = Minecraft.getInstance();
    /** The player online, or null after quit. */
    public ServerPlayer player;
    /** What the game kept of the player when it quit. */
    private ServerPlayer saved;

    private Game(MinecraftServer server) {
        this.server = server;
    }

    /** Usage: [game directory, default run] [datagen]. Reads verbs from standard input until it ends. */
    public static void main(String[] args) throws IOException {
        Path gameDir = Path.of(args.length > 0 ? args[0] : "run");
        FabricLoader.getInstance().setGameDir(gameDir);
        if (args.length > 1 && args[1].equals("datagen")) {
            List<DataGeneratorEntrypoint> generators =
                    FabricLoader.getInstance().getEntrypoints("fabric-datagen", DataGeneratorEntrypoint.class);
            generators.forEach(generator -> generator.onInitializeDataGenerator(new FabricDataGenerator()));
            System.out.println("[host] ran " + generators.size() + " data generator entrypoint(s)");
            return;
        }
        Game game = start(gameDir);
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = input.readLine(); line != null; line = input.readLine()) {
            System.out.println("> " + line);
            game.run(line);
        }
    }

    /** Starts the mod as the game would; call once per JVM, since the mod registers into static registries. */
    public static Game start(Path gameDir) {
        FabricLoader.getInstance().setGameDir(gameDir);
        FabricLoader.getInstance().getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        Game game = new Game(new MinecraftServer());
        game.join();
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)
                .forEach(ClientModInitializer::onInitializeClient);
        EntityRendererRegistry.PROVIDERS.forEach((type, provider) -> System.out.println("[client] built "
                + provider.create(new EntityRendererProvider.Context()).getClass().getSimpleName()
                + " for " + EntityType.getKey(type)));
        ClientLifecycleEvents.CLIENT_STARTED.listeners().forEach(listener -> listener.onClientStarted(game.client));
        return game;
    }

    /** Runs one typed line: a /command or one of the verbs that the README lists. */
    public void run(String line) {
        if (line.isBlank()) {
            return;
        }
        String[] words = line.trim().split("\\s+");
        if (player == null && !words[0].equals("join") && !words[0].equals("wait")) {
            System.out.println("[host] the player is not connected; type join");
            return;
        }
        switch (words[0]) {
            case "wait" -> {
                for (int tick = Integer.parseInt(words[1]); tick > 0; tick--) {
                    tick();
                }
            }
            // Only fires the Fabric start-sleeping listeners. In the game, a player who goes to
            // bed is also moved onto the bed and put into the sleeping pose.
            case "sleep" -> EntitySleepEvents.START_SLEEPING.listeners()
                    .forEach(listener -> listener.onStartSleeping(player, player.blockPosition()));
            case "tp" -> {
                player.setPos(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3]));
                if (words.length > 5) {
                    player.setYRot(Float.parseFloat(words[4]));
                    player.setXRot(Float.parseFloat(words[5]));
                }
            }
            case "face" -> nearestHallucination().ifPresent(mob -> {
                double dx = mob.getX() - player.getX();
                double dy = mob.getEyeY() - player.getEyeY();
                double dz = mob.getZ() - player.getZ();
                player.setYRot((float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0F);
                player.setXRot((float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz))));
            });
            // Hurts the nearest mob directly, at any distance, by the full attack damage
            // attribute. The game's attack needs the mob within reach and scales damage by attack
            // cooldown and enchantments.
            case "attack" -> nearestHallucination().ifPresent(mob -> mob.hurtServer(player.level(),
                    new DamageSource(player), (float) player.getAttributeValue(Attributes.ATTACK_DAMAGE)));
            case "dimension" -> changeDimension(ResourceKey.create(Registries.DIMENSION, Identifier.parse(words[1])));
            case "quit" -> quit();
            case "join" -> join();
            case "f3" -> debugOverlay().forEach(overlayLine -> System.out.println("[f3] " + overlayLine));
            default -> {
                if (line.startsWith("/")) {
                    server.runCommand(line.substring(1), player.createCommandSourceStack());
                } else {
                    System.out.println("[host] unknown verb: " + words[0]);
                }
            }
        }
        syncClient();
    }

    public void tick() {
        server.tick();
        syncClient();
    }

    /** The lines of the client's debug overlay: every registered entry shown IN_OVERLAY. */
    public List<String> debugOverlay() {
        List<String> lines = new ArrayList<>();
        DebugScreenEntries.ENTRIES.forEach((id, entry) -> {
            if (client.debugEntries.getStatus(id) == DebugScreenEntryStatus.IN_OVERLAY) {
                entry.display(lines::add, null, null, null);
            }
        });
        return lines;
    }

    private Optional<Mob> nearestHallucination() {
        Optional<Mob> nearest = player.level().getEntities().stream()
                .filter(entity -> entity instanceof Mob && !entity.isRemoved()).map(Mob.class::cast)
                .min(Comparator.comparingDouble(mob -> mob.distanceToSqr(player)));
        if (nearest.isEmpty()) {
            System.out.println("[host] no hallucination in this dimension");
        }
        return nearest;
    }

    private void changeDimension(ResourceKey<Level> dimension) {
        ServerLevel target = server.getLevel(dimension);
        if (target == null) {
            System.out.println("[host] unknown dimension " + dimension.identifier());
            return;
        }
        // Moves the player between levels without firing Fabric's world-change events, which the
        // game fires when a player changes dimension.
        player.level().removeEntity(player);
        target.addFreshEntity(player);
        System.out.println("[world] " + NAME + " is now in " + dimension.identifier());
    }

    /** The game keeps the player's position, effects and persistent attachments until it joins again. */
    private void join() {
        if (player != null) {
            System.out.println("[host] the player is already connected");
            return;
        }
        ServerLevel level = saved == null ? server.getLevel(Level.OVERWORLD) : saved.level();
        player = new ServerPlayer(level, NAME, PLAYER_ID, 4);
        if (saved == null) {
            player.setPos(0.5, ServerLevel.GROUND_Y, 0.5);
        } else {
            player.setPos(saved.getX(), saved.getY(), saved.getZ());
            player.setYRot(saved.getYRot());
            player.setXRot(saved.getXRot());
            player.getActiveEffectsMap().putAll(saved.getActiveEffectsMap());
            saved.attachments().forEach((type, value) -> {
                if (type.persistent()) {
                    player.attachments().put(type, value);
                }
            });
        }
        server.getPlayerList().getPlayers().add(player);
        level.addFreshEntity(player);
        client.player = new LocalPlayer();
        PacketSender sender = new PacketSender() {
        };
        ServerPlayConnectionEvents.JOIN.listeners().forEach(listener -> listener.onPlayReady(player.connection, sender, server));
    }

    private void quit() {
        ServerPlayConnectionEvents.DISCONNECT.listeners().forEach(listener -> listener.onPlayDisconnect(player.connection, server));
        server.getPlayerList().getPlayers().remove(player);
        player.level().removeEntity(player);
        saved = player;
        player = null;
        client.player = null;
        System.out.println("[world] " + NAME + " left the game");
    }

    /** Hands the client's player the attachments that the server player syncs to it. */
    private void syncClient() {
        if (player != null && client.player != null) {
            // Copies values by reference after each verb and tick. Fabric instead sends changed
            // attachments over the network, also clearing ones that are removed, whereas here a
            // removed attachment stays on the client player.
            player.attachments().forEach((type, value) -> {
                if (type.syncPredicate() != null && type.syncPredicate().test(player, player)) {
                    client.player.attachments().put(type, value);
                }
            });
        }
    }
}
