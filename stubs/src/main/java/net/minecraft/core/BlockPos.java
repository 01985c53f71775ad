// Stand-in for Minecraft's BlockPos, written from the host's calls: the corner of a one-block cube.
package net.minecraft.core;

public record BlockPos(int x, int y, int z) {
}
