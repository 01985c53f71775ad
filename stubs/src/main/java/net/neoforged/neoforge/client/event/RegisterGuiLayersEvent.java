// Stand-in for NeoForge's RegisterGuiLayersEvent, written from the mod's calls: the mod bus event in
// which the mod adds its HUD layer on top of the game's.
package net.neoforged.neoforge.client.event;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.gui.LayeredDraw;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.bus.api.Event;

public class RegisterGuiLayersEvent extends Event {
    private final Map<ResourceLocation, LayeredDraw.Layer> layers = new LinkedHashMap<>();

    /** Each layer added goes above the ones before; an id names one layer only. */
    public void registerAboveAll(ResourceLocation id, LayeredDraw.Layer layer) {
        if (layers.putIfAbsent(id, layer) != null) {
            throw new IllegalArgumentException("GUI layer already registered: " + id);
        }
    }

    /** The host's own member: the layers from the bottom one up, in the order they are drawn. */
    public List<LayeredDraw.Layer> getLayers() {
        return new ArrayList<>(layers.values());
    }
}
