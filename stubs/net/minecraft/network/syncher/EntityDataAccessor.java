// Stand-in for Minecraft 1.20.1's net.minecraft.network.syncher.EntityDataAccessor (plain, for running the mod without the game).
package net.minecraft.network.syncher;

public record EntityDataAccessor<T>(int id, EntityDataSerializer<T> serializer) {
}
