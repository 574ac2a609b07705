// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.ComponentContents (plain, for running the mod without the game).
package net.minecraft.network.chat;

public interface ComponentContents {
    String text();
}
