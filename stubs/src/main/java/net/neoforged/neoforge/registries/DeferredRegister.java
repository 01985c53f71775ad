// Stand-in for NeoForge's DeferredRegister, written from the mod's calls: entries named now and
// made and registered when the registry event runs on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.IEventBus;

/**
 * Every entry is made and registered on each RegisterEvent posted, whatever registry it is for;
 * NeoForge registers a DeferredRegister's entries only on the event for its own registry.
 */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    private final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Supplier<? extends T>> entries = new LinkedHashMap<>();

    private DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> supplier) {
        DeferredHolder<T, I> holder = new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name));
        entries.put(holder, supplier);
        return holder;
    }

    public void register(IEventBus bus) {
        bus.addListener(RegisterEvent.class, event -> registerAll());
    }

    private void registerAll() {
        entries.forEach((holder, supplier) -> bind(holder, supplier.get()));
    }

    @SuppressWarnings("unchecked")
    private <I extends T> void bind(DeferredHolder<T, I> holder, T value) {
        registry.register(holder.id(), value);
        holder.bind((I) value);
    }
}
