// Stand-in for Minecraft's LayeredDraw, written from the mod's calls: the type of a GUI layer that
// RegisterGuiLayersEvent takes.
package net.minecraft.client.gui;

import net.minecraft.client.DeltaTracker;

public final class LayeredDraw {
    private LayeredDraw() {
    }

    @FunctionalInterface
    public interface Layer {
        void render(GuiGraphics guiGraphics, DeltaTracker deltaTracker);
    }
}
