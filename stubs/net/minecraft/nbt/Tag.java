// Stand-in for Minecraft 1.20.1's net.minecraft.nbt.Tag (plain, for running the mod without the game).
package net.minecraft.nbt;

public interface Tag {
    byte m_7060_();
}
