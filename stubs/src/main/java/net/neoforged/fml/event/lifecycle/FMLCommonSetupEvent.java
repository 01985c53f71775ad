// Stand-in for NeoForge's FMLCommonSetupEvent, written from the mod's calls: posted once on the mod bus at start.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLCommonSetupEvent extends Event {
}
