// Stand-in for Minecraft's FloatTag: one float NBT value (type id 5).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record FloatTag(float value) implements NumericTag {
    public static FloatTag valueOf(float value) { return new FloatTag(value); }
    public byte getId() { return TAG_FLOAT; }
    public FloatTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeFloat(value); }
    public Number box() { return value; }
    @Override public String toString() { return value + "f"; }
}
