/*
 * Client screen for editing the player's blacklist: every button sends an action name and value to
 * the server, and the rule list shown is read from ClientExtraState rather than kept here.
 * Whenever that state's revision counter moves, tick relabels the six fixed row buttons for the
 * current page. Clicking a row asks the server to remove the rule at its absolute index. Nothing
 * is changed locally, so the list updates only once new rules reach ClientExtraState.
 */
package com.altanor.client;

import com.altanor.network.BlacklistActionPayload;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.neoforged.neoforge.network.PacketDistributor;

public final class BlacklistSettingsScreen extends Screen {
    private static final int PAGE_SIZE = 6;

    private final Screen parent;
    private final List<Button> ruleButtons = new ArrayList<>();
    private EditBox entityIdBox;
    private Button previousPageButton;
    private Button nextPageButton;
    private int page;
    /**
     * Below every revision ClientExtraState produces, since its counter starts at 0 and only
     * increments.
     */
    private long observedRulesRevision = -1L;
    /**
     * Set on every send; it confirms only that the packet left, not what the server did with it.
     */
    private Component status = Component.empty();

    public BlacklistSettingsScreen(Screen parent) {
        super(Component.translatable("screen.copypaste.blacklist.title"));
        this.parent = parent;
    }

    @Override
    protected void init() {
        int centerX = width / 2;
        // Every widget is placed relative to this anchor; render repeats the same formula for its
        // labels.
        int top = height / 2 - 115;

        // init() runs again on resize; drop the buttons of the previous layout
        ruleButtons.clear();

        entityIdBox = new EditBox(font, centerX - 150, top + 28, 205, 20, Component.empty());
        entityIdBox.setMaxLength(128);
        entityIdBox.setHint(Component.literal("minecraft:zombie"));
        addRenderableWidget(entityIdBox);

        addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.blacklist.add_id"),
                button -> send("add_id", entityIdBox.getValue())).bounds(centerX + 60, top + 28, 90, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.blacklist.add_looked_type"),
                button -> send("add_looked_type", "")).bounds(centerX - 150, top + 56, 145, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.blacklist.add_looked_exact"),
                button -> send("add_looked_exact", "")).bounds(centerX + 5, top + 56, 145, 20).build());

        for (int slot = 0; slot < PAGE_SIZE; slot++) {
            // Each row button removes by slot, and the rule index is worked out from the page at
            // click time.
            int currentSlot = slot;
            // Rows are 22 apart (20 high plus a 2 gap); slot 5 sits at top + 196 and ends at top +
            // 216, above the footer row at top + 222.
            int rowY = top + 86 + slot * 22;
            Button ruleButton = Button.builder(Component.empty(), button -> removeRuleAtSlot(currentSlot))
                    .bounds(centerX - 150, rowY, 300, 20)
                    .build();
            ruleButtons.add(ruleButton);
            addRenderableWidget(ruleButton);
        }

        previousPageButton = Button.builder(Component.literal("<"), button -> {
            if (page <= 0) {
                return;
            }
            page--;
            refreshBlacklistList();
        }).bounds(centerX - 150, top + 222, 35, 20).build();
        addRenderableWidget(previousPageButton);

        addRenderableWidget(Button.builder(Component.translatable("screen.copypaste.blacklist.clear"),
                button -> send("clear", "")).bounds(centerX - 108, top + 222, 100, 20).build());

        addRenderableWidget(Button.builder(Component.translatable("gui.back"),
                button -> Minecraft.getInstance().setScreen(parent)).bounds(centerX + 8, top + 222, 100, 20).build());

        nextPageButton = Button.builder(Component.literal(">"), button -> {
            int ruleCount = ClientExtraState.getRules().size();
            // There is no further page unless rules remain past this one: with 12 rules on page 1,
            // 2 * 6 = 12 >= 12, so the page stays put.
            if ((page + 1) * PAGE_SIZE >= ruleCount) {
                return;
            }
            page++;
            refreshBlacklistList();
        }).bounds(centerX + 115, top + 222, 35, 20).build();
        addRenderableWidget(nextPageButton);

        // Taken before the first refresh so the next tick doesn't redraw the same list again.
        observedRulesRevision = ClientExtraState.getRulesRevision();

        refreshBlacklistList();
    }

    @Override
    public void tick() {
        super.tick();

        long currentRevision = ClientExtraState.getRulesRevision();
        if (currentRevision != observedRulesRevision) {
            observedRulesRevision = currentRevision;
            refreshBlacklistList();
        }
    }

    private void refreshBlacklistList() {
        List<ClientExtraState.Rule> rules = ClientExtraState.getRules();
        // Highest page index: 13 rules give 12 / 6 = 2, and 0 rules give -1 / 6, which truncates
        // to 0. Clamping then pulls the page back when removals shrink the list.
        int maxPage = Math.max(0, (rules.size() - 1) / PAGE_SIZE);
        page = Math.max(0, Math.min(page, maxPage));

        int startIndex = page * PAGE_SIZE;
        for (int slot = 0; slot < PAGE_SIZE; slot++) {
            Button button = ruleButtons.get(slot);
            int ruleIndex = startIndex + slot;

            if (ruleIndex < rules.size()) {
                ClientExtraState.Rule rule = rules.get(ruleIndex);
                // Numbers are 1-based across pages, so slot 0 on page 1 reads 7.
                String label = (ruleIndex + 1) + ". " + rule.entityId() + " [" + rule.mode().toLowerCase() + "]";
                button.setMessage(Component.literal(label));
                button.visible = true;
                button.active = true;
            } else {
                button.setMessage(Component.empty());
                button.visible = false;
                button.active = false;
            }
        }

        previousPageButton.active = page > 0;
        nextPageButton.active = (page + 1) * PAGE_SIZE < rules.size();
    }

    private void removeRuleAtSlot(int slot) {
        int ruleIndex = page * PAGE_SIZE + slot;
        // Bounds-checked against the current rule count; the index goes to the server as a decimal
        // string.
        if (ruleIndex < 0 || ruleIndex >= ClientExtraState.getRules().size()) {
            return;
        }

        send("remove", Integer.toString(ruleIndex));
    }

    private void send(String action, String value) {
        // Null becomes empty, and input is trimmed before sending.
        PacketDistributor.sendToServer(new BlacklistActionPayload(action, value == null ? "" : value.trim()));
        status = Component.translatable("screen.copypaste.blacklist.sent");
    }

    @Override
    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        super.render(graphics, mouseX, mouseY, partialTick);

        int centerX = width / 2;
        int top = height / 2 - 115;

        graphics.drawCenteredString(font, title, centerX, top - 14, 0xFFFFFF);
        graphics.drawString(font, Component.translatable("screen.copypaste.blacklist.entity_id"), centerX - 150, top + 17, 0xFFFFFF, true);

        // The page label is 1-based to match the rule numbering.
        graphics.drawCenteredString(font, Component.translatable("screen.copypaste.blacklist.page", page + 1), centerX, top + 247, 0xAAAAAA);

        if (!status.getString().isEmpty()) {
            graphics.drawCenteredString(font, status, centerX, top + 260, 0x55FF55);
        }
    }

    @Override
    public boolean isPauseScreen() {
        // Returning false keeps a singleplayer world running while the screen is open.
        return false;
    }
}
