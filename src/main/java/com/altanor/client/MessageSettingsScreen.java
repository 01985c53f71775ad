/*
 * Screen for choosing how the three player feedback messages are shown (action bar, chat or off)
 * and for editing four message texts. Clicking a mode button only changes a pending field on this
 * screen. apply packs the modes and texts into a ModNetworking.MessageUpdateDto, turns it into
 * JSON with Gson and sends it to the server as a MessageSettingsUpdatePayload. Apply and Reset
 * differ only in the reset flag, and Reset also fills the widgets with PlayerMessageSettings
 * defaults. The modes are copied from ClientExtraState once, in the constructor, while the text
 * boxes re-read ClientExtraState every time init runs.
 */
package com.altanor.client;

import com.altanor.message.MessageMode;
import com.altanor.message.PlayerMessageSettings;
import com.altanor.network.MessageSettingsUpdatePayload;
import com.altanor.network.ModNetworking;
import com.google.gson.Gson;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class MessageSettingsScreen extends Screen {
    /**
     * One shared Gson instance serialises every outgoing DTO.
     */
    private static final Gson GSON = new Gson();
    private final Screen parent;
    /**
     * This is the pending copied-message mode. It changes only on this screen and is sent to the
     * server only by apply.
     */
    private MessageMode copiedMode;
    private MessageMode notFoundMode;
    private MessageMode blockedMode;
    private EditBox timerText;
    private EditBox copiedText;
    private EditBox notFoundText;
    private EditBox blockedText;
    private Button copiedButton;
    private Button notFoundButton;
    private Button blockedButton;
    /**
     * Stays empty until Apply or Reset is pressed.
     */
    private Component status = Component.empty();

    public MessageSettingsScreen(Screen parent) {
        super(Component.translatable("screen.copypaste.messages.title"));
        this.parent = parent;
        this.copiedMode = ClientExtraState.getCopiedMode();
        this.notFoundMode = ClientExtraState.getNotFoundMode();
        this.blockedMode = ClientExtraState.getBlockedMode();
    }

    @Override
    protected void init() {
        int centerX = this.width / 2;
        // This is the layout anchor. render uses the same 110 offset so that the headers and
        // labels line up with these widgets.
        int startY = this.height / 2 - 110;

        this.copiedButton = modeButton(centerX - 160, startY + 15, this.copiedMode, button -> {
            // The lambda can use copiedButton even though that field is assigned only after
            // modeButton returns. The handler runs only on a later click, when the field is
            // already set.
            this.copiedMode = next(this.copiedMode);
            updateButton(this.copiedButton, this.copiedMode);
        });
        this.notFoundButton = modeButton(centerX - 50, startY + 15, this.notFoundMode, button -> {
            this.notFoundMode = next(this.notFoundMode);
            updateButton(this.notFoundButton, this.notFoundMode);
        });
        this.blockedButton = modeButton(centerX + 60, startY + 15, this.blockedMode, button -> {
            this.blockedMode = next(this.blockedMode);
            updateButton(this.blockedButton, this.blockedMode);
        });

        this.timerText = textBox(centerX - 150, startY + 62, ClientExtraState.getTimerText());
        this.copiedText = textBox(centerX - 150, startY + 98, ClientExtraState.getCopiedText());
        this.notFoundText = textBox(centerX - 150, startY + 134, ClientExtraState.getNotFoundText());
        this.blockedText = textBox(centerX - 150, startY + 170, ClientExtraState.getBlockedText());

        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.apply"), button -> apply(false))
                .bounds(centerX - 155, startY + 207, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.reset_defaults"), button -> apply(true))
                .bounds(centerX - 50, startY + 207, 100, 20).build());
        this.addRenderableWidget(Button.builder(Component.translatable("gui.back"), button -> Minecraft.getInstance().setScreen(this.parent))
                .bounds(centerX + 55, startY + 207, 100, 20).build());
    }

    /**
     * Returns the button it adds so that the caller can keep it and relabel it when the mode
     * changes.
     */
    private Button modeButton(int x, int y, MessageMode mode, Button.OnPress action) {
        Button button = Button.builder(modeName(mode), action).bounds(x, y, 100, 20).build();
        this.addRenderableWidget(button);
        return button;
    }

    private EditBox textBox(int x, int y, String value) {
        // Each message box is 300 px wide and holds up to 256 characters. The limit is set before
        // setValue so that longer stored texts are not cut.
        EditBox box = new EditBox(this.font, x, y, 300, 20, Component.empty());
        box.setMaxLength(256);
        box.setValue(value);
        this.addRenderableWidget(box);
        return box;
    }

    /**
     * The DTO is filled before any defaults are applied. On Reset, the values sent are therefore
     * the ones on screen at the moment of the click, together with reset = true.
     */
    private void apply(boolean reset) {
        ModNetworking.MessageUpdateDto dto = new ModNetworking.MessageUpdateDto();
        dto.reset = reset;
        dto.copiedMode = this.copiedMode.name();
        dto.notFoundMode = this.notFoundMode.name();
        dto.blockedMode = this.blockedMode.name();
        dto.timerText = this.timerText.getValue();
        dto.copiedText = this.copiedText.getValue();
        dto.notFoundText = this.notFoundText.getValue();
        dto.blockedText = this.blockedText.getValue();
        // The status is set as soon as the packet is sent, not when a reply arrives.
        PacketDistributor.sendToServer(new MessageSettingsUpdatePayload(GSON.toJson(dto)));
        this.status = Component.translatable(reset ? "screen.copypaste.reset_done" : "screen.copypaste.applied");
        if (reset) {
            // The server's answer reaches ClientExtraState only after this click, so the modes and
            // boxes take the defaults here, without waiting, and the status stays on this screen.
            PlayerMessageSettings defaults = new PlayerMessageSettings();
            this.copiedMode = defaults.getCopiedMode();
            this.notFoundMode = defaults.getNotFoundMode();
            this.blockedMode = defaults.getBlockedMode();
            updateButton(this.copiedButton, this.copiedMode);
            updateButton(this.notFoundButton, this.notFoundMode);
            updateButton(this.blockedButton, this.blockedMode);
            this.timerText.setValue(defaults.getTimerText());
            this.copiedText.setValue(defaults.getCopiedText());
            this.notFoundText.setValue(defaults.getNotFoundText());
            this.blockedText.setValue(defaults.getBlockedText());
        }
    }

    /**
     * Cycles ACTION_BAR → CHAT → OFF → ACTION_BAR. The switch expression has no default, so adding
     * a MessageMode constant makes this stop compiling until that constant is handled here.
     */
    private static MessageMode next(MessageMode mode) {
        return switch (mode) {
            case ACTION_BAR -> MessageMode.CHAT;
            case CHAT -> MessageMode.OFF;
            case OFF -> MessageMode.ACTION_BAR;
        };
    }

    private static Component modeName(MessageMode mode) {
        // For example, ACTION_BAR gives "screen.copypaste.mode.action_bar".
        return Component.translatable("screen.copypaste.mode." + mode.name().toLowerCase());
    }

    private static void updateButton(Button button, MessageMode mode) {
        button.setMessage(modeName(mode));
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);
        int centerX = this.width / 2;
        int startY = this.height / 2 - 110;
        graphics.drawCenteredString(this.font, this.title, centerX, startY - 18, 0xFFFFFF);
        // The three headers are centred at centerX - 110, centerX and centerX + 110. These are the
        // centres of the 100 px buttons placed at -160, -50 and +60.
        graphics.drawCenteredString(this.font, Component.translatable("screen.copypaste.messages.copied_mode"), centerX - 110, startY + 3, 0xFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("screen.copypaste.messages.notfound_mode"), centerX, startY + 3, 0xFFFFFF);
        graphics.drawCenteredString(this.font, Component.translatable("screen.copypaste.messages.blocked_mode"), centerX + 110, startY + 3, 0xFFFFFF);

        // Each label sits 11 px above its text box; for example, the timer box is at startY + 62
        // and its label at startY + 51.
        label(graphics, "screen.copypaste.messages.timer_text", centerX - 150, startY + 51);
        label(graphics, "screen.copypaste.messages.copied_text", centerX - 150, startY + 87);
        label(graphics, "screen.copypaste.messages.notfound_text", centerX - 150, startY + 123);
        label(graphics, "screen.copypaste.messages.blocked_text", centerX - 150, startY + 159);

        if (!this.status.getString().isEmpty()) {
            graphics.drawCenteredString(this.font, this.status, centerX, startY + 234, 0x55FF55);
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
