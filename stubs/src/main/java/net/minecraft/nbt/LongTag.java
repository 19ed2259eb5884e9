// Stand-in for Minecraft's LongTag: one long NBT value (type id 4).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record LongTag(long value) implements NumericTag {
    /**
     * Always builds a new record, where Minecraft hands out cached instances for values from -128
     * to 1024, so identity checks differ.
     */
    public static LongTag valueOf(long value) { return new LongTag(value); }
    public byte getId() { return TAG_LONG; }
    public LongTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeLong(value); }
    public Number box() { return value; }
    @Override public String toString() { return value + "L"; }
}
