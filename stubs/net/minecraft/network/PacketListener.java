// Stand-in for Minecraft 1.20.1's net.minecraft.network.PacketListener (plain, for running the mod without the game).
package net.minecraft.network;

public interface PacketListener {
}
