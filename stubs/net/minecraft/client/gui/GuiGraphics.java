// Stand-in for Minecraft 1.20.1's net.minecraft.client.gui.GuiGraphics (plain, for running the mod without the game).
package net.minecraft.client.gui;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

// Records what is drawn, in order, so the host and tests can read it.
public class GuiGraphics {
    public record Fill(int x1, int y1, int x2, int y2, int color) {
    }

    public record DrawnString(String text, int x, int y, int color, boolean shadow) {
    }

    public record Blit(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
    }

    public final List<Fill> fills = new ArrayList<>();
    public final List<DrawnString> strings = new ArrayList<>();
    public final List<Blit> blits = new ArrayList<>();

    /**
     * Corners stay as passed, while the game's fill swaps reversed corners.
     */
    public void m_280509_(int x1, int y1, int x2, int y2, int color) {
        this.fills.add(new Fill(x1, y1, x2, y2, color));
    }

    // Returns the x just past the drawn text.
    public int m_280056_(Font font, String text, int x, int y, int color, boolean shadow) {
        this.strings.add(new DrawnString(text, x, y, color, shadow));
        return x + font.m_92895_(text);
    }

    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
            int uWidth, int vHeight, int textureWidth, int textureHeight) {
        this.blits.add(new Blit(texture, x, y, width, height, u, v, uWidth, vHeight, textureWidth, textureHeight));
    }
}
