package com.raltavia.ancientecho.item;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.ToolMaterial;

/**
 * Tool material tiers.
 */
public class ModToolMaterials {

	/**
	 * Bronze tool tier: 400 durability, high enchantability.
	 */
	public static final ToolMaterial BRONZE = new ToolMaterial(
			TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("ancientecho", "incorrect_for_bronze_tool")),
			400,    // uses
			6f,     // speed multiplier
			1.5f,   // attack damage bonus beyond base
			12,     // enchantability
			TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", "bronze_tool_materials"))
	);

	/**
	 * Adamantine tool tier: practically endless durability, 5 damage bonus,
	 * minimal enchantability.
	 */
	public static final ToolMaterial ADAMANTINE = new ToolMaterial(
			TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath("ancientecho", "incorrect_for_adamantine_tool")),
			Integer.MAX_VALUE, // uses
			8f,     // speed multiplier
			5f,     // attack damage bonus beyond base
			1,      // enchantability
			TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", "adamantine_tool_materials"))
	);

}
