// Stand-in for Minecraft's Component: chat text, translated through Language when shown.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.IllegalFormatException;

import net.minecraft.locale.Language;

/**
 * Here literal and translatable return lambdas; Minecraft returns styleable MutableComponent
 * objects.
 */
public interface Component {
    String getString();

    static Component literal(String text) {
        return () -> text;
    }

    static Component translatable(String key, Object... args) {
        return () -> {
            Object[] shown = Arrays.stream(args).map(arg -> arg instanceof Component component ? component.getString() : arg).toArray();
            try {
                return String.format(Language.get(key), shown);
            } catch (IllegalFormatException exception) {
                return Language.get(key);
            }
        };
    }
}
