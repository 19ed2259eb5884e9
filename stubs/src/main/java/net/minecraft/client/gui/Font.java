// Stand-in for Minecraft's Font: the GUI font's line height and text widths (6 px a character, as the default font's common glyphs).
package net.minecraft.client.gui;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) {
        return text.length() * 6;
    }
}
