// Stand-in for Minecraft 1.20.1's net.minecraft.world.effect.MobEffect (plain, for running the mod without the game).
package net.minecraft.world.effect;

public class MobEffect {
}
