/*
 * Screen for editing three timer numbers: the start time and minimum time in seconds, and the
 * decrease duration in hours. The boxes start from ClientTimerState's current values.
 * applySettings parses and range-checks them, then sends a SettingsUpdatePayload with reset set to
 * false. resetSettings sends the PlayerSettings defaults with reset set to true and shows those
 * defaults in the boxes. setSuccess and setError set the status line's text and colour together,
 * and the success text reflects only that the packet was sent.
 */
package com.altanor.client;

import com.altanor.network.SettingsUpdatePayload;
import com.altanor.timer.PlayerSettings;

import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class TimerSettingsScreen extends Screen {
    private final Screen parent;
    private EditBox startTimeBox;
    private EditBox minimumTimeBox;
    private EditBox durationBox;
    private Component status = Component.empty();
    /**
     * This colour is always set together with status, through setSuccess or setError.
     */
    private int statusColor = 0x55FF55;

    public TimerSettingsScreen(Screen parent) {
        super(Component.translatable("screen.copypaste.timer.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // This is the layout anchor. render repeats the 72 offset so that the labels sit 11 px
        // above their boxes.
        int startY = this.height / 2 - 72;

        startTimeBox = createNumberBox(centerX - 75, startY, ClientTimerState.getStartTimeSeconds());
        minimumTimeBox = createNumberBox(centerX - 75, startY + 42, ClientTimerState.getMinimumTimeSeconds());
        durationBox = createNumberBox(centerX - 75, startY + 84, ClientTimerState.getDecreaseDurationHours());
        // createNumberBox does not add its box as a widget, so the boxes are added here.
        this.addRenderableWidget(startTimeBox);
        this.addRenderableWidget(minimumTimeBox);
        this.addRenderableWidget(durationBox);

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.apply"), button -> applySettings())
                .bounds(centerX - 155, startY + 126, 100, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.reset_defaults"), button -> resetSettings())
                .bounds(centerX - 50, startY + 126, 100, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> Minecraft.getInstance().setScreen(this.parent))
                .bounds(centerX + 55, startY + 126, 100, 20)
                .build());
    }

    private EditBox createNumberBox(int x, int y, double value) {
        EditBox box = new EditBox(this.font, x, y, 150, 20, Component.empty());
        box.setValue(formatNumber(value));
        box.setMaxLength(16);
        return box;
    }

    private void applySettings() {
        try {
            double start = parse(startTimeBox.getValue());
            double minimum = parse(minimumTimeBox.getValue());
            double duration = parse(durationBox.getValue());

            // Accepted ranges, with inclusive bounds: the start time is 0.05 to 3600 s, the
            // minimum is 0.05 s up to the start time, and the duration is 0.01 to 10000 h. For
            // example, start 2 with minimum 3 is rejected and nothing is sent.
            if (start < 0.05D || start > 3600.0D || minimum < 0.05D || minimum > start || duration < 0.01D || duration > 10000.0D) {
                setError(Component.translatable("screen.copypaste.timer.invalid"));
                return;
            }

            PacketDistributor.sendToServer(new SettingsUpdatePayload(start, minimum, duration, false));
            setSuccess(Component.translatable("screen.copypaste.applied"));
        } catch (NumberFormatException exception) {
            setError(Component.translatable("screen.copypaste.number_error"));
        }
    }

    private void resetSettings() {
        // The reset path sends the default constants directly, without reading or validating the
        // boxes.
        PacketDistributor.sendToServer(new SettingsUpdatePayload(
                PlayerSettings.DEFAULT_START_TIME_SECONDS,
                PlayerSettings.DEFAULT_MINIMUM_TIME_SECONDS,
                PlayerSettings.DEFAULT_DECREASE_DURATION_HOURS,
                true
        ));
        // The boxes show the defaults straight away, so a later Apply sends those values.
        startTimeBox.setValue(formatNumber(PlayerSettings.DEFAULT_START_TIME_SECONDS));
        minimumTimeBox.setValue(formatNumber(PlayerSettings.DEFAULT_MINIMUM_TIME_SECONDS));
        durationBox.setValue(formatNumber(PlayerSettings.DEFAULT_DECREASE_DURATION_HOURS));
        setSuccess(Component.translatable("screen.copypaste.reset_done"));
    }

    private void setSuccess(Component message) {
        this.status = message;
        this.statusColor = 0x55FF55;
    }

    private void setError(Component message) {
        this.status = message;
        this.statusColor = 0xFF5555;
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int startY = this.height / 2 - 72;
        graphics.drawCenteredString(this.font, this.title, centerX, startY - 34, 0xFFFFFF);
        graphics.drawString(this.font, Component.translatable("screen.copypaste.timer.start"), centerX - 75, startY - 11, 0xFFFFFF, true);
        graphics.drawString(this.font, Component.translatable("screen.copypaste.timer.minimum"), centerX - 75, startY + 31, 0xFFFFFF, true);
        graphics.drawString(this.font, Component.translatable("screen.copypaste.timer.duration"), centerX - 75, startY + 73, 0xFFFFFF, true);

        if (!status.getString().isEmpty()) {
            // The status is drawn in its paired colour: green after setSuccess and red after
            // setError.
            graphics.drawCenteredString(this.font, status, centerX, startY + 154, statusColor);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }

    /**
     * Trims the text and accepts a comma decimal mark, so " 1,5 " gives 1.5. Empty or non-numeric
     * text throws NumberFormatException, which applySettings reports as a number error.
     */
    private static double parse(String text) {
        return Double.parseDouble(text.trim().replace(',', '.'));
    }

    /**
     * Rounds to two decimals and then drops trailing zeros. For example, 30.0 gives "30", 0.5
     * gives "0.5", 0.05 stays "0.05", and 1.234 gives "1.23".
     */
    private static String formatNumber(double value) {
        String text = String.format(Locale.ROOT, "%.2f", value);
        if (text.endsWith(".00")) {
            return text.substring(0, text.length() - 3);
        }
        if (text.endsWith("0")) {
            return text.substring(0, text.length() - 1);
        }
        return text;
    }
}
