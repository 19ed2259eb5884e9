// Stand-in for Minecraft's IntTag: one int NBT value (type id 3).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record IntTag(int value) implements NumericTag {
    public static IntTag valueOf(int value) { return new IntTag(value); }
    public byte getId() { return TAG_INT; }
    public IntTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeInt(value); }
    public Number box() { return value; }
    @Override public String toString() { return Integer.toString(value); }
}
