// Stand-in for DataFixerUpper's MapCodec, written from the mod's calls: one named field of a
// record, read from and written into the record's CompoundTag.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.nbt.CompoundTag;

import java.util.function.Function;

public abstract class MapCodec<A> {
    /** Writes the value under this field's key. */
    public abstract void encode(A value, CompoundTag into);

    /** Fails with IllegalArgumentException, saying why, when the field is missing or does not fit. */
    public abstract A decode(CompoundTag from);

    /** The same field, read as another type. */
    public <S> MapCodec<S> xmap(Function<? super A, ? extends S> to, Function<? super S, ? extends A> from) {
        MapCodec<A> field = this;
        return new MapCodec<>() {
            @Override
            public void encode(S value, CompoundTag into) {
                field.encode(from.apply(value), into);
            }

            @Override
            public S decode(CompoundTag record) {
                return to.apply(field.decode(record));
            }
        };
    }

    /** The field as a part of record O, read from each O by the getter. */
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return RecordCodecBuilder.of(getter, this);
    }
}
