// Stand-in for NeoForge's ClientPlayerNetworkEvent, written from the mod's calls: LoggingOut is
// posted on the game bus when the client leaves the server.
package net.neoforged.neoforge.client.event;

import net.neoforged.bus.api.Event;

public abstract class ClientPlayerNetworkEvent extends Event {
    public static class LoggingOut extends ClientPlayerNetworkEvent {
    }
}
