// Stand-in for DataFixerUpper's RecordCodecBuilder, written from the mod's calls: builds the codec
// of a class from its fields (each a MapCodec with a getter), encoding to a CompoundTag with one
// key per field and decoding by passing the decoded fields to the class's constructor.
package com.mojang.serialization.codecs;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;

import java.util.List;
import java.util.function.Function;

/** A field F of record O: how to read it from an O, and how to save it. */
public final class RecordCodecBuilder<O, F> {
    private final Function<O, F> getter;
    private final MapCodec<F> codec;

    private RecordCodecBuilder(Function<O, F> getter, MapCodec<F> codec) {
        this.getter = getter;
        this.codec = codec;
    }

    /** What MapCodec.forGetter builds. */
    public static <O, F> RecordCodecBuilder<O, F> of(Function<O, F> getter, MapCodec<F> codec) {
        return new RecordCodecBuilder<>(getter, codec);
    }

    /** The builder is called once, here, with the usual `instance -> instance.group(...).apply(instance, ...)`. */
    public static <O> Codec<O> create(Function<Instance<O>, ? extends RecordCodecBuilder<O, O>> builder) {
        RecordCodecBuilder<O, O> built = builder.apply(new Instance<>());
        MapCodec<O> record = built.codec;
        return new Codec<>() {
            @Override
            public Tag encode(O value) {
                CompoundTag tag = new CompoundTag();
                // A field codec that throws while encoding ends the whole encoding here, where
                // DataFixerUpper reports a failed field as a DataResult error instead.
                record.encode(value, tag);
                return tag;
            }

            @Override
            public O decode(Tag tag) {
                // A tag that is not a compound, or the first field that fails, throws
                // IllegalArgumentException here, unlike DataFixerUpper, which returns a DataResult
                // error that gathers the messages of every failing field.
                if (!(tag instanceof CompoundTag compound)) {
                    throw new IllegalArgumentException("Not a compound: " + tag);
                }
                return record.decode(compound);
            }
        };
    }

    private void encodeField(O value, CompoundTag into) {
        codec.encode(getter.apply(value), into);
    }

    private F decodeField(CompoundTag from) {
        return codec.decode(from);
    }

    /** The whole record as one builder: its fields in order, and how to make an O from them. */
    private static <O> RecordCodecBuilder<O, O> record(List<RecordCodecBuilder<O, ?>> fields,
                                                       Function<CompoundTag, O> decoder) {
        return new RecordCodecBuilder<>(Function.identity(), new MapCodec<>() {
            @Override
            public void encode(O value, CompoundTag into) {
                for (RecordCodecBuilder<O, ?> field : fields) {
                    field.encodeField(value, into);
                }
            }

            @Override
            public O decode(CompoundTag from) {
                return decoder.apply(from);
            }
        });
    }

    /**
     * Fixes the record type O for group; apply takes it too only so that the mod's calls read as
     * they do against the real library.
     */
    public static final class Instance<O> {
        private Instance() {
        }

        /**
         * This stub has group only for one, three, four and seven fields, while DataFixerUpper's
         * Instance offers group for every count from one to sixteen.
         */
        public <F1> P1<O, F1> group(RecordCodecBuilder<O, F1> f1) {
            return new P1<>(f1);
        }

        public <F1, F2, F3> P3<O, F1, F2, F3> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                    RecordCodecBuilder<O, F3> f3) {
            return new P3<>(f1, f2, f3);
        }

        public <F1, F2, F3, F4> P4<O, F1, F2, F3, F4> group(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2,
                                                            RecordCodecBuilder<O, F3> f3, RecordCodecBuilder<O, F4> f4) {
            return new P4<>(f1, f2, f3, f4);
        }

        public <F1, F2, F3, F4, F5, F6, F7> P7<O, F1, F2, F3, F4, F5, F6, F7> group(
                RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                RecordCodecBuilder<O, F7> f7) {
            return new P7<>(f1, f2, f3, f4, f5, f6, f7);
        }
    }

    public interface Function3<T1, T2, T3, R> {
        R apply(T1 t1, T2 t2, T3 t3);
    }

    public interface Function4<T1, T2, T3, T4, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4);
    }

    public interface Function7<T1, T2, T3, T4, T5, T6, T7, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6, T7 t7);
    }

    public static final class P1<O, F1> {
        private final RecordCodecBuilder<O, F1> f1;

        private P1(RecordCodecBuilder<O, F1> f1) {
            this.f1 = f1;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function<F1, O> function) {
            return record(List.of(f1), tag -> function.apply(f1.decodeField(tag)));
        }
    }

    public static final class P3<O, F1, F2, F3> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;

        private P3(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function3<F1, F2, F3, O> function) {
            return record(List.of(f1, f2, f3),
                    tag -> function.apply(f1.decodeField(tag), f2.decodeField(tag), f3.decodeField(tag)));
        }
    }

    public static final class P4<O, F1, F2, F3, F4> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;

        private P4(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                   RecordCodecBuilder<O, F4> f4) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance, Function4<F1, F2, F3, F4, O> function) {
            return record(List.of(f1, f2, f3, f4), tag -> function.apply(
                    f1.decodeField(tag), f2.decodeField(tag), f3.decodeField(tag), f4.decodeField(tag)));
        }
    }

    public static final class P7<O, F1, F2, F3, F4, F5, F6, F7> {
        private final RecordCodecBuilder<O, F1> f1;
        private final RecordCodecBuilder<O, F2> f2;
        private final RecordCodecBuilder<O, F3> f3;
        private final RecordCodecBuilder<O, F4> f4;
        private final RecordCodecBuilder<O, F5> f5;
        private final RecordCodecBuilder<O, F6> f6;
        private final RecordCodecBuilder<O, F7> f7;

        private P7(RecordCodecBuilder<O, F1> f1, RecordCodecBuilder<O, F2> f2, RecordCodecBuilder<O, F3> f3,
                   RecordCodecBuilder<O, F4> f4, RecordCodecBuilder<O, F5> f5, RecordCodecBuilder<O, F6> f6,
                   RecordCodecBuilder<O, F7> f7) {
            this.f1 = f1;
            this.f2 = f2;
            this.f3 = f3;
            this.f4 = f4;
            this.f5 = f5;
            this.f6 = f6;
            this.f7 = f7;
        }

        public RecordCodecBuilder<O, O> apply(Instance<O> instance,
                                              Function7<F1, F2, F3, F4, F5, F6, F7, O> function) {
            return record(List.of(f1, f2, f3, f4, f5, f6, f7), tag -> function.apply(
                    f1.decodeField(tag), f2.decodeField(tag), f3.decodeField(tag), f4.decodeField(tag),
                    f5.decodeField(tag), f6.decodeField(tag), f7.decodeField(tag)));
        }
    }
}
