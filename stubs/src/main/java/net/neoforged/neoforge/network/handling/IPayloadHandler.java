// Stand-in for NeoForge's IPayloadHandler, written from the mod's calls: what a side does with a
// payload it receives.
package net.neoforged.neoforge.network.handling;

public interface IPayloadHandler<T> {
    void handle(T payload, IPayloadContext context);
}
