// Stand-in for Minecraft 1.20.1's net.minecraft.ChatFormatting (plain, for running the mod without the game).
package net.minecraft;

/**
 * Only seven of the game's constants, and without their format codes.
 */
public enum ChatFormatting {
    AQUA,
    RED,
    GOLD,
    YELLOW,
    GRAY,
    WHITE,
    BOLD
}
