// Stand-in for NeoForge's IPayloadContext, written from the mod's calls: the receiving side's player.
package net.neoforged.neoforge.network.handling;

import net.minecraft.world.entity.player.Player;

public interface IPayloadContext {
    Player player();
}
