// Stand-in for Minecraft 1.20.1's net.minecraft.world.entity.item.ItemEntity (plain, for running the mod without the game).
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) {
        super(type, level);
    }

    public ItemEntity(Level level, double x, double y, double z, ItemStack item) {
        this(EntityType.f_20461_, level);
        this.item = item;
        m_6034_(x, y, z);
    }

    public ItemStack m_32055_() {
        return item;
    }

    @Override
    protected void m_8097_() {
    }

    /**
     * Only moves the entity; the game's item entity also ages, despawns and merges with nearby
     * stacks.
     */
    @Override
    public void m_8119_() {
        super.m_8119_();
        travel();
    }
}
