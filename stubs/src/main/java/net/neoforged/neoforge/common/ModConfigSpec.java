// Stand-in for NeoForge's ModConfigSpec, written from the mod's calls: a Builder with push, pop,
// comment, define and defineInRange, each value's get(), and load(Path) for the host, which reads
// and writes a small TOML file itself (no TOML library is available).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A built config: its values in definition order. The file it reads and writes looks like this
 * (no header; one table per push path, dotted for nested pushes):
 *
 * <pre>
 * [duplication]
 * #Maximum entity targeting distance in blocks.
 * #Range: 1.0 ~ 256.0
 * #Default: 64.0
 * maxCopyDistance = 64.0
 * </pre>
 */
public final class ModConfigSpec {

    private static final Logger LOGGER = LoggerFactory.getLogger(ModConfigSpec.class);

    // Names are written into the file unquoted, so they must be TOML bare keys to read back.
    private static final Pattern BARE_KEY = Pattern.compile("[A-Za-z0-9_-]+");
    private static final Pattern INTEGER = Pattern.compile("[+-]?\\d+");
    private static final Pattern DECIMAL = Pattern.compile("[+-]?\\d+(\\.\\d+)?([eE][+-]?\\d+)?");

    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file where it exists; a value that is missing, malformed or out of its range takes
     * its default, with a warning. Where the file is absent, writes it with every default.
     */
    public void load(Path file) {
        try {
            if (Files.exists(file)) {
                Map<String, String> read = read(file);
                for (ConfigValue<?> value : values) {
                    value.loadFrom(read.get(value.name()), file);
                }
            } else {
                write(file);
                for (ConfigValue<?> value : values) {
                    value.loadDefault();
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Could not load config " + file, e);
        }
    }

    /** Maps each dotted name (table + key) to its value's text, comments stripped. */
    private static Map<String, String> read(Path file) throws IOException {
        Map<String, String> read = new HashMap<>();
        String table = "";
        List<String> lines = Files.readAllLines(file, StandardCharsets.UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            String line = stripComment(lines.get(i));
            if (line.isEmpty()) {
                continue;
            }
            int equals = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                table = dottedName(line.substring(1, line.length() - 1));
            } else if (equals > 0) {
                String key = dottedName(line.substring(0, equals));
                read.put(table.isEmpty() ? key : table + "." + key, line.substring(equals + 1).strip());
            } else {
                LOGGER.warn("Ignoring line {} of {}, which is neither a [table] nor key = value: {}",
                        i + 1, file, lines.get(i));
            }
        }
        return read;
    }

    /** Cuts a trailing # comment, leaving a # inside a quoted string alone. */
    private static String stripComment(String line) {
        char quote = 0;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            if (quote != 0) {
                if (c == '\\' && quote == '"') {
                    i++;
                } else if (c == quote) {
                    quote = 0;
                }
            } else if (c == '"' || c == '\'') {
                quote = c;
            } else if (c == '#') {
                return line.substring(0, i).strip();
            }
        }
        return line.strip();
    }

    // TOML allows spaces around the dots of "a . b"; the lookup keys have none.
    private static String dottedName(String text) {
        return Arrays.stream(text.split("\\.", -1)).map(String::strip).collect(Collectors.joining("."));
    }

    private void write(Path file) throws IOException {
        // The root table is seeded first: values outside any push must come before the first
        // [table] header or they would be read as part of it.
        Map<String, List<ConfigValue<?>>> tables = new LinkedHashMap<>();
        tables.put("", new ArrayList<>());
        for (ConfigValue<?> value : values) {
            tables.computeIfAbsent(String.join(".", value.path), table -> new ArrayList<>()).add(value);
        }
        StringBuilder out = new StringBuilder();
        for (Map.Entry<String, List<ConfigValue<?>>> table : tables.entrySet()) {
            if (table.getValue().isEmpty()) {
                continue;
            }
            if (!table.getKey().isEmpty()) {
                if (out.length() > 0) {
                    out.append('\n');
                }
                out.append('[').append(table.getKey()).append("]\n");
            }
            for (ConfigValue<?> value : table.getValue()) {
                value.writeTo(out);
            }
        }
        Path parent = file.toAbsolutePath().getParent();
        if (parent != null) {
            Files.createDirectories(parent);
        }
        Files.writeString(file, out, StandardCharsets.UTF_8);
    }

    private static String checkName(String name) {
        if (!BARE_KEY.matcher(name).matches()) {
            throw new IllegalArgumentException("Config name must be a bare TOML key ([A-Za-z0-9_-]+): " + name);
        }
        return name;
    }

    /** Collects values under the current push path; each comment applies to the next define. */
    public static final class Builder {

        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder push(String name) {
            requireNoPendingComment();
            path.add(checkName(name));
            return this;
        }

