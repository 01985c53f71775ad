/*
 * Holds the client's HUD timer display preferences in static state and saves them as
 * pretty-printed JSON in the config directory, through Gson and a private Data holder. load reads
 * the file, or writes the defaults when the file is absent. A read or parse failure logs a warning
 * and falls back to defaults in memory without rewriting the file. Setters store values as given,
 * apart from colour masking, and sanitize fills nulls and clamps scale and offsets after each load
 * and before each save.
 */
package com.altanor.client;

import com.altanor.CopyPaste;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.fml.loading.FMLPaths;

public final class ClientHudSettings {
    public enum Position {
        TOP_LEFT,
        TOP_CENTER,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_CENTER,
        BOTTOM_RIGHT
    }

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path FILE = FMLPaths.CONFIGDIR.get().resolve("lookmultiply-client.json");

    private static Data data = new Data();

    private ClientHudSettings() {
    }

    public static void load() {
        if (!Files.exists(FILE)) {
            save();
            return;
        }

        try (Reader reader = Files.newBufferedReader(FILE)) {
            // Gson returns null for an empty file, which leaves the current data in place; keys
            // missing from the JSON keep the Data field defaults.
            Data loaded = GSON.fromJson(reader, Data.class);
            if (loaded != null) {
                data = loaded;
                sanitize();
            }
        } catch (Exception exception) {
            CopyPaste.LOGGER.warn("Could not load Look & Multiply client settings.", exception);
            data = new Data();
        }
    }

    public static void save() {
        sanitize();

        try {
            Files.createDirectories(FILE.getParent());
            try (Writer writer = Files.newBufferedWriter(FILE)) {
                GSON.toJson(data, writer);
            }
        } catch (IOException exception) {
            CopyPaste.LOGGER.warn("Could not save Look & Multiply client settings.", exception);
        }
    }

    public static void reset() {
        // Replaces everything with defaults and writes them straight to disk.
        data = new Data();
        save();
    }

    private static void sanitize() {
        if (data.position == null) {
            data.position = Position.BOTTOM_CENTER;
        }

        if (data.timerTemplate == null || data.timerTemplate.isBlank()) {
            data.timerTemplate = "{remaining:.2}";
        }

        // Scale is limited to 0.5 to 3.0 and offsets to ±10000; for example, a stored scale of 5.0
        // becomes 3.0 and an offsetX of 20000 becomes 10000.
        data.scale = Math.max(0.50D, Math.min(data.scale, 3.00D));
        data.offsetX = Math.max(-10000, Math.min(data.offsetX, 10000));
        data.offsetY = Math.max(-10000, Math.min(data.offsetY, 10000));
    }

    public static boolean isVisible() {
        return data.visible;
    }

    public static void setVisible(boolean value) {
        data.visible = value;
    }

    public static String getTimerTemplate() {
        return data.timerTemplate;
    }

    public static void setTimerTemplate(String value) {
        data.timerTemplate = value;
    }

    public static Position getPosition() {
        return data.position;
    }

    public static void setPosition(Position value) {
        data.position = value;
    }

    public static int getOffsetX() {
        return data.offsetX;
    }

    public static void setOffsetX(int value) {
        data.offsetX = value;
    }

    public static int getOffsetY() {
        return data.offsetY;
    }

    public static void setOffsetY(int value) {
        data.offsetY = value;
    }

    public static double getScale() {
        return data.scale;
    }

    public static void setScale(double value) {
        data.scale = value;
    }

    public static int getEnabledColor() {
        return data.enabledColor;
    }

    public static void setEnabledColor(int value) {
        // Keeps only the low 24 RGB bits, so 0xFF112233 becomes 0x112233; colours read from the
        // file skip this mask, because sanitize leaves them alone.
        data.enabledColor = value & 0xFFFFFF;
    }

    public static int getDisabledColor() {
        return data.disabledColor;
    }

    public static void setDisabledColor(int value) {
        data.disabledColor = value & 0xFFFFFF;
    }

    public static boolean hasShadow() {
        return data.shadow;
    }

    public static void setShadow(boolean value) {
        data.shadow = value;
    }

    /**
     * Field initializers serve both as first-run defaults and as values for keys absent from the
     * file.
     */
    private static final class Data {
        boolean visible = true;
        String timerTemplate = "{remaining:.2}";
        Position position = Position.BOTTOM_CENTER;
        int offsetX = 0;
        int offsetY = 0;
        double scale = 1.00D;
        int enabledColor = 0xFFFFFF;
        int disabledColor = 0xFF5555;
        boolean shadow = true;
    }
}
