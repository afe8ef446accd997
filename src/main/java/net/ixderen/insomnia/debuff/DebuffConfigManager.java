/*
 * Loads the sleep-deprivation debuff settings from a JSON file in the config directory, checks
 * them, and publishes them as the grades and per-level effects that the rest of the mod reads. On
 * each data reload, or on a direct call to reloadExternalConfig, it copies the bundled default
 * file into place if none exists. It then decodes the file through the Raw* codecs and turns the
 * raw records into registry-backed behaviors in validateAndResolve. The result replaces the shared
 * volatile snapshot only when every step succeeds, so a bad edit keeps the last good
 * configuration. Behaviors that a reload drops are gathered in a separate stale list that callers
 * can still read.
 */
package net.ixderen.insomnia.debuff;

import com.google.gson.JsonParser;
import com.mojang.serialization.Codec;
import com.mojang.serialization.JsonOps;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import net.fabricmc.fabric.api.resource.v1.DataResourceLoader;
import net.fabricmc.loader.api.FabricLoader;
import net.ixderen.insomnia.Insomnia;
import net.ixderen.insomnia.effect.SleepDeprivationEffect;
import net.ixderen.insomnia.entity.HallucinationSpawner;
import net.ixderen.insomnia.entity.InsomniaEntities;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.packs.resources.ResourceManagerReloadListener;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Holds no per-instance state. The single instance exists only to be registered as a reload
 * listener, and all configuration lives in static fields.
 */
public final class DebuffConfigManager implements ResourceManagerReloadListener {
    /**
     * Classpath path of the bundled defaults. The leading slash makes Class.getResourceAsStream
     * resolve it from the classpath root rather than relative to this class's package.
     */
    private static final String DEFAULT_CONFIG_RESOURCE = "/data/insomnia/insomnia/debuffs.json";
    /**
     * The editable copy, at <config dir>/insomnia/debuffs.json. Every reload reads this file, not
     * the resource manager.
     */
    private static final Path CONFIG_FILE = FabricLoader.getInstance().getConfigDir().resolve("insomnia")
            .resolve("debuffs.json");
    private static final DebuffConfigManager INSTANCE = new DebuffConfigManager();
    /**
     * Current checked snapshot. It starts EMPTY, so grades() and levels() return empty lists
     * before the first successful load. It is swapped as one reference, so readers never see
     * grades from one load paired with levels from another.
     */
    private static volatile LoadedConfig active = LoadedConfig.EMPTY;
    /**
     * Behaviors from earlier loads that the current configuration no longer keeps. Each successful
     * reload rebuilds this list, and it is replaced as a whole rather than changed in place.
     */
    private static volatile List<SleepDeprivationEffect.LevelBehavior> staleBehaviors = List.of();

    private DebuffConfigManager() {
    }

    /**
     * Without this call the snapshot changes only through direct calls to reloadExternalConfig.
     */
    public static void register() {
        DataResourceLoader.get().registerReloadListener(Insomnia.id("debuff_config"), INSTANCE);
    }

    /**
     * Sorted by afterTicks in ascending order and unmodifiable, as built in validateAndResolve.
     */
    public static List<InsomniaDebuffs.DebuffGrade> grades() {
        return active.grades();
    }

    /**
     * Sorted by level number in ascending order, with one entry per level because duplicates are
     * rejected.
     */
    public static List<SleepDeprivationEffect.LevelEffects> levels() {
        return active.levels();
    }

    /**
     * Levels are unique, so at most one entry matches. A blank key, which the codec supplies when
     * description_translation_key is omitted, also falls back. Example: if level 2 is configured
     * without a key, descriptionKey(2, k) returns k, and so does any unconfigured level.
     */
    public static String descriptionKey(int level, String fallbackKey) {
        return active.levels().stream()
                .filter(configured -> configured.level() == level)
                .map(SleepDeprivationEffect.LevelEffects::descriptionTranslationKey)
                .filter(key -> !key.isBlank())
                .findFirst()
                .orElse(fallbackKey);
    }

    /**
     * Returns the list as of the last successful reload. A failed reload leaves it unchanged.
     */
    public static List<SleepDeprivationEffect.LevelBehavior> staleBehaviors() {
        return staleBehaviors;
    }

    @Override
    public void onResourceManagerReload(ResourceManager resourceManager) {
        // The resource manager argument is ignored because the configuration comes from the
        // config-directory file. Edits there take effect on the next data reload.
        reloadExternalConfig();
    }

