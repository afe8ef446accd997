/*
 * Works out which configured sleep deprivation grade applies to a player's awake time and keeps
 * the single SLEEP_DEPRIVATION effect in step with it. update swaps the effect only when the
 * grade's level changes and announces each newly applied grade in chat, while clear strips it
 * outright. Both methods call SleepDeprivationEffect.clearLevelEffects with the old level before
 * removing the effect, so the side effects of that level go with it. Grades come from
 * DebuffConfigManager.grades() and are chosen by activeGrade.
 */
package net.ixderen.insomnia.debuff;

import net.ixderen.insomnia.effect.InsomniaEffects;
import net.ixderen.insomnia.effect.SleepDeprivationEffect;
import net.ixderen.insomnia.time.PlayerTimeTracker;
import net.ixderen.insomnia.time.TimeTrackingCommand;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffectInstance;

/** Applies and clears the sleep deprivation grade that matches how long a player has been awake. */
public final class InsomniaDebuffs {
    private InsomniaDebuffs() {
    }

    /**
     * Call this repeatedly with the current awake time; for example, with grades at 24000 ticks
     * (level 1) and 72000 ticks (level 2), 80000 ticks selects level 2, which is amplifier 1.
     */
    public static void update(ServerPlayer player, long awakeTicks) {
        DebuffGrade grade = activeGrade(awakeTicks);
        MobEffectInstance current = player.getEffect(InsomniaEffects.SLEEP_DEPRIVATION);
        if (grade == null) {
            if (current != null) {
                // The stored amplifier is zero-based, so adding one turns it back into the level
                // that clearLevelEffects expects.
                SleepDeprivationEffect.clearLevelEffects(player, current.getAmplifier() + 1);
                player.removeEffect(InsomniaEffects.SLEEP_DEPRIVATION);
            }
            return;
        }
        int amplifier = grade.effectLevel() - 1;
        // A different amplifier means the grade moved up or down, so the old level's side effects
        // are cleared and current is nulled to force a fresh add below.
        if (current != null && current.getAmplifier() != amplifier) {
            SleepDeprivationEffect.clearLevelEffects(player, current.getAmplifier() + 1);
            player.removeEffect(InsomniaEffects.SLEEP_DEPRIVATION);
            current = null;
        }
        boolean alreadyApplied = current != null
                && current.isInfiniteDuration()
                && current.getAmplifier() == amplifier
                && !current.isVisible()
                && current.showIcon();
        if (!alreadyApplied) {
            // A duration of -1 is infinite, and the flags turn off ambient and particles while
            // keeping the icon, which is what the check above tests for, so the chat message is
            // not repeated on every call.
            player.addEffect(new MobEffectInstance(InsomniaEffects.SLEEP_DEPRIVATION, -1, amplifier, false, false, true));
            player.sendSystemMessage(TimeTrackingCommand.message(
                    "message.insomnia.grade_applied",
                    Component.translatable(grade.translationKey() + ".name"),
                    Component.translatable(DebuffConfigManager.descriptionKey(
                            grade.effectLevel(),
                            grade.translationKey() + ".description"))));
        }
    }

    /**
     * When the effect is already gone, the grade for awakeTicks is still used to clear that
     * level's side effects.
     */
    public static void clear(ServerPlayer player, long awakeTicks) {
        MobEffectInstance current = player.getEffect(InsomniaEffects.SLEEP_DEPRIVATION);
        DebuffGrade grade = activeGrade(awakeTicks);
        if (current != null) {
            SleepDeprivationEffect.clearLevelEffects(player, current.getAmplifier() + 1);
        } else if (grade != null) {
            SleepDeprivationEffect.clearLevelEffects(player, grade.effectLevel());
        }
        player.removeEffect(InsomniaEffects.SLEEP_DEPRIVATION);
    }

    /**
     * Picks the grade with the highest afterTicks that is not above awakeTicks, whatever the list
     * order; on equal thresholds the first one wins, and it returns null when nothing qualifies.
     */
    private static DebuffGrade activeGrade(long awakeTicks) {
        DebuffGrade active = null;
        for (DebuffGrade grade : DebuffConfigManager.grades()) {
            if (awakeTicks >= grade.afterTicks()
                    && (active == null || grade.afterTicks() > active.afterTicks())) {
                active = grade;
            }
        }
        return active;
    }

    public record DebuffGrade(long afterTicks, int effectLevel, String translationKey) {
        public DebuffGrade {
            if (afterTicks < 0L) {
                throw new IllegalArgumentException("Debuff threshold cannot be negative");
            }
            // The upper bound of 256 keeps the derived amplifier (level minus one) at 255 or
            // below.
            if (effectLevel < 1 || effectLevel > 256) {
                throw new IllegalArgumentException("Effect level must be between 1 and 256");
            }
            if (translationKey.isBlank()) {
                throw new IllegalArgumentException("A grade translation key is required");
            }
        }

        public static DebuffGrade afterDays(long days, int effectLevel, String translationKey) {
            // multiplyExact throws ArithmeticException on overflow instead of wrapping into a
            // negative threshold.
            return new DebuffGrade(Math.multiplyExact(days, PlayerTimeTracker.TICKS_PER_DAY), effectLevel, translationKey);
        }
    }
}
