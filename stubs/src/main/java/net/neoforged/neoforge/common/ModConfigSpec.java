// Stand-in for NeoForge's ModConfigSpec, written from the mod's calls: a Builder with push, pop,
// comment, define and defineInRange, each value's get(), and load(Path) for the host, which reads
// and writes a small TOML file itself (no TOML library is available).
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A built config: its values in definition order. The file has one [table] per push path, each
 * value under it with its comment, range and default as # lines:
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

    private final List<ConfigValue<?>> values;

    private ModConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /**
     * Reads the file where it exists; a value that is missing, malformed or out of its range takes
     * its default, with a warning. Where the file is absent, writes it with every default.
     */
    public void load(Path file) throws IOException {
        if (!Files.exists(file)) {
            write(file);
        }
        Map<String, String> read = new HashMap<>();
        String table = "";
        for (String line : Files.readAllLines(file)) {
            int comment = line.indexOf('#');
            line = (comment < 0 ? line : line.substring(0, comment)).strip();
            int equals = line.indexOf('=');
            if (line.startsWith("[") && line.endsWith("]")) {
                table = line.substring(1, line.length() - 1).strip();
            } else if (equals > 0) {
                read.put(table + "." + line.substring(0, equals).strip(), line.substring(equals + 1).strip());
            }
        }
        for (ConfigValue<?> value : values) {
            value.load(read.get(value.table + "." + value.key), file);
        }
    }

    private void write(Path file) throws IOException {
        StringBuilder out = new StringBuilder();
        String table = null;
        for (ConfigValue<?> value : values) {
            if (!value.table.equals(table)) {
                table = value.table;
                out.append(out.length() > 0 ? "\n" : "").append('[').append(table).append("]\n");
            }
            for (String line : value.comment) {
                out.append('#').append(line).append('\n');
            }
            if (value.range != null) {
                out.append("#Range: ").append(value.range).append('\n');
            }
            // Double.toString always writes a point, so a double reads back as one.
            out.append("#Default: ").append(value.defaultValue).append('\n')
                    .append(value.key).append(" = ").append(value.defaultValue).append('\n');
        }
        Files.createDirectories(file.toAbsolutePath().getParent());
        Files.writeString(file, out);
    }

    /** Collects values under the current push path; each comment applies to the next define. */
    public static final class Builder {
        private final List<String> path = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private List<String> comment = List.of();

        public Builder push(String name) {
            path.add(name);
            return this;
        }

        public Builder pop() {
            path.remove(path.size() - 1);
            return this;
        }

        public Builder comment(String... lines) {
            comment = List.of(lines);
            return this;
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return add(new BooleanValue(this, key, defaultValue));
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return add(new DoubleValue(this, key, defaultValue, min, max));
        }

        public IntValue defineInRange(String key, int defaultValue, int min, int max) {
            return add(new IntValue(this, key, defaultValue, min, max));
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(List.copyOf(values));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = List.of();
            return value;
        }
    }

    /** One value of the config; get() answers only once the spec has been loaded. */
    public abstract static class ConfigValue<T extends Comparable<T>> {
        private final String table;
        private final String key;
        private final List<String> comment;
        private final T defaultValue;
        private final T min;
        private final T max;
        private final String range;
        private final Function<String, T> parser;
        private T value;

        private ConfigValue(Builder builder, String key, T defaultValue, T min, T max, Function<String, T> parser) {
            this.table = String.join(".", builder.path);
            this.key = key;
            this.comment = builder.comment;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.range = min == null ? null : min + " ~ " + max;
            this.parser = parser;
        }

        public T get() {
            if (value == null) {
                throw new IllegalStateException("Config value " + table + "." + key + " read before its config was loaded");
            }
            return value;
        }

        private void load(String text, Path file) {
            T parsed;
            try {
                parsed = text == null ? null : parser.apply(text);
            } catch (NumberFormatException exception) {
                parsed = null;
            }
            if (parsed == null || (min != null && (parsed.compareTo(min) < 0 || parsed.compareTo(max) > 0))) {
                LOGGER.warn("{}: {}.{} = {} is missing, malformed or out of range; using its default {}",
                        file, table, key, text, defaultValue);
                parsed = defaultValue;
            }
            value = parsed;
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        private DoubleValue(Builder builder, String key, double defaultValue, double min, double max) {
            super(builder, key, defaultValue, min, max, Double::valueOf);
        }
    }

    public static final class IntValue extends ConfigValue<Integer> {
        private IntValue(Builder builder, String key, int defaultValue, int min, int max) {
            super(builder, key, defaultValue, min, max, Integer::valueOf);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        private BooleanValue(Builder builder, String key, boolean defaultValue) {
            super(builder, key, defaultValue, null, null,
                    text -> text.equals("true") || text.equals("false") ? Boolean.valueOf(text) : null);
        }
    }
}
