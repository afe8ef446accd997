/*
 * Applies a harmful mob effect that, on a server player, keeps configured per-level behaviors in
 * step with the effect's current level. Each time the effect is added, and then once per second,
 * applyLevelEffects first clears stale behaviors and then works out the chain of levels the active
 * level inherits. It clears the behaviors of every other configured level, then applies the
 * behaviors of the chain. The behaviors are attribute modifiers, random sounds and hallucination
 * spawns. The sound and spawn behaviors keep per-player state in maps keyed by player UUID, which
 * clear and the disconnect hook remove.
 */
package net.ixderen.insomnia.effect;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.ixderen.insomnia.debuff.DebuffConfigManager;
import net.ixderen.insomnia.debug.InsomniaDebug;
import net.ixderen.insomnia.entity.HallucinationSpawner;
import net.ixderen.insomnia.entity.HallucinationWatcher;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.protocol.game.ClientboundSoundPacket;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;

public final class SleepDeprivationEffect extends MobEffect {
	public SleepDeprivationEffect() {
		super(MobEffectCategory.HARMFUL, 0x8D78B5);
	}

	@Override
	public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
		// Runs the effect tick only when the remaining duration is a multiple of TICKS_PER_SECOND,
		// so behaviors are reconciled once per second rather than every tick.
		return duration % PlayerTimeTracker.TICKS_PER_SECOND == 0;
	}

	@Override
	public boolean applyEffectTick(ServerLevel level, LivingEntity entity, int amplifier) {
		if (entity instanceof ServerPlayer player) {
			// Amplifiers are zero-based while configured levels start at 1, so amplifier 0 selects
			// level 1.
			applyLevelEffects(player, amplifier + 1);
		}
		// Returning true keeps the effect on the entity; this method never removes it.
		return true;
	}

	@Override
	public void onEffectAdded(LivingEntity entity, int amplifier) {
		super.onEffectAdded(entity, amplifier);
		if (entity instanceof ServerPlayer player) {
			// Reconciles at once when the effect is added, so the player does not wait for the
			// next whole-second tick.
			applyLevelEffects(player, amplifier + 1);
		}
	}

	public static void applyLevelEffects(ServerPlayer player, int activeLevel) {
		// Behaviors that the config manager reports as stale are cleared before anything else, so
		// they leave nothing behind on the player.
		for (LevelBehavior staleBehavior : DebuffConfigManager.staleBehaviors()) {
			staleBehavior.clear(player);
		}

		// Collects the attribute-plus-modifier-id keys wanted by the active chain. Another level
		// that shares such a key is then not cleared just before the chain reapplies it.
		List<LevelEffects> inheritedLevels = inheritedLevels(activeLevel);
		Set<AttributeKey> activeAttributes = new HashSet<>();
		for (LevelEffects level : inheritedLevels) {
			for (LevelBehavior behavior : level.behaviors()) {
				if (behavior instanceof AttributeBehavior attribute) {
					activeAttributes.add(attribute.key());
				}
			}
		}

		// Levels in the active chain are skipped here; contains matches by record equality, so a
		// configured level equal to one in the chain is also skipped.
		for (LevelEffects level : DebuffConfigManager.levels()) {
			if (inheritedLevels.contains(level)) {
				continue;
			}
			for (LevelBehavior behavior : level.behaviors()) {
				// Skipping this key leaves the modifier in place, so apply below sees it already
				// set and does not remove and re-add it every second.
				if (behavior instanceof AttributeBehavior attribute && activeAttributes.contains(attribute.key())) {
					continue;
				}
				behavior.clear(player);
			}
		}

		// Applies in chain order from the lowest index upward, so when two levels in the chain set
		// the same modifier id, the later level's amount and operation end up on the player.
		for (LevelEffects level : inheritedLevels) {
			for (LevelBehavior behavior : level.behaviors()) {
				behavior.apply(player);
			}
		}
	}

	/**
	 * Clears stale behaviors and then every configured level's behaviors, whichever level is
	 * active.
	 */
	public static void clearLevelEffects(ServerPlayer player, int activeLevel) {
		for (LevelBehavior staleBehavior : DebuffConfigManager.staleBehaviors()) {
			staleBehavior.clear(player);
		}
		for (LevelEffects level : DebuffConfigManager.levels()) {
			for (LevelBehavior behavior : level.behaviors()) {
				behavior.clear(player);
			}
		}
	}

	/**
	 * Finds the first configured entry whose level equals activeLevel, then walks back while each
	 * entry inherits the previous one. For levels [1, 2 inherits, 3 inherits] with active level 3,
	 * the walk stops at index 0 and returns all three. If level 2 did not inherit, it would return
	 * [2, 3]. The flag on index 0 is never consulted.
	 */
	private static List<LevelEffects> inheritedLevels(int activeLevel) {
		List<LevelEffects> configured = DebuffConfigManager.levels();
		int activeIndex = -1;
		for (int index = 0; index < configured.size(); index++) {
			if (configured.get(index).level() == activeLevel) {
				activeIndex = index;
				break;
			}
		}
		if (activeIndex < 0) {
			// An unconfigured level yields an empty chain, so applyLevelEffects clears every level
			// and applies nothing.
			return List.of();
		}
		int firstInheritedIndex = activeIndex;
		while (firstInheritedIndex > 0 && configured.get(firstInheritedIndex).inheritsPrevious()) {
			firstInheritedIndex--;
		}
		// Returns a view of the configured list covering both ends of the chain inclusively.
		return configured.subList(firstInheritedIndex, activeIndex + 1);
	}

	/** Clears per-player in-memory state of every configured behavior. */
	public static void onPlayerDisconnect(ServerPlayer player) {
		for (LevelEffects level : DebuffConfigManager.levels()) {
			for (LevelBehavior behavior : level.behaviors()) {
				behavior.onPlayerDisconnect(player);
			}
		}
	}

	/**
	 * Plays the spawn sound of the first configured hallucination behavior that
	 * matches the entity. Returns whether a sound was played.
	 */
	public static boolean playConfiguredSpawnSound(ServerPlayer player, Entity hallucination) {
		// Levels and behaviors are searched in configured order, so the first matching
		// hallucination behavior decides which sound plays.
		for (LevelEffects level : DebuffConfigManager.levels()) {
			for (LevelBehavior behavior : level.behaviors()) {
				if (behavior instanceof RandomHallucinationBehavior hallucinations
						&& hallucinations.tryPlaySpawnSound(player, hallucination)) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * One configured level. An inheriting level contributes every directly
	 * previous level until it reaches one that starts a fresh set.
	 */
	public record LevelEffects(int level, boolean inheritsPrevious, String descriptionTranslationKey,
			List<LevelBehavior> behaviors) {
		/**
		 * Rejects levels outside 1 to 256, turns a null description key into an empty string and
		 * stores an unmodifiable copy of the behaviors.
		 */
		public LevelEffects {
			if (level < 1 || level > 256) {
				throw new IllegalArgumentException("Sleep-deprivation level must be between 1 and 256");
			}
			descriptionTranslationKey = descriptionTranslationKey == null ? "" : descriptionTranslationKey;
			behaviors = List.copyOf(behaviors);
		}
	}

	/**
	 * A per-level effect that is reapplied while its level is active and cleared
	 * once it is not.
	 */
	public interface LevelBehavior {
		/**
		 * Called on every effect tick while the level is in the active chain, so implementations
		 * must tolerate repeated calls.
		 */
		void apply(ServerPlayer player);

		/**
		 * Called each tick for levels outside the chain and on stale behaviors, so it must be
		 * harmless when nothing was applied.
		 */
		void clear(ServerPlayer player);

		/**
		 * Defaults to nothing for behaviors that keep no per-player state.
		 */
		default void onPlayerDisconnect(ServerPlayer player) {}
	}

	/** Reconciles one transient modifier without removing unrelated modifiers. */
	public record AttributeBehavior(Holder<Attribute> attribute, Identifier modifierId, double amount, AttributeModifier.Operation operation) implements LevelBehavior {
		public static AttributeBehavior of(Holder<Attribute> attribute, Identifier modifierId, double amount, AttributeModifier.Operation operation) {
			return new AttributeBehavior(attribute, modifierId, amount, operation);
		}

		@Override
		public void apply(ServerPlayer player) {
			// Attributes the player does not have are ignored.
			AttributeInstance instance = player.getAttribute(attribute);
			if (instance == null) {
				return;
			}
			AttributeModifier desired = new AttributeModifier(modifierId, amount, operation);
			// Replaces the modifier only when the one already stored under this id differs, so a
			// steady level does not rewrite it every second.
			if (!desired.equals(instance.getModifier(modifierId))) {
				instance.addOrUpdateTransientModifier(desired);
			}
		}

		@Override
		public void clear(ServerPlayer player) {
			AttributeInstance instance = player.getAttribute(attribute);
			if (instance != null) {
				// Removes only this behavior's modifier id and leaves other modifiers on the
				// attribute alone.
				instance.removeModifier(modifierId);
			}
		}

		/**
		 * Identifies the modifier by attribute and id alone, so two behaviors with different
		 * amounts still count as the same modifier.
		 */
		private AttributeKey key() {
			return new AttributeKey(attribute, modifierId);
		}
	}

	private record AttributeKey(Holder<Attribute> attribute, Identifier modifierId) {}

	/** Rolls independently per player for a random sound. */
	public static final class RandomSoundBehavior implements LevelBehavior {
		private final List<Holder<SoundEvent>> sounds;
		private final double chance;
		private final long intervalTicks;
		private final SoundSource source;
		private final float volume;
		private final float minPitch;
		private final float maxPitch;
		private final SoundDirection direction;
		private final double distance;
		/**
		 * Game time, per player, at or after which the next chance roll may happen.
		 */
		private final Map<UUID, Long> nextRollAt = new HashMap<>();

		public RandomSoundBehavior(List<Holder<SoundEvent>> sounds, double chancePercent, long intervalTicks,
				SoundSource source, float volume, float minPitch, float maxPitch, SoundDirection direction,
				double distance) {
			this.sounds = List.copyOf(sounds);
			// Stores the percentage as a fraction; 25 becomes 0.25.
			this.chance = chancePercent / 100.0;
			this.intervalTicks = intervalTicks;
			this.source = source;
			this.volume = volume;
			this.minPitch = minPitch;
			this.maxPitch = maxPitch;
			this.direction = direction;
			this.distance = distance;
		}

		@Override
		public void apply(ServerPlayer player) {
			long now = player.level().getGameTime();
			UUID playerId = player.getUUID();
			// A player seen for the first time is scheduled one interval ahead instead of rolling
			// at once. At game time 1000 with a 200-tick interval, the first roll comes on the
			// first effect tick at or after 1200.
			long nextRoll = nextRollAt.computeIfAbsent(playerId, ignored -> now + intervalTicks);
			if (now < nextRoll) {
				return;
			}
			nextRollAt.put(playerId, now + intervalTicks);
			double roll = player.level().getRandom().nextDouble();
			// The roll is in [0, 1), so a chance of 0.25 succeeds on rolls below 0.25, a chance of
			// 1 always succeeds and a chance of 0 never does.
			if (roll >= chance) {
				InsomniaDebug.event(player, "Sound roll failed (roll %.4f, required below %.4f, next attempt in %d ticks)", roll, chance, intervalTicks);
				return;
			}
			float pitch = minPitch + player.level().getRandom().nextFloat() * (maxPitch - minPitch);
			// Requires a non-empty sound list, since nextInt rejects a bound of zero.
			Holder<SoundEvent> sound = sounds.get(player.level().getRandom().nextInt(sounds.size()));
			Vec3 soundPosition = soundPosition(player);
			// The packet goes only to this player's connection, so nobody else hears the sound.
			player.connection.send(new ClientboundSoundPacket(
					sound, source, soundPosition.x(), soundPosition.y(), soundPosition.z(), volume, pitch,
					player.level().getRandom().nextLong()));
			InsomniaDebug.event(player, "Sound played successfully: %s at (%.1f, %.1f, %.1f), source=%s, pitch=%.2f",
				BuiltInRegistries.SOUND_EVENT.getKey(sound.value()), soundPosition.x(),
					soundPosition.y(), soundPosition.z(), source.getName(), pitch);
		}

		@Override
		public void clear(ServerPlayer player) {
			// Forgetting the schedule makes a later reactivation wait a full interval again.
			nextRollAt.remove(player.getUUID());
		}

		@Override
		public void onPlayerDisconnect(ServerPlayer player) {
			nextRollAt.remove(player.getUUID());
		}

		private Vec3 soundPosition(ServerPlayer player) {
			SoundDirection actualDirection = direction;
			if (actualDirection == SoundDirection.RANDOM) {
				SoundDirection[] spatialDirections = {
						SoundDirection.FRONT,
						SoundDirection.BEHIND,
						SoundDirection.LEFT,
						SoundDirection.RIGHT,
				};
				// RANDOM resolves to one of the four side directions and never to AMBIENT.
				actualDirection = spatialDirections[player.level().getRandom().nextInt(spatialDirections.length)];
			}
			// Sounds are placed relative to the player's eye height.
			Vec3 origin = new Vec3(player.getX(), player.getEyeY(), player.getZ());
			if (actualDirection == SoundDirection.AMBIENT) {
				return origin;
			}
			Vec3 look = player.getLookAngle();
			// Flattens the look vector onto the horizontal plane. When the player looks straight
			// up or down its length is near zero, so forward falls back to +Z.
			double horizontalLength = Math.sqrt(look.x() * look.x() + look.z() * look.z());
			Vec3 forward = horizontalLength > 1.0e-6
					? new Vec3(look.x() / horizontalLength, 0.0, look.z() / horizontalLength)
					: new Vec3(0.0, 0.0, 1.0);
			Vec3 offset = switch (actualDirection) {
				// AMBIENT and RANDOM never reach this switch, but it must cover every constant.
				case AMBIENT -> Vec3.ZERO;
				case RANDOM -> Vec3.ZERO;
				case FRONT -> forward;
				case BEHIND -> forward.scale(-1.0);
				// Left and right are the horizontal perpendiculars of forward; facing (0, 0, 1),
				// LEFT gives (1, 0, 0) and RIGHT gives (-1, 0, 0).
				case LEFT -> new Vec3(forward.z(), 0.0, -forward.x());
				case RIGHT -> new Vec3(-forward.z(), 0.0, forward.x());
			};
			// Offsets are unit length, so the sound sits exactly distance blocks from the eyes.
			return origin.add(offset.scale(distance));
		}
	}

	/** Spawns hallucination mobs around the player at the configured placement. */
	public static final class RandomHallucinationBehavior implements LevelBehavior {
		private final List<EntityType<? extends Mob>> entityTypes;
		private final double chance;
		private final long intervalTicks;
		private final double minDistance;
		private final double maxDistance;
		private final int maxActive;
		private final Set<Identifier> dimensions;
		private final HallucinationSpawner.Placement placement;
		private final int watcherGazeTicks;
		private final List<Holder<SoundEvent>> spawnSounds;
		private final SoundSource spawnSoundSource;
		private final float spawnSoundVolume;
		private final float spawnSoundMinPitch;
		private final float spawnSoundMaxPitch;
		private final double spawnSoundDistance;
		private final Map<UUID, Long> nextRollAt = new HashMap<>();
		/**
		 * UUIDs of mobs this behavior spawned, per player, used for the active limit and for
		 * discarding them on clear.
		 */
		private final Map<UUID, Set<UUID>> activeEntities = new HashMap<>();
		/**
		 * These two sets make each skip or limit message log once per stretch instead of every
		 * second.
		 */
		private final Set<UUID> dimensionSkipReported = new HashSet<>();
		private final Set<UUID> activeLimitReported = new HashSet<>();

		public RandomHallucinationBehavior(List<EntityType<? extends Mob>> entityTypes, double chancePercent,
				long intervalTicks, double minDistance, double maxDistance, int maxActive,
				List<Identifier> dimensions, HallucinationSpawner.Placement placement, int watcherGazeTicks,
				List<Holder<SoundEvent>> spawnSounds, SoundSource spawnSoundSource, float spawnSoundVolume,
				float spawnSoundMinPitch, float spawnSoundMaxPitch, double spawnSoundDistance) {
			this.entityTypes = List.copyOf(entityTypes);
			this.chance = chancePercent / 100.0;
			this.intervalTicks = intervalTicks;
			this.minDistance = minDistance;
			this.maxDistance = maxDistance;
			this.maxActive = maxActive;
			this.dimensions = Set.copyOf(dimensions);
			this.placement = placement;
			this.watcherGazeTicks = watcherGazeTicks;
			this.spawnSounds = List.copyOf(spawnSounds);
			this.spawnSoundSource = spawnSoundSource;
			this.spawnSoundVolume = spawnSoundVolume;
			this.spawnSoundMinPitch = spawnSoundMinPitch;
			this.spawnSoundMaxPitch = spawnSoundMaxPitch;
			this.spawnSoundDistance = spawnSoundDistance;
		}

		@Override
		public void apply(ServerPlayer player) {
			// An empty dimension set allows every dimension. Outside an allowed one, the player's
			// hallucinations from this behavior are discarded.
			if (!dimensions.isEmpty() && !dimensions.contains(player.level().dimension().identifier())) {
				if (dimensionSkipReported.add(player.getUUID())) {
					InsomniaDebug.event(player, "Hallucination entry skipped: dimension %s is not in allowed dimensions %s",
							player.level().dimension().identifier(), dimensions);
				}
				clear(player);
				return;
			}
			dimensionSkipReported.remove(player.getUUID());
			UUID playerId = player.getUUID();
			Set<UUID> entities = activeEntities.computeIfAbsent(playerId, ignored -> new HashSet<>());
			// Drops mobs that no longer exist or were removed before counting, searching every
			// dimension.
			entities.removeIf(entityId -> {
				Entity entity = player.level().getEntityInAnyDimension(entityId);
				return entity == null || entity.isRemoved();
			});
			// The limit is checked before the interval, so the timer does not advance while at the
			// limit. Once a slot frees up and the scheduled time has passed, the roll happens on
			// the next tick.
			if (entities.size() >= maxActive) {
				if (activeLimitReported.add(playerId)) {
					InsomniaDebug.event(player, "Hallucination roll deferred: active entity limit reached (%d/%d)",
							entities.size(), maxActive);
				}
				return;
			}
			activeLimitReported.remove(playerId);
			long now = player.level().getGameTime();
			long nextRoll = nextRollAt.computeIfAbsent(playerId, ignored -> now + intervalTicks);
			if (now < nextRoll) {
				return;
			}
			nextRollAt.put(playerId, now + intervalTicks);
			double roll = player.level().getRandom().nextDouble();
			if (roll >= chance) {
				InsomniaDebug.event(player, "Hallucination roll failed (roll %.4f, required below %.4f, placement=%s)",
						roll, chance, placement.name().toLowerCase(Locale.ROOT));
				return;
			}
			// Requires a non-empty type list, since nextInt rejects a bound of zero.
			EntityType<? extends Mob> type = entityTypes.get(player.level().getRandom().nextInt(entityTypes.size()));
			// A null result means the spawner found no usable position; the interval is consumed
			// anyway.
			Mob hallucination = HallucinationSpawner.spawnRandom(player, type, minDistance, maxDistance, placement);
			if (hallucination != null) {
				if (hallucination instanceof HallucinationWatcher watcher) {
					watcher.setRequiredGazeTicks(watcherGazeTicks);
				}
				entities.add(hallucination.getUUID());
				// The spawn sound plays only after a successful spawn.
				playSpawnSound(player, hallucination);
				InsomniaDebug.event(player, "Hallucination spawned successfully: %s at (%.1f, %.1f, %.1f), placement=%s, active=%d/%d",
						EntityType.getKey(type), hallucination.getX(), hallucination.getY(),
						hallucination.getZ(), placement.name().toLowerCase(Locale.ROOT), entities.size(), maxActive);
			} else {
				InsomniaDebug.event(player, "Hallucination spawn failed for %s: no valid loaded position with solid ground, clearance, collision safety%s after 12 attempts",
						EntityType.getKey(type),
						placement == HallucinationSpawner.Placement.MID_VIEW_DISTANCE ? ", and direct line of sight" : "");
			}
		}

		/**
		 * Places the sound on the line from the player's eyes to the mob's eyes, at most
		 * spawnSoundDistance along it. A mob 20 blocks away with a distance of 8 is heard 8 blocks
		 * toward it, while a mob 5 blocks away is heard at its eyes. When the eyes coincide, the
		 * sound plays at the player.
		 */
		private void playSpawnSound(ServerPlayer player, Entity hallucination) {
			if (spawnSounds.isEmpty()) {
				return;
			}
			Holder<SoundEvent> sound = spawnSounds.get(player.level().getRandom().nextInt(spawnSounds.size()));
			float pitch = spawnSoundMinPitch + player.level().getRandom().nextFloat()
					* (spawnSoundMaxPitch - spawnSoundMinPitch);
			Vec3 origin = new Vec3(player.getX(), player.getEyeY(), player.getZ());
			Vec3 towardEntity = new Vec3(hallucination.getX(), hallucination.getEyeY(), hallucination.getZ()).subtract(origin);
			double actualDistance = towardEntity.length();
			Vec3 soundPosition = actualDistance > 1.0e-6
				? origin.add(towardEntity.scale(Math.min(spawnSoundDistance, actualDistance) / actualDistance))
					: origin;
			player.connection.send(new ClientboundSoundPacket(sound, spawnSoundSource, soundPosition.x(),
					soundPosition.y(), soundPosition.z(), spawnSoundVolume, pitch,
					player.level().getRandom().nextLong()));
			InsomniaDebug.event(player,
				"Hallucination spawn sound played: %s toward %s, source=%s, directional distance=%.1f, pitch=%.2f",
					BuiltInRegistries.SOUND_EVENT.getKey(sound.value()),
					EntityType.getKey(hallucination.getType()),
					spawnSoundSource.getName(), Math.min(spawnSoundDistance, actualDistance), pitch);
		}

		/**
		 * Matches only by entity type, allowed dimension and having sounds; it does not look at
		 * the active level or the active limit.
		 */
		private boolean tryPlaySpawnSound(ServerPlayer player, Entity hallucination) {
			if (!entityTypes.contains(hallucination.getType())) {
				return false;
			}
			if (!dimensions.isEmpty() && !dimensions.contains(player.level().dimension().identifier())) {
				return false;
			}
			if (spawnSounds.isEmpty()) {
				return false;
			}
			playSpawnSound(player, hallucination);
			return true;
		}

		@Override
		public void clear(ServerPlayer player) {
			nextRollAt.remove(player.getUUID());
			activeLimitReported.remove(player.getUUID());
			// Discards every mob this behavior spawned for the player, in whatever dimension it
			// is, and forgets them.
			Set<UUID> entities = activeEntities.remove(player.getUUID());
			if (entities != null) {
				for (UUID entityId : entities) {
					Entity entity = player.level().getEntityInAnyDimension(entityId);
					if (entity != null) {
						entity.discard();
					}
				}
			}
		}

		@Override
		public void onPlayerDisconnect(ServerPlayer player) {
			clear(player);
			// clear leaves the dimension-skip flag set, so disconnect removes it explicitly.
			dimensionSkipReported.remove(player.getUUID());
			activeLimitReported.remove(player.getUUID());
		}
	}

	public enum SoundDirection {
		AMBIENT,
		FRONT,
		BEHIND,
		LEFT,
		RIGHT,
		RANDOM;

		public static SoundDirection parse(String value) {
			try {
				// Parsing ignores case through a root-locale uppercase, so "left" gives LEFT. An
				// unknown name is rethrown with the offending value in the message.
				return valueOf(value.toUpperCase(Locale.ROOT));
			} catch (IllegalArgumentException exception) {
				throw new IllegalArgumentException("Unknown sound direction " + value, exception);
			}
		}
	}
}
