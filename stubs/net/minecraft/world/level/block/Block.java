// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.Block (plain, for running the mod without the game).
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class Block {
    private final BlockState defaultState;

    public Block(boolean solid, boolean liquid) {
        this.defaultState = new BlockState(solid, liquid);
    }

    public BlockState m_49966_() {
        return defaultState;
    }
}
