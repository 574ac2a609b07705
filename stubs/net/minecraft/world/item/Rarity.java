// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Rarity (plain, for running the mod without the game).
package net.minecraft.world.item;

public enum Rarity {
    COMMON,
    EPIC
}
