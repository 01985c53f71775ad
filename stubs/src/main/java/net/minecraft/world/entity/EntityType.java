// Stand-in for Minecraft's EntityType, written from the mod's calls: the stand-in world's six types
// with their sizes. Players are not made this way, as in the game.
package net.minecraft.world.entity;

import java.util.function.BiFunction;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

public final class EntityType<T extends Entity> {
    public static final EntityType<LivingEntity> PIG = new EntityType<>("pig", LivingEntity::new, 0.9F, 0.9F);
    public static final EntityType<LivingEntity> COW = new EntityType<>("cow", LivingEntity::new, 0.9F, 1.4F);
    public static final EntityType<LivingEntity> SHEEP = new EntityType<>("sheep", LivingEntity::new, 0.9F, 1.3F);
    public static final EntityType<LivingEntity> ZOMBIE = new EntityType<>("zombie", LivingEntity::new, 0.6F, 1.95F);
    public static final EntityType<Projectile> ARROW = new EntityType<>("arrow", Projectile::new, 0.5F, 0.5F);
    public static final EntityType<Player> PLAYER = new EntityType<>("player", null, 0.6F, 1.8F);

    private final String path;
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final float width;
    private final float height;

    private EntityType(String path, BiFunction<EntityType<T>, Level, T> factory, float width, float height) {
        this.path = path;
        this.factory = factory;
        this.width = width;
        this.height = height;
    }

    /** Null for a type that cannot be made on its own. */
    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public String getPath() {
        return path;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public Component getDescription() {
        return Component.translatable("entity.minecraft." + path);
    }

    @Override
    public String toString() {
        return "minecraft:" + path;
    }
}
