// Stand-in for Minecraft's Language, written from the mod's calls: the en_us texts behind
// Component.translatable, read from every assets/<namespace>/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Locale;
import java.util.Map;

public final class Language {
    private static Map<String, String> translations = Map.of();

    private Language() {
    }

    /** Replaces what was loaded before; of two files with the same key the later one wins. */
    public static void load(Collection<String> namespaces) {
        ClassLoader loader = Language.class.getClassLoader();
        Map<String, String> loaded = new HashMap<>();
        for (String namespace : namespaces) {
            String path = "assets/" + namespace + "/lang/en_us.json";
            try {
                Enumeration<URL> files = loader.getResources(path);
                while (files.hasMoreElements()) {
                    read(files.nextElement(), loaded);
                }
            } catch (IOException exception) {
                throw new UncheckedIOException("Cannot read " + path, exception);
            }
        }
        translations = Map.copyOf(loaded);
    }

    private static void read(URL file, Map<String, String> into) throws IOException {
        try (Reader reader = new InputStreamReader(file.openStream(), StandardCharsets.UTF_8)) {
            for (Map.Entry<String, JsonElement> entry : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                into.put(entry.getKey(), entry.getValue().getAsString());
            }
        }
    }

    /**
     * The text for the key with the arguments filled in where it has %s or %1$s; an unknown key
     * shows as itself, as in the game. A text whose % signs do not fit its arguments is shown as
     * written rather than failing the whole screen or message.
     */
    public static String translate(String key, Object... args) {
        String pattern = translations.get(key);
        if (pattern == null) {
            return key;
        }
        try {
            return String.format(Locale.ROOT, pattern, args);
        } catch (IllegalFormatException exception) {
            return pattern;
        }
    }
}
