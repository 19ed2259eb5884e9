// Stand-in for Minecraft's ShortTag: one short NBT value (type id 2).
package net.minecraft.nbt;

import java.io.DataOutput;
import java.io.IOException;

public record ShortTag(short value) implements NumericTag {
    /**
     * Always builds a new record, where Minecraft hands out cached instances for values from -128
     * to 1024, so identity checks differ.
     */
    public static ShortTag valueOf(short value) { return new ShortTag(value); }
    public byte getId() { return TAG_SHORT; }
    public ShortTag copy() { return this; }
    public void write(DataOutput out) throws IOException { out.writeShort(value); }
    public Number box() { return value; }
    @Override public String toString() { return value + "s"; }
}
