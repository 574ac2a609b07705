// Stand-in for Minecraft 1.20.1's net.minecraft.core.Registry (plain, for running the mod without the game).
package net.minecraft.core;

public interface Registry<T> {
}