    /**
     * Runs create, read, decode, validate, then publish. Any failure before publishing returns
     * successful=false and leaves both static fields as they were. It can also be called directly,
     * outside a data reload.
     */
    public static ReloadResult reloadExternalConfig() {
        try {
            createDefaultConfigIfMissing();
            RawConfig raw;
            try (Reader reader = Files.newBufferedReader(CONFIG_FILE, StandardCharsets.UTF_8)) {
                // getOrThrow turns a decode error, such as a missing required key or a wrong type,
                // into a RuntimeException. The catch below handles it the same way as malformed
                // JSON from JsonParser.
                raw = RawConfig.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseReader(reader)).getOrThrow();
            }
            // Validation throws IllegalArgumentException on the first bad entry, so nothing
            // partial is ever published.
            LoadedConfig loaded = validateAndResolve(raw);
            // Candidates for the stale list are everything already stale plus every behavior of
            // the snapshot about to be replaced. On the first load active is EMPTY, so only
            // earlier stale entries count.
            List<SleepDeprivationEffect.LevelBehavior> oldBehaviors = new ArrayList<>(staleBehaviors);
            oldBehaviors.addAll(allBehaviors(active.levels()));
            // Modifier IDs that the new configuration still uses. An attribute behavior whose ID
            // reappears here is not stale, even if its amount or attribute changed.
            Set<Identifier> currentIds = modifierIds(loaded.levels());
            // Keeps attribute behaviors whose modifier ID vanished and every hallucination
            // behavior, while sound behaviors are dropped. Because the candidates include the
            // previous stale list, a hallucination behavior stays listed after every later reload.
            // Example: removing insomnia:slow from level 1 and reloading puts that attribute
            // behavior here, and restoring it on the next reload takes it out again.
            staleBehaviors = oldBehaviors.stream()
                    .filter(behavior -> behavior instanceof SleepDeprivationEffect.AttributeBehavior attribute
                            && !currentIds.contains(attribute.modifierId())
                            || behavior instanceof SleepDeprivationEffect.RandomHallucinationBehavior)
                    .toList();
            // Published after staleBehaviors, as the last step. A reader in between sees the new
            // stale list together with the old snapshot.
            active = loaded;
            Insomnia.LOGGER.info("Loaded {} insomnia grades and {} effect levels from {}",
                    loaded.grades().size(), loaded.levels().size(), CONFIG_FILE);
            // Both outcomes carry the file path as text.
            return new ReloadResult(true, CONFIG_FILE.toString());
        } catch (IOException | RuntimeException exception) {
            Insomnia.LOGGER.error("Could not load {}. Keeping the previous valid insomnia debuff configuration.",
                    CONFIG_FILE, exception);
            return new ReloadResult(false, CONFIG_FILE.toString());
        }
    }

    public static Path configFile() {
        return CONFIG_FILE;
    }

    /**
     * Never overwrites an existing file, so user edits survive. Only a missing file is replaced by
     * the bundled defaults.
     */
    private static void createDefaultConfigIfMissing() throws IOException {
        if (Files.exists(CONFIG_FILE)) {
            return;
        }
        // Creates the insomnia folder first, because Files.copy does not create parent
        // directories.
        Files.createDirectories(CONFIG_FILE.getParent());
        // Try-with-resources closes the stream whether or not the copy succeeds.
        try (InputStream defaults = DebuffConfigManager.class.getResourceAsStream(DEFAULT_CONFIG_RESOURCE)) {
            if (defaults == null) {
                throw new IOException("Bundled default configuration is missing: " + DEFAULT_CONFIG_RESOURCE);
            }
            Files.copy(defaults, CONFIG_FILE);
        }
        Insomnia.LOGGER.info("Created default Insomnia configuration at {}", CONFIG_FILE);
    }

    /**
     * Converts raw records into runtime behaviors in file order, then sorts them. Levels are
     * handled before grades because a grade may only reference a level defined here. Within each
     * level, behaviors are listed as attribute modifiers, then random sounds, then hallucinations.
     */
    private static LoadedConfig validateAndResolve(RawConfig raw) {
        List<InsomniaDebuffs.DebuffGrade> grades = new ArrayList<>();
        Set<Integer> configuredLevels = new HashSet<>();
        List<SleepDeprivationEffect.LevelEffects> levels = new ArrayList<>();
        for (RawLevel rawLevel : raw.levels()) {
            // Set.add returns false for a repeat, so a second entry with the same level number
            // fails the whole load.
            if (!configuredLevels.add(rawLevel.level())) {
                throw new IllegalArgumentException("Duplicate sleep-deprivation level " + rawLevel.level());
            }
            List<SleepDeprivationEffect.LevelBehavior> behaviors = new ArrayList<>();
            for (RawAttribute attribute : rawLevel.attributeModifiers()) {
                // Looks up the attribute by identifier. A null result means it is not registered,
                // and the load is rejected.
                Attribute resolved = BuiltInRegistries.ATTRIBUTE.getValue(attribute.attribute());
                if (resolved == null) {
                    throw new IllegalArgumentException("Unknown attribute " + attribute.attribute());
                }
                // Only the namespace is checked: insomnia:anything passes, while minecraft:speed
                // fails. These IDs are also what the stale check compares across reloads.
                if (!attribute.modifierId().getNamespace().equals("insomnia")) {
                    throw new IllegalArgumentException("Modifier ID must use the insomnia namespace: "
                            + attribute.modifierId());
                }
                // The resolved attribute is wrapped as a registry holder before it is handed to
                // AttributeBehavior.of.
                behaviors.add(SleepDeprivationEffect.AttributeBehavior.of(
                        BuiltInRegistries.ATTRIBUTE.wrapAsHolder(resolved),
                        attribute.modifierId(),
                        attribute.amount(),
                        attribute.operation()));
            }
            for (RawSound sound : rawLevel.randomSounds()) {
                // Checked before resolution, because a pool with no sounds has nothing to choose
                // from.
                if (sound.sounds().isEmpty()) {
                    throw new IllegalArgumentException("A random sound pool cannot be empty");
                }
                List<Holder<SoundEvent>> resolvedSounds = new ArrayList<>();
                for (Identifier soundId : sound.sounds()) {
                    SoundEvent resolved = BuiltInRegistries.SOUND_EVENT.getValue(soundId);
                    if (resolved == null) {
                        throw new IllegalArgumentException("Unknown sound event " + soundId);
                    }
                    resolvedSounds.add(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(resolved));
                }
                // Bounds are inclusive, so 0 and 100 are allowed. isFinite also rejects NaN, which
                // would pass the plain comparisons because every comparison with NaN is false.
                if (!Double.isFinite(sound.chancePercent()) || sound.chancePercent() < 0.0
                        || sound.chancePercent() > 100.0) {
                    throw new IllegalArgumentException("Sound chance_percent must be between 0 and 100");
                }
                // Zero and negative values are rejected. The tick conversion below still lifts
                // very small positive values to one tick.
                if (!Double.isFinite(sound.intervalMinutes()) || sound.intervalMinutes() <= 0.0) {
                    throw new IllegalArgumentException("Sound interval_minutes must be greater than zero");
                }
                if (!Float.isFinite(sound.volume()) || sound.volume() < 0.0F) {
                    throw new IllegalArgumentException("Sound volume must be non-negative");
                }
                // Equal bounds are allowed, which the 1.0 defaults rely on. The minimum must be
                // strictly positive.
                if (!Float.isFinite(sound.pitchMin()) || !Float.isFinite(sound.pitchMax())
                        || sound.pitchMin() <= 0.0F || sound.pitchMax() < sound.pitchMin()) {
                    throw new IllegalArgumentException("Sound pitch_min and pitch_max form an invalid range");
                }
                if (!Double.isFinite(sound.distance()) || sound.distance() < 0.0) {
                    throw new IllegalArgumentException("Sound distance must be non-negative");
                }
                SleepDeprivationEffect.SoundDirection direction = SleepDeprivationEffect.SoundDirection.parse(sound.direction());
                // Ambient sounds may use distance 0, but any other direction needs a positive
                // distance. The 6.0 default meets this when distance is omitted.
                if (direction != SleepDeprivationEffect.SoundDirection.AMBIENT && sound.distance() == 0.0) {
                    throw new IllegalArgumentException("A directional sound must have a positive distance");
                }
                // Converts minutes to ticks as minutes × 60 × TICKS_PER_SECOND, rounded. Example:
                // 0.5 minutes gives round(30 × TICKS_PER_SECOND), and a value small enough to
                // round to 0 becomes 1, so the interval is never zero.
                long intervalTicks = Math.max(1L, Math.round(sound.intervalMinutes() * 60.0 * PlayerTimeTracker.TICKS_PER_SECOND));
                // parseSoundSource reads the source name without regard to case, and an unknown
                // name fails the load.
                behaviors.add(new SleepDeprivationEffect.RandomSoundBehavior(resolvedSounds, sound.chancePercent(),
                        intervalTicks, parseSoundSource(sound.source()), sound.volume(), sound.pitchMin(),
                        sound.pitchMax(), direction, sound.distance()));
            }
            for (RawHallucination hallucination : rawLevel.randomHallucinations()) {
                // An empty entity pool is rejected, although the spawn sound list below may be
                // empty.
                if (hallucination.entities().isEmpty()) {
                    throw new IllegalArgumentException("A hallucination entity pool cannot be empty");
                }
                List<EntityType<? extends Mob>> resolvedEntities = new ArrayList<>();
                for (Identifier entityId : hallucination.entities()) {
                    // Identity checks against the mod's five hallucination types give each entry
                    // the Mob-typed constant without a cast. Any other ID, including an
                    // unregistered one, is rejected.
                    EntityType<?> resolved = BuiltInRegistries.ENTITY_TYPE.getValue(entityId);
                    if (resolved == InsomniaEntities.HALLUCINATION_ZOMBIE) {
                        resolvedEntities.add(InsomniaEntities.HALLUCINATION_ZOMBIE);
                    } else if (resolved == InsomniaEntities.HALLUCINATION_CREEPER) {
                        resolvedEntities.add(InsomniaEntities.HALLUCINATION_CREEPER);
                    } else if (resolved == InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN) {
                        resolvedEntities.add(InsomniaEntities.HALLUCINATION_ZOMBIFIED_PIGLIN);
                    } else if (resolved == InsomniaEntities.HALLUCINATION_ZOGLIN) {
                        resolvedEntities.add(InsomniaEntities.HALLUCINATION_ZOGLIN);
                    } else if (resolved == InsomniaEntities.HALLUCINATION_WATCHER) {
                        resolvedEntities.add(InsomniaEntities.HALLUCINATION_WATCHER);
                    } else {
                        throw new IllegalArgumentException("Unsupported hallucination entity " + entityId);
                    }
                }
                List<Holder<SoundEvent>> resolvedSpawnSounds = new ArrayList<>();
                // Spawn sounds are optional, and an omitted spawn_sounds yields an empty list.
                // Each listed ID must be a registered sound event.
                for (Identifier soundId : hallucination.spawnSounds()) {
                    SoundEvent resolved = BuiltInRegistries.SOUND_EVENT.getValue(soundId);
                    if (resolved == null) {
                        throw new IllegalArgumentException("Unknown hallucination spawn sound " + soundId);
                    }
                    resolvedSpawnSounds.add(BuiltInRegistries.SOUND_EVENT.wrapAsHolder(resolved));
                }
                if (!Double.isFinite(hallucination.chancePercent())
                        || hallucination.chancePercent() < 0.0
                        || hallucination.chancePercent() > 100.0) {
                    throw new IllegalArgumentException(
                            "Hallucination chance_percent must be between 0 and 100");
                }
                if (!Double.isFinite(hallucination.intervalMinutes()) || hallucination.intervalMinutes() <= 0.0) {
                    throw new IllegalArgumentException("Hallucination interval_minutes must be greater than zero");
                }
                // The minimum spawn distance is 3 blocks. The default range runs from 12 to 24.
                if (!Double.isFinite(hallucination.minDistance()) || hallucination.minDistance() < 3.0) {
                    throw new IllegalArgumentException("Hallucination spawn_distance_min must be at least 3 blocks");
                }
                // The maximum may equal the minimum, which gives a fixed spawn distance.
                if (!Double.isFinite(hallucination.maxDistance())
                        || hallucination.maxDistance() < hallucination.minDistance()) {
                    throw new IllegalArgumentException("Hallucination spawn_distance_max must be at least spawn_distance_min");
                }
                // An inclusive range from 1 to 16, with a default of 1.
                if (hallucination.maxActive() < 1 || hallucination.maxActive() > 16) {
                    throw new IllegalArgumentException("Hallucination max_active must be between 1 and 16");
                }
                // The allowed range is (0, 60] seconds, converted below to at least one tick.
                if (!Double.isFinite(hallucination.gazeVanishSeconds())
                        || hallucination.gazeVanishSeconds() <= 0.0
                        || hallucination.gazeVanishSeconds() > 60.0) {
                    throw new IllegalArgumentException(
                            "Hallucination gaze_vanish_seconds must be greater than 0 and at most 60");
                }
                if (!Float.isFinite(hallucination.spawnSoundVolume()) || hallucination.spawnSoundVolume() < 0.0F) {
                    throw new IllegalArgumentException("Hallucination spawn_sound_volume must be non-negative");
                }
                if (!Float.isFinite(hallucination.spawnSoundPitchMin())
                        || !Float.isFinite(hallucination.spawnSoundPitchMax())
                        || hallucination.spawnSoundPitchMin() <= 0.0F
                        || hallucination.spawnSoundPitchMax() < hallucination.spawnSoundPitchMin()) {
                    throw new IllegalArgumentException("Hallucination spawn sound pitch range is invalid");
                }
                if (!Double.isFinite(hallucination.spawnSoundDistance()) || hallucination.spawnSoundDistance() < 0.0) {
                    throw new IllegalArgumentException(
                            "Hallucination spawn_sound_distance must be non-negative");
                }
                // Uses the same minutes-to-ticks conversion as random sounds, with the same floor
                // of one tick.
                long intervalTicks = Math.max(1L,
                        Math.round(hallucination.intervalMinutes() * 60.0 * PlayerTimeTracker.TICKS_PER_SECOND));
                // Dimensions are passed as given without registry checks, and the codec defaults
                // them to an empty list. HallucinationSpawner.Placement.parse reads the placement
                // text. Gaze time becomes max(1, round(seconds × TICKS_PER_SECOND)) ticks, so the
                // 2.0-second default gives 2 × TICKS_PER_SECOND.
                behaviors.add(new SleepDeprivationEffect.RandomHallucinationBehavior(
                        resolvedEntities, hallucination.chancePercent(), intervalTicks,
                        hallucination.minDistance(), hallucination.maxDistance(),
                        hallucination.maxActive(), hallucination.dimensions(),
                        HallucinationSpawner.Placement.parse(hallucination.placement()),
                        Math.max(1, (int) Math.round(hallucination.gazeVanishSeconds() * PlayerTimeTracker.TICKS_PER_SECOND)),
                        resolvedSpawnSounds,
                        parseSoundSource(hallucination.spawnSoundSource()),
                        hallucination.spawnSoundVolume(), hallucination.spawnSoundPitchMin(),
                        hallucination.spawnSoundPitchMax(), hallucination.spawnSoundDistance()));
            }
            // A level is added only after all its behaviors pass the checks. inherits_previous and
            // the description key pass through unchecked.
            levels.add(new SleepDeprivationEffect.LevelEffects(rawLevel.level(), rawLevel.inheritsPrevious(),
                    rawLevel.descriptionTranslationKey(), behaviors));
        }
        for (RawGrade grade : raw.grades()) {
            // A grade may point only to a level listed in this file. Grade values are not
            // otherwise checked here.
            if (!configuredLevels.contains(grade.effectLevel())) {
                throw new IllegalArgumentException("Grade references undefined effect level " + grade.effectLevel());
            }
            grades.add(InsomniaDebuffs.DebuffGrade.afterDays(grade.afterDays(), grade.effectLevel(),
                    grade.translationKey()));
        }
        // File order does not matter. Grades are ordered by the tick threshold that DebuffGrade
        // derives from after_days, and levels by number. Grades with equal thresholds keep file
        // order because List.sort is stable.
        grades.sort(Comparator.comparingLong(InsomniaDebuffs.DebuffGrade::afterTicks));
        levels.sort(Comparator.comparingInt(SleepDeprivationEffect.LevelEffects::level));
        // List.copyOf makes both lists unmodifiable, so readers of the shared snapshot cannot
        // change it.
        return new LoadedConfig(List.copyOf(grades), List.copyOf(levels));
    }

    /**
     * Lowercases with Locale.ROOT so the result does not depend on the default locale, then
     * compares against each source's name. For example, "HOSTILE" matches the source named
     * "hostile".
     */
    private static SoundSource parseSoundSource(String name) {
        String normalized = name.toLowerCase(Locale.ROOT);
        for (SoundSource source : SoundSource.values()) {
            if (source.getName().equals(normalized)) {
                return source;
            }
        }
        throw new IllegalArgumentException("Unknown sound source " + name);
    }

    /**
     * Flattens every level's behaviors, in level order, into one unmodifiable list.
     */
    private static List<SleepDeprivationEffect.LevelBehavior> allBehaviors(
            List<SleepDeprivationEffect.LevelEffects> levels) {
        return levels.stream().flatMap(level -> level.behaviors().stream()).toList();
    }

    /**
     * Collects the modifier IDs of attribute behaviors, and other kinds of behavior contribute
     * nothing. Duplicate IDs across levels collapse into one entry.
     */
    private static Set<Identifier> modifierIds(List<SleepDeprivationEffect.LevelEffects> levels) {
        Set<Identifier> ids = new HashSet<>();
        for (SleepDeprivationEffect.LevelBehavior behavior : allBehaviors(levels)) {
            if (behavior instanceof SleepDeprivationEffect.AttributeBehavior attribute) {
                ids.add(attribute.modifierId());
            }
        }
        return ids;
    }

    /**
     * An immutable pair published as one unit through the volatile field.
     */
    private record LoadedConfig(List<InsomniaDebuffs.DebuffGrade> grades,
                                List<SleepDeprivationEffect.LevelEffects> levels) {
        private static final LoadedConfig EMPTY = new LoadedConfig(List.of(), List.of());
    }

    /**
     * The result of one reload attempt: whether the new configuration was published, and the
     * config file path.
     */
    public record ReloadResult(boolean successful, String path) {
    }

    /**
     * Both lists are required keys. An empty list is accepted and yields a configuration with
     * nothing in it.
     */
    private record RawConfig(List<RawGrade> grades, List<RawLevel> levels) {
        private static final Codec<RawConfig> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                RawGrade.CODEC.listOf().fieldOf("grades").forGetter(RawConfig::grades),
                RawLevel.CODEC.listOf().fieldOf("levels").forGetter(RawConfig::levels)
        ).apply(instance, RawConfig::new));
    }

    /**
     * All three keys are required. after_days is passed to DebuffGrade.afterDays, which supplies
     * the ordering threshold.
     */
    private record RawGrade(long afterDays, int effectLevel, String translationKey) {
        private static final Codec<RawGrade> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.LONG.fieldOf("after_days").forGetter(RawGrade::afterDays),
                Codec.INT.fieldOf("effect_level").forGetter(RawGrade::effectLevel),
                Codec.STRING.fieldOf("translation_key").forGetter(RawGrade::translationKey)
        ).apply(instance, RawGrade::new));
    }

    /**
     * level and inherits_previous are required. The description key defaults to empty text and
     * each behavior list to empty, so a level may exist with no behaviors.
     */
    private record RawLevel(int level, boolean inheritsPrevious, String descriptionTranslationKey,
                            List<RawAttribute> attributeModifiers, List<RawSound> randomSounds,
                            List<RawHallucination> randomHallucinations) {
        private static final Codec<RawLevel> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Codec.INT.fieldOf("level").forGetter(RawLevel::level),
                Codec.BOOL.fieldOf("inherits_previous").forGetter(RawLevel::inheritsPrevious),
                Codec.STRING.optionalFieldOf("description_translation_key", "")
                        .forGetter(RawLevel::descriptionTranslationKey),
                RawAttribute.CODEC.listOf().optionalFieldOf("attribute_modifiers", List.of())
                        .forGetter(RawLevel::attributeModifiers),
                RawSound.CODEC.listOf().optionalFieldOf("random_sounds", List.of())
                        .forGetter(RawLevel::randomSounds),
                RawHallucination.CODEC.listOf().optionalFieldOf("random_hallucinations", List.of())
                        .forGetter(RawLevel::randomHallucinations)
        ).apply(instance, RawLevel::new));
    }

    /**
     * All keys are required, and the game's own AttributeModifier.Operation codec decodes
     * operation.
     */
    private record RawAttribute(Identifier attribute, Identifier modifierId, double amount,
                                AttributeModifier.Operation operation) {
        private static final Codec<RawAttribute> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Identifier.CODEC.fieldOf("attribute").forGetter(RawAttribute::attribute),
                Identifier.CODEC.fieldOf("modifier_id").forGetter(RawAttribute::modifierId),
                Codec.DOUBLE.fieldOf("amount").forGetter(RawAttribute::amount),
                AttributeModifier.Operation.CODEC.fieldOf("operation").forGetter(RawAttribute::operation)
        ).apply(instance, RawAttribute::new));
    }

    /**
     * Only sounds, chance_percent and interval_minutes are required. The rest default to ambient
     * source and direction, volume and pitch 1.0, and distance 6.0.
     */
    private record RawSound(List<Identifier> sounds, double chancePercent, double intervalMinutes, String source,
                            float volume, float pitchMin, float pitchMax,
                            String direction, double distance) {
        private static final Codec<RawSound> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Identifier.CODEC.listOf().fieldOf("sounds").forGetter(RawSound::sounds),
                Codec.DOUBLE.fieldOf("chance_percent").forGetter(RawSound::chancePercent),
                Codec.DOUBLE.fieldOf("interval_minutes").forGetter(RawSound::intervalMinutes),
                Codec.STRING.optionalFieldOf("source", "ambient").forGetter(RawSound::source),
                Codec.FLOAT.optionalFieldOf("volume", 1.0F).forGetter(RawSound::volume),
                Codec.FLOAT.optionalFieldOf("pitch_min", 1.0F).forGetter(RawSound::pitchMin),
                Codec.FLOAT.optionalFieldOf("pitch_max", 1.0F).forGetter(RawSound::pitchMax),
                Codec.STRING.optionalFieldOf("direction", "ambient").forGetter(RawSound::direction),
                Codec.DOUBLE.optionalFieldOf("distance", 6.0).forGetter(RawSound::distance)
        ).apply(instance, RawSound::new));
    }

    /**
     * entities, chance_percent and interval_minutes are required. The defaults include distances
     * from 12 to 24, one active hallucination, nearby placement, a 2-second gaze time, and hostile
     * spawn sounds at volume and pitch 1.0 with distance 8.0.
     */
    private record RawHallucination(List<Identifier> entities, double chancePercent, double intervalMinutes,
                                    double minDistance, double maxDistance, int maxActive,
                                    List<Identifier> dimensions, String placement,
                                    double gazeVanishSeconds, List<Identifier> spawnSounds,
                                    String spawnSoundSource, float spawnSoundVolume,
                                    float spawnSoundPitchMin, float spawnSoundPitchMax,
                                    double spawnSoundDistance) {
        private static final Codec<RawHallucination> CODEC = RecordCodecBuilder.create(instance -> instance.group(
                Identifier.CODEC.listOf().fieldOf("entities").forGetter(RawHallucination::entities),
                Codec.DOUBLE.fieldOf("chance_percent").forGetter(RawHallucination::chancePercent),
                Codec.DOUBLE.fieldOf("interval_minutes").forGetter(RawHallucination::intervalMinutes),
                Codec.DOUBLE.optionalFieldOf("spawn_distance_min", 12.0).forGetter(RawHallucination::minDistance),
                Codec.DOUBLE.optionalFieldOf("spawn_distance_max", 24.0).forGetter(RawHallucination::maxDistance),
                Codec.INT.optionalFieldOf("max_active", 1).forGetter(RawHallucination::maxActive),
                Identifier.CODEC.listOf().optionalFieldOf("dimensions", List.of())
                        .forGetter(RawHallucination::dimensions),
                Codec.STRING.optionalFieldOf("placement", "nearby").forGetter(RawHallucination::placement),
                Codec.DOUBLE.optionalFieldOf("gaze_vanish_seconds", 2.0)
                        .forGetter(RawHallucination::gazeVanishSeconds),
                Identifier.CODEC.listOf().optionalFieldOf("spawn_sounds", List.of())
                        .forGetter(RawHallucination::spawnSounds),
                Codec.STRING.optionalFieldOf("spawn_sound_source", "hostile")
                        .forGetter(RawHallucination::spawnSoundSource),
                Codec.FLOAT.optionalFieldOf("spawn_sound_volume", 1.0F)
                        .forGetter(RawHallucination::spawnSoundVolume),
                Codec.FLOAT.optionalFieldOf("spawn_sound_pitch_min", 1.0F)
                        .forGetter(RawHallucination::spawnSoundPitchMin),
                Codec.FLOAT.optionalFieldOf("spawn_sound_pitch_max", 1.0F)
                        .forGetter(RawHallucination::spawnSoundPitchMax),
                Codec.DOUBLE.optionalFieldOf("spawn_sound_distance", 8.0)
                        .forGetter(RawHallucination::spawnSoundDistance)
        ).apply(instance, RawHallucination::new));
    }
}
