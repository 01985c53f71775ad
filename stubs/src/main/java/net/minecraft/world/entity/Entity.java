// Stand-in for Minecraft's Entity, written from the mod's calls: position, rotation, motion, UUID,
// box, saved data and NeoForge's data attachments. Keys that no class here reads are kept as the
// entity's extra data and saved back as they came.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.FloatTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private final Map<AttachmentType<?>, Object> attachments = new LinkedHashMap<>();
    private CompoundTag extraData = new CompoundTag();
    private Vec3 position = Vec3.ZERO;
    private Vec3 deltaMovement = Vec3.ZERO;
    private float yRot;
    private float xRot;
    private UUID uuid = UUID.randomUUID();
    private boolean removed;
    public int tickCount;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public Vec3 position() {
        return position;
    }

    public float getYRot() {
        return yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public Vec3 getDeltaMovement() {
        return deltaMovement;
    }

    public void setDeltaMovement(Vec3 deltaMovement) {
        this.deltaMovement = deltaMovement;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void setUUID(UUID uuid) {
        this.uuid = uuid;
    }

    public float getBbWidth() {
        return type.getWidth();
    }

    /** Centred on the feet, as wide as the type in x and z and as high as the type. */
    public AABB getBoundingBox() {
        double half = type.getWidth() / 2.0D;
        return new AABB(position.x - half, position.y, position.z - half,
                position.x + half, position.y + type.getHeight(), position.z + half);
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        this.position = new Vec3(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    public float getEyeHeight() {
        return type.getHeight() * 0.85F;
    }

    public Vec3 getEyePosition() {
        return position.add(0.0D, getEyeHeight(), 0.0D);
    }

    /** Yaw 0 looks along +z, yaw 90 along -x; pitch 90 looks straight down. */
    public Vec3 getViewVector(float partialTick) {
        double pitch = Math.toRadians(xRot);
        double yaw = Math.toRadians(-yRot);
        return new Vec3(Math.sin(yaw) * Math.cos(pitch), -Math.sin(pitch), Math.cos(yaw) * Math.cos(pitch));
    }

    public boolean isRemoved() {
        return removed;
    }

    public void discard() {
        removed = true;
    }

    public boolean isSpectator() {
        return false;
    }

    public boolean isAlive() {
        return !removed;
    }

    public Component getName() {
        return type.getDescription();
    }

    public Component getDisplayName() {
        return extraData.contains("CustomName", Tag.TAG_STRING)
                ? Component.literal(extraData.getString("CustomName"))
                : getName();
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        for (String key : extraData.getAllKeys()) {
            tag.put(key, extraData.get(key).copy());
        }
        tag.put("Pos", doubles(position.x, position.y, position.z));
        tag.put("Motion", doubles(deltaMovement.x, deltaMovement.y, deltaMovement.z));
        ListTag rotation = new ListTag();
        rotation.add(FloatTag.valueOf(yRot));
        rotation.add(FloatTag.valueOf(xRot));
        tag.put("Rotation", rotation);
        tag.putUUID("UUID", uuid);
        addAdditionalSaveData(tag);
        return tag;
    }

    /** Reads the keys that are there; what no class reads joins the extra data. */
    public void load(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            switch (key) {
                case "Pos" -> position = vec(tag.getList(key, Tag.TAG_DOUBLE));
                case "Motion" -> deltaMovement = vec(tag.getList(key, Tag.TAG_DOUBLE));
                case "Rotation" -> {
                    ListTag rotation = tag.getList(key, Tag.TAG_FLOAT);
                    yRot = rotation.getFloat(0);
                    xRot = rotation.getFloat(1);
                }
                case "UUID" -> uuid = tag.getUUID(key);
                default -> {
                    if (!readAdditionalSaveData(key, tag)) {
                        extraData.put(key, tag.get(key).copy());
                    }
                }
            }
        }
    }

    protected void addAdditionalSaveData(CompoundTag tag) {
    }

    /** True where a subclass took the key as its own state. */
    protected boolean readAdditionalSaveData(String key, CompoundTag tag) {
        return false;
    }

    private static ListTag doubles(double... values) {
        ListTag list = new ListTag();
        for (double value : values) {
            list.add(DoubleTag.valueOf(value));
        }
        return list;
    }

    private static Vec3 vec(ListTag doubles) {
        return new Vec3(doubles.getDouble(0), doubles.getDouble(1), doubles.getDouble(2));
    }

    /** Makes the type's default value on first use, as NeoForge's attachments do. */
    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        AttachmentType<T> attachment = type.get();
        return (T) attachments.computeIfAbsent(attachment, key -> attachment.createDefault());
    }

    /** The host's save: each serializable attachment that was used, through its codec. */
    public CompoundTag saveAttachments() {
        CompoundTag tag = new CompoundTag();
        attachments.forEach((attachment, value) -> {
            if (attachment.isSerializable()) {
                tag.put(attachment.getId().toString(), attachment.encode(value));
            }
        });
        return tag;
    }

    public void loadAttachments(CompoundTag tag) {
        for (String key : tag.getAllKeys()) {
            AttachmentType<?> attachment = AttachmentType.byId(key);
            if (attachment != null) {
                attachments.put(attachment, attachment.decode(tag.get(key)));
            }
        }
    }

    /** On respawn: each copyOnDeath attachment goes to the new entity through its codec. */
    public void copyAttachmentsOnDeath(Entity target) {
        attachments.forEach((attachment, value) -> {
            if (attachment.isCopiedOnDeath()) {
                target.attachments.put(attachment, attachment.decode(attachment.encode(value)));
            }
        });
    }
}
