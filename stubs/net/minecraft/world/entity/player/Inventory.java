// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.player.Inventory (plain, for running the mod without the game).
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class Inventory {
    private final List<ItemStack> items = new ArrayList<>();

    public boolean m_36063_(ItemStack stack) {
        return items.stream().anyMatch(item -> !item.m_41619_() && ItemStack.m_150942_(item, stack));
    }

    /**
     * Never full here, unlike the game's inventory.
     */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) {
            return false;
        }
        items.add(stack.m_41777_());
        stack.m_41764_(0);
        return true;
    }
}
