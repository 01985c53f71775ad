// Stand-in for DataFixerUpper's Codec, written from the mod's calls: turns a value into an NBT tag
// and back, which is how the host saves and copies the mod's player data.
package com.mojang.serialization;

import net.minecraft.nbt.ByteTag;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.DoubleTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NumericTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;

public interface Codec<A> {
    /** Reads any number tag, as saved data may hold a number of another width. */
    Codec<Double> DOUBLE = of(DoubleTag::valueOf, tag -> {
        if (tag instanceof NumericTag number) {
            return number.getAsDouble();
        }
        throw new IllegalArgumentException("Not a number: " + tag);
    });
    /** Saved as a byte, 1b or 0b; any nonzero number reads as true. */
    Codec<Boolean> BOOL = of(ByteTag::valueOf, tag -> {
        if (tag instanceof NumericTag number) {
            return number.getAsByte() != 0;
        }
        throw new IllegalArgumentException("Not a boolean: " + tag);
    });
    Codec<String> STRING = of(StringTag::valueOf, tag -> {
        if (tag instanceof StringTag string) {
            return string.getAsString();
        }
        throw new IllegalArgumentException("Not a string: " + tag);
    });

    Tag encode(A value);

    /** Fails with IllegalArgumentException, saying why, when the tag does not fit. */
    A decode(Tag tag);

    /** A required field of a record: encoding writes the key, decoding fails without it. */
    default MapCodec<A> fieldOf(String name) {
        return optionalFieldOf(name, null);
    }

    /**
     * An optional field of a record: always written, and the default when the key is absent (a
     * null default makes it required). A key that is present but does not fit still fails.
     */
    default MapCodec<A> optionalFieldOf(String name, A defaultValue) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(A value, CompoundTag into) {
                into.put(name, codec.encode(value));
            }

            @Override
            public A decode(CompoundTag from) {
                Tag tag = from.get(name);
                if (tag == null && defaultValue == null) {
                    throw new IllegalArgumentException("No key " + name + " in " + from);
                }
                return tag == null ? defaultValue : codec.decode(tag);
            }
        };
    }

    /** An optional field read as an Optional: empty where the key is absent, and written only when present. */
    default MapCodec<Optional<A>> optionalFieldOf(String name) {
        Codec<A> codec = this;
        return new MapCodec<>() {
            @Override
            public void encode(Optional<A> value, CompoundTag into) {
                value.ifPresent(present -> into.put(name, codec.encode(present)));
            }

            @Override
            public Optional<A> decode(CompoundTag from) {
                Tag tag = from.get(name);
                return tag == null ? Optional.empty() : Optional.of(codec.decode(tag));
            }
        };
    }

    /** Encodes to a ListTag; decodes to an unmodifiable list. */
    default Codec<List<A>> listOf() {
        Codec<A> codec = this;
        return of(values -> {
            ListTag list = new ListTag();
            for (A value : values) {
                Tag element = codec.encode(value);
                if (!list.add(element)) {
                    throw new IllegalArgumentException("Mixed element types in list at " + element);
                }
            }
            return list;
        }, tag -> {
            if (!(tag instanceof ListTag list)) {
                throw new IllegalArgumentException("Not a list: " + tag);
            }
            List<A> values = new ArrayList<>(list.size());
            for (int i = 0; i < list.size(); i++) {
                values.add(codec.decode(list.get(i)));
            }
            return Collections.unmodifiableList(values);
        });
    }

    /**
     * The same tags, read as another type. A mapping that throws while decoding (an enum's valueOf
     * given an unknown name) becomes the IllegalArgumentException that decode promises.
     */
    default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) {
        Codec<A> codec = this;
        return of(value -> codec.encode(from.apply(value)), tag -> {
            A value = codec.decode(tag);
            try {
                return to.apply(value);
            } catch (RuntimeException exception) {
                throw new IllegalArgumentException("Cannot read " + tag + ": " + exception.getMessage(), exception);
            }
        });
    }

    private static <A> Codec<A> of(Function<A, Tag> encoder, Function<Tag, A> decoder) {
        return new Codec<>() {
            @Override
            public Tag encode(A value) {
                return encoder.apply(value);
            }

            @Override
            public A decode(Tag tag) {
                return decoder.apply(tag);
            }
        };
    }
}
