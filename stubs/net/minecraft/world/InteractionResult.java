// Stand-in for Minecraft 1.20.1's net.minecraft.world.InteractionResult (plain, for running the mod without the game).
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    CONSUME,
    PASS,
    FAIL
}
