// Stand-in for NeoForge's AttachmentType, written from the mod's calls: per-entity data with a
// default, an optional codec for saving, and whether it survives death.
package net.neoforged.neoforge.attachment;

import com.mojang.serialization.Codec;

import java.util.function.Supplier;

import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class AttachmentType<T> {
    private final Supplier<T> defaultValue;
    private final Codec<T> codec;
    private final boolean copyOnDeath;

    private AttachmentType(Builder<T> builder) {
        this.defaultValue = builder.defaultValue;
        this.codec = builder.codec;
        this.copyOnDeath = builder.copyOnDeath;
    }

    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue);
    }

    /** Null for an id that names no registered type. */
    public static AttachmentType<?> byId(String id) {
        ResourceLocation location = ResourceLocation.tryParse(id);
        return location == null ? null : NeoForgeRegistries.ATTACHMENT_TYPES.get(location);
    }

    public ResourceLocation getId() {
        return NeoForgeRegistries.ATTACHMENT_TYPES.getKey(this);
    }

    public T createDefault() {
        return defaultValue.get();
    }

    public boolean isSerializable() {
        return codec != null;
    }

    public boolean isCopiedOnDeath() {
        return copyOnDeath;
    }

    @SuppressWarnings("unchecked")
    public Tag encode(Object value) {
        return codec.encode((T) value);
    }

    public T decode(Tag tag) {
        return codec.decode(tag);
    }

    public static final class Builder<T> {
        private final Supplier<T> defaultValue;
        private Codec<T> codec;
        private boolean copyOnDeath;

        private Builder(Supplier<T> defaultValue) {
            this.defaultValue = defaultValue;
        }

        public Builder<T> serialize(Codec<T> codec) {
            this.codec = codec;
            return this;
        }

        /** As in NeoForge, only saved data can be copied, so serialize must come first. */
        public Builder<T> copyOnDeath() {
            if (codec == null) {
                throw new IllegalStateException("copyOnDeath needs a serializer");
            }
            this.copyOnDeath = true;
            return this;
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(this);
        }
    }
}
