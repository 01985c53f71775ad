// Stand-in for NeoForge's RegisterEvent, written from the mod's calls: posted first on the mod bus;
// DeferredRegister fills its holders on it.
package net.neoforged.neoforge.registries;

import net.neoforged.bus.api.Event;

public class RegisterEvent extends Event {
}
