/*
 * Registers five stone building blocks, each with a matching stair, under the mod's namespace.
 * Every block is built and registered inside a static field initializer, so all ten entries
 * register when the class first loads. Each stair copies its base block's strength and sound and
 * uses the base block's default state. Java runs static initializers in textual order, so each
 * base field must stay declared above its stair; otherwise the stair would read a null field.
 */
package com.raltavia.ancientecho.block;

import com.raltavia.ancientecho.AncientEcho;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.StairBlock;
import net.minecraft.world.level.block.state.BlockBehaviour;

public class ModBlocks {

	/**
	 * strength takes hardness, then blast resistance. Sarsen (3.0, 9.0) is the toughest stone
	 * here, followed by porphyry (2.5, 8.0), the two marbles (1.8, 6.0) and limestone (1.5, 4.0).
	 * requiresCorrectToolForDrops means a block broken with the wrong tool drops nothing.
	 */
	public static final Block IMPERIAL_PORPHYRY = register("imperial_porphyry",
		new Block(BlockBehaviour.Properties.of().setId(key("imperial_porphyry"))
			.strength(2.5f, 8.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));
	/**
	 * The base block's default state becomes the stair's model source, which is why
	 * IMPERIAL_PORPHYRY has to be assigned first.
	 */
	public static final Block IMPERIAL_PORPHYRY_STAIRS = register("imperial_porphyry_stairs",
		new StairBlock(IMPERIAL_PORPHYRY.defaultBlockState(),
			BlockBehaviour.Properties.of().setId(key("imperial_porphyry_stairs"))
				.strength(2.5f, 8.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));

	public static final Block PARIAN_MARBLE = register("parian_marble",
		new Block(BlockBehaviour.Properties.of().setId(key("parian_marble"))
			.strength(1.8f, 6.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));
	public static final Block PARIAN_MARBLE_STAIRS = register("parian_marble_stairs",
		new StairBlock(PARIAN_MARBLE.defaultBlockState(),
			BlockBehaviour.Properties.of().setId(key("parian_marble_stairs"))
				.strength(1.8f, 6.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));

	public static final Block MARMOR_NUMIDICUM = register("marmor_numidicum",
		new Block(BlockBehaviour.Properties.of().setId(key("marmor_numidicum"))
			.strength(1.8f, 6.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));
	public static final Block MARMOR_NUMIDICUM_STAIRS = register("marmor_numidicum_stairs",
		new StairBlock(MARMOR_NUMIDICUM.defaultBlockState(),
			BlockBehaviour.Properties.of().setId(key("marmor_numidicum_stairs"))
				.strength(1.8f, 6.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));

	public static final Block SARSEN_STONE = register("sarsen_stone",
		new Block(BlockBehaviour.Properties.of().setId(key("sarsen_stone"))
			.strength(3.0f, 9.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));
	public static final Block SARSEN_STONE_STAIRS = register("sarsen_stone_stairs",
		new StairBlock(SARSEN_STONE.defaultBlockState(),
			BlockBehaviour.Properties.of().setId(key("sarsen_stone_stairs"))
				.strength(3.0f, 9.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));

	public static final Block TURA_LIMESTONE = register("tura_limestone",
		new Block(BlockBehaviour.Properties.of().setId(key("tura_limestone"))
			.strength(1.5f, 4.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));
	public static final Block TURA_LIMESTONE_STAIRS = register("tura_limestone_stairs",
		new StairBlock(TURA_LIMESTONE.defaultBlockState(),
			BlockBehaviour.Properties.of().setId(key("tura_limestone_stairs"))
				.strength(1.5f, 4.0f).sound(SoundType.STONE).requiresCorrectToolForDrops()));

	/**
	 * Each field passes the same name to key and register, so the id set on the properties matches
	 * the registry entry.
	 */
	private static ResourceKey<Block> key(String name) {
		return ResourceKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(AncientEcho.MOD_ID, name));
	}

	/**
	 * Registry.register returns the block it was given, so each field holds the exact instance
	 * stored in the registry.
	 */
	private static Block register(String name, Block block) {
		return Registry.register(BuiltInRegistries.BLOCK,
			Identifier.fromNamespaceAndPath(AncientEcho.MOD_ID, name), block);
	}

	/**
	 * The body is empty by design; calling it is only a way to make the class load early.
	 */
	public static void initialize() {}
}
