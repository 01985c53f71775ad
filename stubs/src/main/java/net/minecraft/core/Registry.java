// Stand-in for Minecraft's registries, written from the mod's calls: ids to values and back.
package net.minecraft.core;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> {
    private final Map<ResourceLocation, T> values = new LinkedHashMap<>();

    public void register(ResourceLocation id, T value) {
        if (values.putIfAbsent(id, value) != null) {
            throw new IllegalStateException("Duplicate registration " + id);
        }
    }

    public T get(ResourceLocation id) {
        return values.get(id);
    }

    public boolean containsKey(ResourceLocation id) {
        return values.containsKey(id);
    }

    /** Null for a value that was never registered. */
    public ResourceLocation getKey(T value) {
        for (Map.Entry<ResourceLocation, T> entry : values.entrySet()) {
            if (entry.getValue() == value) {
                return entry.getKey();
            }
        }
        return null;
    }
}