        public Builder pop() {
            requireNoPendingComment();
            if (path.isEmpty()) {
                throw new IllegalStateException("pop() without a matching push()");
            }
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            // A line with a line break becomes several # lines so that the file stays readable.
            comment = Arrays.stream(lines).flatMap(String::lines).toList();
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(this, key, defaultValue));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            // Written as !(in range) so that a NaN default is refused too.
            if (!(min <= defaultValue && defaultValue <= max)) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + key
                        + " is outside its range " + min + " ~ " + max);
            }
            return add(new DoubleValue(this, key, defaultValue, min, max));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            if (defaultValue < min || defaultValue > max) {
                throw new IllegalArgumentException("Default " + defaultValue + " of " + key
                        + " is outside its range " + min + " ~ " + max);
            }
            return add(new IntValue(this, key, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            requireNoPendingComment();
            if (!path.isEmpty()) {
                throw new IllegalStateException("build() with pushes left open: " + String.join(".", path));
            }
            return new ModConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            for (ConfigValue<?> other : values) {
                if (other.name().equals(value.name())) {
                    throw new IllegalArgumentException("Config value defined twice: " + value.name());
                }
            }
            values.add(value);
            comment = List.of();
            return value;
        }

        // A comment is meant for a value; one left over at a push, pop or build would silently
        // land on the wrong value or nowhere.
        private void requireNoPendingComment() {
            if (!comment.isEmpty()) {
                throw new IllegalStateException("comment() not followed by a define: " + comment);
            }
        }
    }

    /** One value of the config; get() answers only once the spec has been loaded. */
    public abstract static class ConfigValue<T> {

        private final List<String> path;
        private final String key;
        private final List<String> comment;
        private final T defaultValue;
        private T value;
        private boolean loaded;

        private ConfigValue(Builder builder, String key, T defaultValue) {
            this.path = List.copyOf(builder.path);
            this.key = checkName(key);
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
        }

        public T get() {
            if (!loaded) {
                throw new IllegalStateException("Config value " + name() + " read before its config was loaded");
            }
            return value;
        }

        /** The value that the file's text stands for, or null when it is not of this kind. */
        abstract T parse(String text);

        /** What parse accepts, for the warning, e.g. "a number". */
        abstract String kind();

        boolean inRange(T candidate) {
            return true;
        }

        /** "min ~ max" for ranged values, else null. */
        String range() {
            return null;
        }

        String name() {
            return path.isEmpty() ? key : String.join(".", path) + "." + key;
        }

        private void loadDefault() {
            value = defaultValue;
            loaded = true;
        }

        private void loadFrom(String text, Path file) {
            value = accept(text, file);
            loaded = true;
        }

        private T accept(String text, Path file) {
            if (text == null) {
                LOGGER.warn("{} has no value for {}; using its default {}", file, name(), defaultValue);
                return defaultValue;
            }
            T parsed = parse(text);
            if (parsed == null) {
                LOGGER.warn("{}: {} = {} is not {}; using its default {}", file, name(), text, kind(), defaultValue);
                return defaultValue;
            }
            if (!inRange(parsed)) {
                LOGGER.warn("{}: {} = {} is outside its range {}; using its default {}",
                        file, name(), text, range(), defaultValue);
                return defaultValue;
            }
            return parsed;
        }

        private void writeTo(StringBuilder out) {
            for (String line : comment) {
                out.append('#').append(line).append('\n');
            }
            if (range() != null) {
                out.append("#Range: ").append(range()).append('\n');
            }
            // Double.toString always writes a point or an exponent, so a double reads back as one.
            out.append("#Default: ").append(defaultValue).append('\n');
            out.append(key).append(" = ").append(defaultValue).append('\n');
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {

        private final double min;
        private final double max;

        private DoubleValue(Builder builder, String key, double defaultValue, double min, double max) {
            super(builder, key, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Double parse(String text) {
            // An integer is a fine double too, as in a hand edit "maxCopyDistance = 10".
            return DECIMAL.matcher(text).matches() ? Double.valueOf(text) : null;
        }

        @Override
        String kind() {
            return "a number";
        }

        @Override
        boolean inRange(Double candidate) {
            return min <= candidate && candidate <= max;
        }

        @Override
        String range() {
            return min + " ~ " + max;
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {

        private final int min;
        private final int max;

        private IntValue(Builder builder, String key, int defaultValue, int min, int max) {
            super(builder, key, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Integer parse(String text) {
            if (!INTEGER.matcher(text).matches()) {
                return null;
            }
            try {
                return Integer.valueOf(text);
            } catch (NumberFormatException e) {
                // Digits only, so this is an overflow: it is no int, whatever the range says.
                return null;
            }
        }

        @Override
        String kind() {
            return "an integer";
        }

        @Override
        boolean inRange(Integer candidate) {
            return min <= candidate && candidate <= max;
        }

        @Override
        String range() {
            return min + " ~ " + max;
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {

        private BooleanValue(Builder builder, String key, boolean defaultValue) {
            super(builder, key, defaultValue);
        }

        @Override
        Boolean parse(String text) {
            return switch (text) {
                case "true" -> Boolean.TRUE;
                case "false" -> Boolean.FALSE;
                default -> null;
            };
        }

        @Override
        String kind() {
            return "true or false";
        }
    }
}
