/*
 * Screen for editing how the HUD timer readout looks, backed by ClientHudSettings. The visibility,
 * shadow and position buttons write to ClientHudSettings as soon as they are clicked and relabel
 * themselves. The text boxes are read only when Apply is pressed; apply parses them, writes each
 * one back and then calls save. Reset restores defaults and opens a fresh copy of this screen so
 * every widget shows the new values. render draws field labels at the same startY offsets that
 * init uses for the widgets.
 */
package com.altanor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class HudSettingsScreen extends Screen {
    /**
     * This is the screen that Back returns to. It is handed on when reset rebuilds the screen, so
     * Back still works afterwards.
     */
    private final Screen parent;
    private EditBox templateBox;
    private EditBox offsetXBox;
    private EditBox offsetYBox;
    private EditBox scaleBox;
    private EditBox enabledColorBox;
    private EditBox disabledColorBox;
    private Button visibleButton;
    private Button shadowButton;
    private Button positionButton;
    /**
     * Stays empty until apply runs. render draws nothing for it while it is empty.
     */
    private Component status = Component.empty();

    public HudSettingsScreen(Screen parent) {
        super(Component.translatable("screen.copypaste.hud.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // This is the layout anchor for every widget. render recomputes it with the same 118
        // offset so the labels line up, so both places must change together.
        int startY = this.height / 2 - 118;

        this.visibleButton = this.addRenderableWidget(Button.builder(visibleText(), button -> {
            // The toggle changes the live setting straight away, without Apply. On this screen,
            // save is only called from apply.
            ClientHudSettings.setVisible(!ClientHudSettings.isVisible());
            this.visibleButton.setMessage(visibleText());
        }).bounds(centerX - 150, startY + 18, 95, 20).build());

        this.shadowButton = this.addRenderableWidget(Button.builder(shadowText(), button -> {
            ClientHudSettings.setShadow(!ClientHudSettings.hasShadow());
            this.shadowButton.setMessage(shadowText());
        }).bounds(centerX - 47, startY + 18, 95, 20).build());

        this.positionButton = this.addRenderableWidget(Button.builder(positionText(), button -> {
            ClientHudSettings.Position[] values = ClientHudSettings.Position.values();
            // Steps through the Position constants in declaration order and wraps from the last
            // back to the first, since (last ordinal + 1) % length is 0.
            int next = (ClientHudSettings.getPosition().ordinal() + 1) % values.length;
            ClientHudSettings.setPosition(values[next]);
            this.positionButton.setMessage(positionText());
        }).bounds(centerX + 56, startY + 18, 95, 20).build());

        this.templateBox = box(centerX - 150, startY + 58, 300, ClientHudSettings.getTimerTemplate());
        this.offsetXBox = box(centerX - 150, startY + 98, 90, Integer.toString(ClientHudSettings.getOffsetX()));
        this.offsetYBox = box(centerX - 50, startY + 98, 90, Integer.toString(ClientHudSettings.getOffsetY()));
        this.scaleBox = box(centerX + 50, startY + 98, 100, Double.toString(ClientHudSettings.getScale()));
        // Colours are shown as six uppercase hex digits without '#'; for example 0xFFAA00 shows as
        // "FFAA00". parseHex reads the same form back.
        this.enabledColorBox = box(centerX - 150, startY + 138, 145, String.format("%06X", ClientHudSettings.getEnabledColor()));
        this.disabledColorBox = box(centerX + 5, startY + 138, 145, String.format("%06X", ClientHudSettings.getDisabledColor()));

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.apply"), button -> apply())
                .bounds(centerX - 155, startY + 182, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.reset_defaults"), button -> reset())
                .bounds(centerX - 50, startY + 182, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> Minecraft.getInstance().setScreen(this.parent))
                .bounds(centerX + 55, startY + 182, 100, 20).build());
    }

    private EditBox box(int x, int y, int width, String value) {
        EditBox box = new EditBox(this.font, x, y, width, 20, Component.empty());
        // The limit is set before setValue so that a long template is not cut to the box's default
        // length.
        box.setMaxLength(256);
        box.setValue(value);
        this.addRenderableWidget(box);
        return box;
    }

    private void apply() {
        // Fields are written in order. If a later box fails to parse, the settings written before
        // it keep their new values in memory, but save is not reached and the number error status
        // is shown.
        try {
            ClientHudSettings.setTimerTemplate(this.templateBox.getValue());
            ClientHudSettings.setOffsetX(Integer.parseInt(this.offsetXBox.getValue().trim()));
            ClientHudSettings.setOffsetY(Integer.parseInt(this.offsetYBox.getValue().trim()));
            // A comma is accepted as the decimal mark, so "1,5" parses as 1.5.
            ClientHudSettings.setScale(Double.parseDouble(this.scaleBox.getValue().trim().replace(',', '.')));
            ClientHudSettings.setEnabledColor(parseHex(this.enabledColorBox.getValue()));
            ClientHudSettings.setDisabledColor(parseHex(this.disabledColorBox.getValue()));
            ClientHudSettings.save();
            this.status = Component.translatable("screen.copypaste.applied");
        } catch (NumberFormatException exception) {
            this.status = Component.translatable("screen.copypaste.number_error");
        }
    }

    private void reset() {
        ClientHudSettings.reset();
        // A new screen is built rather than updating the boxes, because init reads every current
        // value from ClientHudSettings.
        Minecraft.getInstance().setScreen(new HudSettingsScreen(this.parent));
    }

    private static int parseHex(String value) {
        String clean = value.trim().replace("#", "");
        // Every '#' is removed, the rest is read as base 16, and the result is masked to the low
        // 24 bits. "#FF8800" gives 0xFF8800, and "12345678" gives 0x345678. Empty text, or a value
        // above 7FFFFFFF such as "FFFFFFFF", throws NumberFormatException, which apply catches.
        return Integer.parseInt(clean, 16) & 0x00FFFFFF;
    }

    private Component visibleText() {
        return Component.translatable(ClientHudSettings.isVisible()
                ? "screen.copypaste.hud.visible_on"
                : "screen.copypaste.hud.visible_off");
    }

    private Component shadowText() {
        return Component.translatable(ClientHudSettings.hasShadow()
                ? "screen.copypaste.hud.shadow_on"
                : "screen.copypaste.hud.shadow_off");
    }

    private Component positionText() {
        // The key comes from the constant's name; for example TOP_LEFT gives
        // "screen.copypaste.hud.position.top_left".
        return Component.translatable("screen.copypaste.hud.position." + ClientHudSettings.getPosition().name().toLowerCase());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = this.width / 2;
        int startY = this.height / 2 - 118;
        graphics.drawCenteredString(this.font, this.title, centerX, startY - 15, 0xFFFFFF);
        label(graphics, "screen.copypaste.hud.template", centerX - 150, startY + 47);
        label(graphics, "screen.copypaste.hud.offset_x", centerX - 150, startY + 87);
        label(graphics, "screen.copypaste.hud.offset_y", centerX - 50, startY + 87);
        label(graphics, "screen.copypaste.hud.scale", centerX + 50, startY + 87);
        label(graphics, "screen.copypaste.hud.enabled_color", centerX - 150, startY + 127);
        label(graphics, "screen.copypaste.hud.disabled_color", centerX + 5, startY + 127);

        // The status line appears only after apply has set a message.
        if (!this.status.getString().isEmpty()) {
            graphics.drawCenteredString(this.font, this.status, centerX, startY + 210, 0x55FF55);
        }
    }

    private void label(GuiGraphics graphics, String key, int x, int y) {
        graphics.drawString(this.font, Component.translatable(key), x, y, 0xFFFFFF, true);
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps the game running while this screen is open.
        return false;
    }
}
