// Stand-in for Forge 47's net.minecraftforge.network.NetworkDirection (plain, for running the mod without the game).
package net.minecraftforge.network;

public enum NetworkDirection {
    PLAY_TO_SERVER,
    PLAY_TO_CLIENT
}
