// Stand-in for Mojang's com.mojang.blaze3d.platform.Window (plain, for running the mod without the game).
package com.mojang.blaze3d.platform;

public final class Window {
    private final int guiScaledWidth;

    public Window(int guiScaledWidth) {
        this.guiScaledWidth = guiScaledWidth;
    }

    /**
     * Fixed at construction in this stub, while the game recomputes it on resize and scale change.
     */
    public int m_85445_() {
        return this.guiScaledWidth;
    }
}
