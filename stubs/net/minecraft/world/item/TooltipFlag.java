// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.TooltipFlag (plain, for running the mod without the game).
package net.minecraft.world.item;

public interface TooltipFlag {
    TooltipFlag f_256752_ = new TooltipFlag() {
    };
}
