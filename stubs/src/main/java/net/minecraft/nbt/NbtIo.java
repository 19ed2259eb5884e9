// Stand-in for Minecraft's NbtIo: reads and writes binary NBT (type byte, UTF name, big-endian payload), plain or gzipped.
package net.minecraft.nbt;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class NbtIo {
    private NbtIo() {
    }

    /** Reads a gzipped root compound; the stream is not closed. */
    public static CompoundTag readCompressed(InputStream in, NbtAccounter accounter) throws IOException {
        return read(new DataInputStream(new BufferedInputStream(new GZIPInputStream(in))), accounter);
    }

    public static CompoundTag readCompressed(Path path, NbtAccounter accounter) throws IOException {
        try (InputStream in = Files.newInputStream(path)) {
            return readCompressed(in, accounter);
        }
    }

    /** Writes tag as a gzipped root compound with an empty name; the stream is flushed, not closed. */
    public static void writeCompressed(CompoundTag tag, OutputStream out) throws IOException {
        GZIPOutputStream gzip = new GZIPOutputStream(out);
        DataOutputStream data = new DataOutputStream(new BufferedOutputStream(gzip));
        write(tag, data);
        data.flush();
        gzip.finish();
        out.flush();
    }

    public static void writeCompressed(CompoundTag tag, Path path) throws IOException {
        try (OutputStream out = Files.newOutputStream(path)) {
            writeCompressed(tag, out);
        }
    }

    public static CompoundTag read(DataInput in) throws IOException { return read(in, NbtAccounter.unlimitedHeap()); }
    public static void write(CompoundTag tag, DataOutput out) throws IOException { writeAnyTag(tag, out); }

    public static CompoundTag read(DataInput in, NbtAccounter accounter) throws IOException {
        if (readAnyTag(in, accounter) instanceof CompoundTag c) {
            return c;
        }
        throw new IOException("Root tag must be a named compound tag");
    }

    /** Writes the type byte, then (unless END) an empty name and the payload. */
    public static void writeAnyTag(Tag tag, DataOutput out) throws IOException {
        out.writeByte(tag.getId());
        if (tag.getId() != Tag.TAG_END) {
            out.writeUTF("");
            tag.write(out);
        }
    }

    public static Tag readAnyTag(DataInput in, NbtAccounter accounter) throws IOException {
        byte type = in.readByte();
        if (type == Tag.TAG_END) {
            return EndTag.INSTANCE;
        }
        in.readUTF();
        return readPayload(in, type, accounter);
    }

    /** Reads the payload of one tag of the given type. */
    public static Tag readPayload(DataInput in, byte type, NbtAccounter acc) throws IOException {
        // Each tag is charged only its raw size (1, 2, 4 or 8 bytes; strings two bytes per char),
        // while Minecraft also charges per-object overhead for every tag it reads, so the same
        // quota admits more data here than in the game.
        acc.accountBytes(switch (type) { case Tag.TAG_BYTE -> 1; case Tag.TAG_SHORT -> 2; case Tag.TAG_LONG, Tag.TAG_DOUBLE -> 8; default -> 4; });
        switch (type) {
            case Tag.TAG_END: return EndTag.INSTANCE;
            case Tag.TAG_BYTE: return ByteTag.valueOf(in.readByte());
            case Tag.TAG_SHORT: return ShortTag.valueOf(in.readShort());
            case Tag.TAG_INT: return IntTag.valueOf(in.readInt());
            case Tag.TAG_LONG: return LongTag.valueOf(in.readLong());
            case Tag.TAG_FLOAT: return FloatTag.valueOf(in.readFloat());
            case Tag.TAG_DOUBLE: return DoubleTag.valueOf(in.readDouble());
            case Tag.TAG_STRING: return StringTag.valueOf(readString(in, acc));
            case Tag.TAG_BYTE_ARRAY: {
                byte[] data = new byte[length(in, 1, acc)];
                in.readFully(data);
                return new ByteArrayTag(data);
            }
            case Tag.TAG_INT_ARRAY: {
                int[] data = new int[length(in, 4, acc)];
                for (int i = 0; i < data.length; i++) data[i] = in.readInt();
                return new IntArrayTag(data);
            }
            case Tag.TAG_LONG_ARRAY: {
                long[] data = new long[length(in, 8, acc)];
                for (int i = 0; i < data.length; i++) data[i] = in.readLong();
                return new LongArrayTag(data);
            }
            case Tag.TAG_LIST: {
                acc.pushDepth();
                byte elementType = in.readByte();
                int n = length(in, 4, acc);
                if (elementType == Tag.TAG_END && n > 0) {
                    throw new IOException("Missing type on ListTag");
                }
                ListTag list = new ListTag();
                for (int i = 0; i < n; i++) {
                    Tag t = readPayload(in, elementType, acc);
                    list.add(elementType == Tag.TAG_COMPOUND ? ListTag.unwrap(t) : t);
                }
                acc.popDepth();
                return list;
            }
            case Tag.TAG_COMPOUND: {
                acc.pushDepth();
                CompoundTag tag = new CompoundTag();
                for (byte t = in.readByte(); t != Tag.TAG_END; t = in.readByte()) {
                    String key = readString(in, acc);
                    tag.put(key, readPayload(in, t, acc));
                }
                acc.popDepth();
                return tag;
            }
            default: throw new IOException("Invalid tag id: " + type);
        }
    }

    private static String readString(DataInput in, NbtAccounter acc) throws IOException {
        String s = in.readUTF();
        acc.accountBytes(2L * s.length());
        return s;
    }

    private static int length(DataInput in, int elementSize, NbtAccounter acc) throws IOException {
        int n = in.readInt();
        if (n < 0) {
            throw new IOException("Negative NBT array length: " + n);
        }
        acc.accountBytes((long) n * elementSize);
        return n;
    }
}
