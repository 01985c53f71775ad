// Stand-in for Minecraft's BuiltInRegistries, written from the mod's calls: the entity types of the
// stand-in world.
package net.minecraft.core.registries;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();

    static {
        for (EntityType<?> type : List.of(EntityType.PIG, EntityType.COW, EntityType.SHEEP, EntityType.ZOMBIE,
                EntityType.ARROW, EntityType.PLAYER)) {
            ENTITY_TYPE.register(ResourceLocation.fromNamespaceAndPath("minecraft", type.getPath()), type);
        }
    }

    private BuiltInRegistries() {
    }
}
