// Stand-in for Minecraft's Options, written from the mod's calls: the F1 switch that hides the HUD.
package net.minecraft.client;

public final class Options {
    public boolean hideGui;
}
