// Stand-in for NeoForge's FMLClientSetupEvent, written from the mod's calls: posted once on the mod bus at start.
package net.neoforged.fml.event.lifecycle;

import net.neoforged.bus.api.Event;

public class FMLClientSetupEvent extends Event {
}
