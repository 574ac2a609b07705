// Stand-in for Minecraft 1.20.1's net.minecraft.client.Minecraft (plain, for running the mod without the game).
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.multiplayer.ClientLevel;

public final class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    // The client's level; null until the host sets one.
    public ClientLevel f_91073_;
    public final Font f_91062_ = new Font();

    private Minecraft() {
    }

    /**
     * This is never null here, unlike the game's before the client starts.
     */
    public static Minecraft m_91087_() {
        return INSTANCE;
    }
}
