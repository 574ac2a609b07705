// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Blocks: air, stone and water (plain, for running the mod without the game).
package net.minecraft.world.level.block;

public final class Blocks {
    public static final Block f_50016_ = new Block(false, false);
    public static final Block f_50069_ = new Block(true, false);
    public static final Block f_49990_ = new Block(false, true);

    private Blocks() {
    }
}
