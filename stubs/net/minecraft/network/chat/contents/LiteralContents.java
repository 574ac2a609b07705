// Stand-in for Minecraft 1.20.1's net.minecraft.network.chat.contents.LiteralContents (plain, for running the mod without the game).
package net.minecraft.network.chat.contents;

import net.minecraft.network.chat.ComponentContents;

public record LiteralContents(String text) implements ComponentContents {
}
