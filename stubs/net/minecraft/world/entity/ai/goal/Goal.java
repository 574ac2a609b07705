// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.ai.goal.Goal: goals are kept but inert (plain, for running the mod without the game).
package net.minecraft.world.entity.ai.goal;

public abstract class Goal {
}
