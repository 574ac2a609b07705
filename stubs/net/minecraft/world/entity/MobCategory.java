// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.MobCategory (plain, for running the mod without the game).
package net.minecraft.world.entity;

public enum MobCategory {
    MONSTER,
    MISC
}
