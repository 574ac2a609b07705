// Stand-in for Minecraft 1.20.1's net.minecraft.Util (plain, for running the mod without the game).
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long m_137550_() {
        return System.nanoTime() / 1_000_000L;
    }
}
