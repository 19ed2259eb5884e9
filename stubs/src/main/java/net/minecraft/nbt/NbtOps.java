// Stand-in for Minecraft's NbtOps: DynamicOps over NBT tags (numbers keep their tag type, booleans are bytes, maps are compounds).
package net.minecraft.nbt;

import com.mojang.datafixers.util.Pair;
import com.mojang.serialization.DataResult;
import com.mojang.serialization.DynamicOps;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

public class NbtOps implements DynamicOps<Tag> {
    public static final NbtOps INSTANCE = new NbtOps();

    protected NbtOps() {
    }

    public Tag empty() { return EndTag.INSTANCE; }

    /**
     * Keeps the boxed type, so a Byte gives a ByteTag and an Integer an IntTag; Minecraft's
     * NbtOps.createNumeric makes a DoubleTag for any Number.
     */
    public Tag createNumeric(Number value) {
        return switch (value) {
            case Byte b -> ByteTag.valueOf(b);
            case Short s -> ShortTag.valueOf(s);
            case Integer i -> IntTag.valueOf(i);
            case Long l -> LongTag.valueOf(l);
            case Float f -> FloatTag.valueOf(f);
            default -> DoubleTag.valueOf(value.doubleValue());
        };
    }

    public Tag createBoolean(boolean value) { return ByteTag.valueOf(value); }
    public Tag createString(String value) { return StringTag.valueOf(value); }

    public DataResult<Number> getNumberValue(Tag input) {
        return input.asNumber().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a number: " + input));
    }

    public DataResult<String> getStringValue(Tag input) {
        return input.asString().map(DataResult::success).orElseGet(() -> DataResult.error(() -> "Not a string: " + input));
    }

    /** End tags (nothing) are left out. */
    public Tag createList(Stream<Tag> values) {
        return new ListTag(new ArrayList<>(values.filter(t -> t != EndTag.INSTANCE).toList()));
    }

    public DataResult<Stream<Tag>> getStream(Tag input) {
        return switch (input) {
            case ListTag l -> DataResult.success(l.stream());
            case ByteArrayTag a -> DataResult.success(IntStream.range(0, a.size()).mapToObj(i -> ByteTag.valueOf(a.getAsByteArray()[i])));
            case IntArrayTag a -> DataResult.success(Arrays.stream(a.getAsIntArray()).mapToObj(IntTag::valueOf));
            case LongArrayTag a -> DataResult.success(Arrays.stream(a.getAsLongArray()).mapToObj(LongTag::valueOf));
            default -> DataResult.error(() -> "Not a list: " + input);
        };
    }

    /** Keys must be string tags; entries whose value is an end tag are left out. */
    public Tag createMap(Stream<Pair<Tag, Tag>> entries) {
        CompoundTag tag = new CompoundTag();
        entries.forEach(p -> {
            String key = p.getFirst().asString().orElseThrow(() -> new IllegalArgumentException("Key is not a string: " + p.getFirst()));
            if (p.getSecond() != EndTag.INSTANCE) {
                tag.put(key, p.getSecond());
            }
        });
        return tag;
    }

    public DataResult<Stream<Pair<Tag, Tag>>> getMapValues(Tag input) {
        return input instanceof CompoundTag c
                ? DataResult.success(List.copyOf(c.entrySet()).stream().map(e -> Pair.of(StringTag.valueOf(e.getKey()), e.getValue())))
                : DataResult.error(() -> "Not a compound: " + input);
    }

    public Tag createIntList(IntStream values) { return new IntArrayTag(values.toArray()); }
    public Tag createLongList(LongStream values) { return new LongArrayTag(values.toArray()); }

    public Tag createByteList(ByteBuffer values) {
        byte[] bytes = new byte[values.remaining()];
        values.duplicate().get(bytes);
        return new ByteArrayTag(bytes);
    }

    @SuppressWarnings("unchecked")
    public <U> U convertTo(DynamicOps<U> outOps, Tag input) {
        if (outOps == this) {
            return (U) input;
        }
        return switch (input) {
            case ByteTag t -> outOps.createByte(t.value());
            case ShortTag t -> outOps.createShort(t.value());
            case IntTag t -> outOps.createInt(t.value());
            case LongTag t -> outOps.createLong(t.value());
            case FloatTag t -> outOps.createFloat(t.value());
            case DoubleTag t -> outOps.createDouble(t.value());
            case StringTag t -> outOps.createString(t.value());
            case ByteArrayTag t -> outOps.createByteList(ByteBuffer.wrap(t.getAsByteArray()));
            case IntArrayTag t -> outOps.createIntList(Arrays.stream(t.getAsIntArray()));
            case LongArrayTag t -> outOps.createLongList(Arrays.stream(t.getAsLongArray()));
            case ListTag t -> convertList(outOps, t);
            case CompoundTag t -> convertMap(outOps, t);
            default -> outOps.empty();
        };
    }

    @Override
    public String toString() {
        return "NBT";
    }
}
