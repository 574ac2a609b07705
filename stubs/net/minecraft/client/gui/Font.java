// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.Font (plain, for running the mod without the game).
package net.minecraft.client.gui;

public class Font {
    // Every code point is drawn this many pixels wide.
    private static final int GLYPH_WIDTH = 6;

    /**
     * The game's Font adds each glyph's own width instead.
     */
    public int m_92895_(String text) {
        return text.codePointCount(0, text.length()) * GLYPH_WIDTH;
    }
}
