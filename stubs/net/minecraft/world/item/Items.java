// Stand-in for Minecraft 1.20.1's net.minecraft.world.item.Items: the items the mod names (plain, for running the mod without the game).
package net.minecraft.world.item;

public final class Items {
    public static final Item f_41852_ = new Item(new Item.Properties());
    public static final Item f_42740_ = new Item(new Item.Properties().m_41487_(1));

    private Items() {
    }
}
