// Stand-in for Minecraft's StairBlock: stairs copying a base block's state.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockState;

public class StairBlock extends Block {
    private final BlockState baseState;

    public StairBlock(BlockState baseState, Properties properties) {
        super(properties);
        this.baseState = baseState;
    }

    public BlockState getBaseState() {
        return baseState;
    }
}
