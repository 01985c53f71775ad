// Stand-in for Minecraft's DeltaTracker, written from the mod's calls: handed to each GUI layer,
// whose only drawer (HudRenderer) reads nothing from it.
package net.minecraft.client;

public final class DeltaTracker {
    /** The stand-in draws on whole ticks, so there is never a part of a tick to report. */
    public static final DeltaTracker ZERO = new DeltaTracker();

    private DeltaTracker() {
    }
}
