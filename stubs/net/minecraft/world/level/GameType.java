// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.GameType (plain, for running the mod without the game).
package net.minecraft.world.level;

import java.util.Locale;

public enum GameType {
    SURVIVAL,
    CREATIVE,
    ADVENTURE,
    SPECTATOR;

    public String m_46405_() {
        return name().toLowerCase(Locale.ROOT);
    }
}
