// Stand-in for Minecraft 1.20.1's net.minecraft.world.level.block.state.BlockState (plain, for running the mod without the game).
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BlockState {
    private final boolean solid;
    private final boolean liquid;

    public BlockState(boolean solid, boolean liquid) {
        this.solid = solid;
        this.liquid = liquid;
    }

    public boolean m_60795_() {
        return !solid && !liquid;
    }

    /**
     * Ignores position and face, so a solid state counts as sturdy on every side, unlike slabs or
     * stairs in the game.
     */
    public boolean m_60783_(Level level, BlockPos pos, Direction face) {
        return solid;
    }

    public boolean m_60804_(Level level, BlockPos pos) {
        return solid;
    }

    public VoxelShape m_60812_(Level level, BlockPos pos) {
        return solid ? VoxelShape.BLOCK : VoxelShape.EMPTY;
    }

    public FluidState m_60819_() {
        return liquid ? FluidState.WATER : FluidState.EMPTY;
    }
}
