// Stand-in for Minecraft's Player, written from the mod's calls: a living entity with a name, whose
// eyes are 1.62 above its feet.
package net.minecraft.world.entity.player;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;

    public Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    @Override
    public float getEyeHeight() {
        return 1.62F;
    }

    @Override
    public Component getName() {
        return Component.literal(name);
    }

    public void setRotation(float yRot, float xRot) {
        moveTo(position().x, position().y, position().z, yRot, xRot);
    }
}
