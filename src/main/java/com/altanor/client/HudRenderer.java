/*
 * Draws a one-line timer readout on the in-game HUD. render reads visibility, template, colours,
 * scale, anchor position and offsets from ClientHudSettings, and timer values and the on/off flag
 * from ClientTimerState. formatTemplate fills the template's placeholders through replaceNumber.
 * render then anchors the text's scaled size to a screen edge and draws it scaled at that point.
 * Nothing is kept between frames, so each call re-reads every setting.
 */
package com.altanor.client;

import java.util.Locale;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;

public final class HudRenderer {
    private HudRenderer() {
    }

    public static void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker) {
        Minecraft minecraft = Minecraft.getInstance();
        // Drawing is skipped when there is no player, when the GUI is hidden with hideGui, or when
        // the readout is switched off in the settings.
        if (minecraft.player == null || minecraft.options.hideGui || !ClientHudSettings.isVisible()) {
            return;
        }

        String text = formatTemplate(ClientHudSettings.getTimerTemplate());
        // The fixed OFF text is used only when the timer is disabled and no placeholder changed
        // the template. A template with any placeholder still shows its filled text while
        // disabled.
        if (!ClientTimerState.isEnabled() && text.equals(ClientHudSettings.getTimerTemplate())) {
            text = "Look & Multiply: OFF";
        }

        int color = ClientTimerState.isEnabled()
                ? ClientHudSettings.getEnabledColor()
                : ClientHudSettings.getDisabledColor();
        double scale = ClientHudSettings.getScale();
        int width = minecraft.font.width(text);
        int height = minecraft.font.lineHeight;
        // Anchoring uses the scaled size so that right and bottom alignment match what is drawn.
        // For example, a 60 px wide string at scale 1.5 needs 90 px.
        int scaledWidth = (int) Math.round(width * scale);
        int scaledHeight = (int) Math.round(height * scale);
        int margin = 8;

        int baseX;
        int baseY;
        switch (ClientHudSettings.getPosition()) {
            case TOP_LEFT -> {
                baseX = margin;
                baseY = margin;
            }
            case TOP_CENTER -> {
                // With a GUI width of 400 and a scaled width of 90, the text starts at (400 - 90)
                // / 2 = 155.
                baseX = (guiGraphics.guiWidth() - scaledWidth) / 2;
                baseY = margin;
            }
            case TOP_RIGHT -> {
                baseX = guiGraphics.guiWidth() - scaledWidth - margin;
                baseY = margin;
            }
            case BOTTOM_LEFT -> {
                baseX = margin;
                baseY = guiGraphics.guiHeight() - scaledHeight - margin;
            }
            case BOTTOM_RIGHT -> {
                baseX = guiGraphics.guiWidth() - scaledWidth - margin;
                baseY = guiGraphics.guiHeight() - scaledHeight - margin;
            }
            // Any position not listed above is centred horizontally and sits 32 px above the
            // bottom edge instead of using the 8 px margin.
            default -> {
                baseX = (guiGraphics.guiWidth() - scaledWidth) / 2;
                baseY = guiGraphics.guiHeight() - scaledHeight - 32;
            }
        }

        int x = baseX + ClientHudSettings.getOffsetX();
        int y = baseY + ClientHudSettings.getOffsetY();
        // The push/pop pair keeps this translate and scale from affecting later HUD drawing. The
        // translate comes first, so the text's top-left corner lands on (x, y) in unscaled GUI
        // units and only its size is scaled.
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate(x, y, 0.0F);
        guiGraphics.pose().scale((float) scale, (float) scale, 1.0F);
        guiGraphics.drawString(minecraft.font, text, 0, 0, color, ClientHudSettings.hasShadow());
        guiGraphics.pose().popPose();
    }

    private static String formatTemplate(String template) {
        // A null template falls back to showing the remaining time with two decimals.
        String result = template == null ? "{remaining:.2}" : template;
        result = replaceNumber(result, "remaining", ClientTimerState.getRemainingTime());
        result = replaceNumber(result, "maximum", ClientTimerState.getMaximumTime());
        result = replaceNumber(result, "start", ClientTimerState.getStartTimeSeconds());
        result = replaceNumber(result, "minimum", ClientTimerState.getMinimumTimeSeconds());
        result = replaceNumber(result, "duration", ClientTimerState.getDecreaseDurationHours());
        result = result.replace("{status}", ClientTimerState.isEnabled() ? "enabled" : "disabled");
        return result;
    }

    private static String replaceNumber(String text, String name, double value) {
        // A bare {name} gives two decimals, and {name:.0} to {name:.3} give that many. For
        // example, 12.34 with {remaining:.1} becomes "12.3". Locale.ROOT keeps the decimal point a
        // dot. A precision of 4 or more is left as literal text.
        text = text.replace("{" + name + "}", String.format(Locale.ROOT, "%.2f", value));
        for (int precision = 0; precision <= 3; precision++) {
            text = text.replace("{" + name + ":." + precision + "}",
                    String.format(Locale.ROOT, "%." + precision + "f", value));
        }
        return text;
    }
}
