// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.ServerLevelAccessor (plain, for running the mod without the game).
package net.minecraft.world.level;

public interface ServerLevelAccessor {
}
