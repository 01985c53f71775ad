/*
 * Top-level settings menu. Four stacked buttons open the timer, message, blacklist and HUD
 * sub-screens, and each sub-screen gets this screen as its parent so that its Back button returns
 * here. Done closes the menu through onClose. The menu reads and stores no settings itself.
 */
package com.altanor.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class SettingsScreen extends Screen {
    public SettingsScreen() {
        super(Component.translatable("screen.copypaste.settings.title"));
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // The buttons are spaced 26 px apart (20 px high plus a 6 px gap) from this anchor. Done
        // leaves a wider gap at +116.
        int startY = this.height / 2 - 70;
        int buttonWidth = 210;

        // Subtracting half of the 210 px width starts each button at centerX - 105, which centres
        // it.
        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.settings.timer"),
                button -> Minecraft.getInstance().setScreen(new TimerSettingsScreen(this)))
                .bounds(centerX - buttonWidth / 2, startY, buttonWidth, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.settings.messages"),
                button -> Minecraft.getInstance().setScreen(new MessageSettingsScreen(this)))
                .bounds(centerX - buttonWidth / 2, startY + 26, buttonWidth, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.settings.blacklist"),
                button -> Minecraft.getInstance().setScreen(new BlacklistSettingsScreen(this)))
                .bounds(centerX - buttonWidth / 2, startY + 52, buttonWidth, 20)
                .build());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.settings.hud"),
                button -> Minecraft.getInstance().setScreen(new HudSettingsScreen(this)))
                .bounds(centerX - buttonWidth / 2, startY + 78, buttonWidth, 20)
                .build());

        // Done uses onClose instead of opening a parent screen, because this screen has no parent
        // of its own.
        this.addRenderableWidget(Button.builder(Component.translatable("gui.done"), button -> this.onClose())
                .bounds(centerX - 100, startY + 116, 200, 20)
                .build());
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        // The title sits at height / 2 - 105, which is 35 px above the first button.
        graphics.drawCenteredString(this.font, this.title, this.width / 2, this.height / 2 - 105, 0xFFFFFF);
    }

    @Override
    public boolean isPauseScreen() {
        return false;
    }
}
