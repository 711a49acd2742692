// Stand-in for Minecraft's Block: its default state and the item that stands for it.
package net.minecraft.world.level.block;

import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState = new BlockState(this);
    private Item item;

    public Block(Properties properties) {
        super(properties);
    }

    public BlockState defaultBlockState() {
        return defaultState;
    }

    /** Host side: set by the BlockItem made for this block. */
    public void setItem(Item item) {
        this.item = item;
    }

    @Override
    public Item asItem() {
        return item;
    }
}
