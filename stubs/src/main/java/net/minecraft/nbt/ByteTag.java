// Stand-in for Minecraft's ByteTag: one byte NBT value (type id 1).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ByteTag(byte value) implements NumericTag {
    public static final ByteTag ZERO = new ByteTag((byte) 0);
    public static final ByteTag ONE = new ByteTag((byte) 1);
    /**
     * Makes a new record on every call, whereas Minecraft returns a cached instance for each byte
     * value, so identity comparisons differ even though equals agrees.
     */
    public static ByteTag valueOf(byte value) { return new ByteTag(value); }
    public static ByteTag valueOf(boolean value) { return value ? ONE : ZERO; }
    public byte getId() { return TAG_BYTE; }
    public ByteTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeByte(value); }
    public Number box() { return value; }
    @Override public String toString() { return value + "b"; }
}
