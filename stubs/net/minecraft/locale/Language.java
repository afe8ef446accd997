// Stand-in for Minecraft's Language: English text from each mod's assets/<id>/lang/en_us.json.
package net.minecraft.locale;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.fabricmc.loader.api.FabricLoader;

public final class Language {
    private static Map<String, String> table;

    private Language() {
    }

    /** The English text for a key, or the key itself when no file has it. */
    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            for (JsonObject mod : FabricLoader.mods()) {
                // Only each mod's en_us file is read, not Minecraft's own language files.
                String file = "/assets/" + mod.get("id").getAsString() + "/lang/en_us.json";
                try (InputStream in = Language.class.getResourceAsStream(file)) {
                    if (in != null) {
                        JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                                .entrySet().forEach(entry -> table.put(entry.getKey(), entry.getValue().getAsString()));
                    }
                } catch (IOException exception) {
                    throw new UncheckedIOException(exception);
                }
            }
        }
        return table.getOrDefault(key, key);
    }
}
