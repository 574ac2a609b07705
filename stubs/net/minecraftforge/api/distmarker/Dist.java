// Stand-in for Forge 47's net.minecraftforge.api.distmarker.Dist (plain, for running the mod without the game).
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
