// Stand-in for NeoForge's Dist, written from the mod's calls: the physical side a class is for.
package net.neoforged.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
