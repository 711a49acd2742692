/*
 * Creates every ancientecho item and registers it in the built-in item registry as a static field,
 * in declaration order, when the class is first initialized. Each entry uses one name string
 * twice: key sets the item's id in its Properties, and register files the item under the same id,
 * so the two must stay equal. The items are two plain materials, a single-stack Brahmastra, two
 * adamantine swords, twelve epic armor pieces from three materials, and block items for ten
 * ModBlocks blocks. Calling the empty initialize forces this class, and so all the registration,
 * to run.
 */
package com.raltavia.ancientecho.item;

import com.raltavia.ancientecho.block.ModBlocks;
import com.raltavia.ancientecho.item.custom.AncientArmorItem;
import com.raltavia.ancientecho.item.custom.BrahmastraItem;
import com.raltavia.ancientecho.item.custom.DurandalItem;
import com.raltavia.ancientecho.item.custom.TyrfingItem;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.equipment.ArmorType;

public class ModItems {
	/**
	 * Builds the registry key passed to Properties.setId before the Item is constructed.
	 */
	private static ResourceKey<Item> key(String name) {
		return ResourceKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", name));
	}

	/**
	 * Returns the same instance it registers, so each field holds the registered item.
	 */
	private static Item register(String name, Item item) {
		return Registry.register(BuiltInRegistries.ITEM,
				Identifier.fromNamespaceAndPath("ancientecho", name), item);
	}

	/**
	 * Plain items carrying only their id in default Properties.
	 */
	public static final Item BRONZE_INGOT = register("bronze_ingot",
			new Item(new Item.Properties().setId(key("bronze_ingot"))));

	public static final Item ADAMANTINE = register("adamantine",
			new Item(new Item.Properties().setId(key("adamantine"))));

	/**
	 * stacksTo(1) keeps each Brahmastra in its own slot.
	 */
	public static final Item BRAHMASTRA = register("brahmastra",
			new BrahmastraItem(new Item.Properties().setId(key("brahmastra")).stacksTo(1)));

	/**
	 * The 8 passed to sword adds to the adamantine material's 5 damage bonus. The -2.4 attack
	 * speed takes the vanilla 4.0 base down to 1.6 attacks per second.
	 */
	public static final Item TYRFING = register("tyrfing",
			new TyrfingItem(ModToolMaterials.ADAMANTINE,
					new Item.Properties().setId(key("tyrfing")).stacksTo(1)
							.sword(ModToolMaterials.ADAMANTINE, 8f, -2.4f)));

	/**
	 * Same attack speed as Tyrfing, but 11 damage before the material bonus, 3 more than Tyrfing.
	 */
	public static final Item DURANDAL = register("durandal",
			new DurandalItem(ModToolMaterials.ADAMANTINE,
					new Item.Properties().setId(key("durandal")).stacksTo(1)
							.durability(0)
							.sword(ModToolMaterials.ADAMANTINE, 11f, -2.4f)));

	/**
	 * Durability is the piece's per-type base times the material multiplier: a helmet's base of 11
	 * times 37 gives 407. The number passed here must match the multiplier in ACHILLES.
	 */
	public static final Item ACHILLES_HELMET = register("achilles_helmet",
			new AncientArmorItem(ModArmorMaterials.ACHILLES, ArmorType.HELMET, AncientArmorItem.ArmorSet.ACHILLES,
					new Item.Properties().setId(key("achilles_helmet")).rarity(Rarity.EPIC)
							.durability(ArmorType.HELMET.getDurability(37))
							.humanoidArmor(ModArmorMaterials.ACHILLES, ArmorType.HELMET)));
	public static final Item ACHILLES_CHESTPLATE = register("achilles_chestplate",
			new AncientArmorItem(ModArmorMaterials.ACHILLES, ArmorType.CHESTPLATE, AncientArmorItem.ArmorSet.ACHILLES,
					new Item.Properties().setId(key("achilles_chestplate")).rarity(Rarity.EPIC)
							.durability(ArmorType.CHESTPLATE.getDurability(37))
							.humanoidArmor(ModArmorMaterials.ACHILLES, ArmorType.CHESTPLATE)));
	public static final Item ACHILLES_LEGGINGS = register("achilles_leggings",
			new AncientArmorItem(ModArmorMaterials.ACHILLES, ArmorType.LEGGINGS, AncientArmorItem.ArmorSet.ACHILLES,
					new Item.Properties().setId(key("achilles_leggings")).rarity(Rarity.EPIC)
							.durability(ArmorType.LEGGINGS.getDurability(37))
							.humanoidArmor(ModArmorMaterials.ACHILLES, ArmorType.LEGGINGS)));
	public static final Item ACHILLES_BOOTS = register("achilles_boots",
			new AncientArmorItem(ModArmorMaterials.ACHILLES, ArmorType.BOOTS, AncientArmorItem.ArmorSet.ACHILLES,
					new Item.Properties().setId(key("achilles_boots")).rarity(Rarity.EPIC)
							.durability(ArmorType.BOOTS.getDurability(37))
							.humanoidArmor(ModArmorMaterials.ACHILLES, ArmorType.BOOTS)));
	/**
	 * Kavacha pieces use multiplier 33; for example, a chestplate's base of 16 gives 528.
	 */
	public static final Item KAVACHA_HELMET = register("kavacha_helmet",
			new AncientArmorItem(ModArmorMaterials.KAVACHA, ArmorType.HELMET, AncientArmorItem.ArmorSet.KAVACHA,
					new Item.Properties().setId(key("kavacha_helmet")).rarity(Rarity.EPIC)
							.durability(ArmorType.HELMET.getDurability(33))
							.humanoidArmor(ModArmorMaterials.KAVACHA, ArmorType.HELMET)));
	public static final Item KAVACHA_CHESTPLATE = register("kavacha_chestplate",
			new AncientArmorItem(ModArmorMaterials.KAVACHA, ArmorType.CHESTPLATE, AncientArmorItem.ArmorSet.KAVACHA,
					new Item.Properties().setId(key("kavacha_chestplate")).rarity(Rarity.EPIC)
							.durability(ArmorType.CHESTPLATE.getDurability(33))
							.humanoidArmor(ModArmorMaterials.KAVACHA, ArmorType.CHESTPLATE)));
	public static final Item KAVACHA_LEGGINGS = register("kavacha_leggings",
			new AncientArmorItem(ModArmorMaterials.KAVACHA, ArmorType.LEGGINGS, AncientArmorItem.ArmorSet.KAVACHA,
					new Item.Properties().setId(key("kavacha_leggings")).rarity(Rarity.EPIC)
							.durability(ArmorType.LEGGINGS.getDurability(33))
							.humanoidArmor(ModArmorMaterials.KAVACHA, ArmorType.LEGGINGS)));
	public static final Item KAVACHA_BOOTS = register("kavacha_boots",
			new AncientArmorItem(ModArmorMaterials.KAVACHA, ArmorType.BOOTS, AncientArmorItem.ArmorSet.KAVACHA,
					new Item.Properties().setId(key("kavacha_boots")).rarity(Rarity.EPIC)
							.durability(ArmorType.BOOTS.getDurability(33))
							.humanoidArmor(ModArmorMaterials.KAVACHA, ArmorType.BOOTS)));
	/**
	 * Aegis pieces use multiplier 30, so boots with a base of 13 get 390.
	 */
	public static final Item AEGIS_HELMET = register("aegis_helmet",
			new AncientArmorItem(ModArmorMaterials.AEGIS, ArmorType.HELMET, AncientArmorItem.ArmorSet.AEGIS,
					new Item.Properties().setId(key("aegis_helmet")).rarity(Rarity.EPIC)
							.durability(ArmorType.HELMET.getDurability(30))
							.humanoidArmor(ModArmorMaterials.AEGIS, ArmorType.HELMET)));
	public static final Item AEGIS_CHESTPLATE = register("aegis_chestplate",
			new AncientArmorItem(ModArmorMaterials.AEGIS, ArmorType.CHESTPLATE, AncientArmorItem.ArmorSet.AEGIS,
					new Item.Properties().setId(key("aegis_chestplate")).rarity(Rarity.EPIC)
							.durability(ArmorType.CHESTPLATE.getDurability(30))
							.humanoidArmor(ModArmorMaterials.AEGIS, ArmorType.CHESTPLATE)));
	public static final Item AEGIS_LEGGINGS = register("aegis_leggings",
			new AncientArmorItem(ModArmorMaterials.AEGIS, ArmorType.LEGGINGS, AncientArmorItem.ArmorSet.AEGIS,
					new Item.Properties().setId(key("aegis_leggings")).rarity(Rarity.EPIC)
							.durability(ArmorType.LEGGINGS.getDurability(30))
							.humanoidArmor(ModArmorMaterials.AEGIS, ArmorType.LEGGINGS)));
	public static final Item AEGIS_BOOTS = register("aegis_boots",
			new AncientArmorItem(ModArmorMaterials.AEGIS, ArmorType.BOOTS, AncientArmorItem.ArmorSet.AEGIS,
					new Item.Properties().setId(key("aegis_boots")).rarity(Rarity.EPIC)
							.durability(ArmorType.BOOTS.getDurability(30))
							.humanoidArmor(ModArmorMaterials.AEGIS, ArmorType.BOOTS)));

	/**
	 * Reading each ModBlocks field triggers that class's static initialization if it hasn't run
	 * yet, so the block objects exist before these items wrap them.
	 */
	public static final Item IMPERIAL_PORPHYRY = register("imperial_porphyry",
			new BlockItem(ModBlocks.IMPERIAL_PORPHYRY, new Item.Properties().setId(key("imperial_porphyry"))));
	public static final Item IMPERIAL_PORPHYRY_STAIRS = register("imperial_porphyry_stairs",
			new BlockItem(ModBlocks.IMPERIAL_PORPHYRY_STAIRS, new Item.Properties().setId(key("imperial_porphyry_stairs"))));
	public static final Item PARIAN_MARBLE = register("parian_marble",
			new BlockItem(ModBlocks.PARIAN_MARBLE, new Item.Properties().setId(key("parian_marble"))));
	public static final Item PARIAN_MARBLE_STAIRS = register("parian_marble_stairs",
			new BlockItem(ModBlocks.PARIAN_MARBLE_STAIRS, new Item.Properties().setId(key("parian_marble_stairs"))));
	public static final Item MARMOR_NUMIDICUM = register("marmor_numidicum",
			new BlockItem(ModBlocks.MARMOR_NUMIDICUM, new Item.Properties().setId(key("marmor_numidicum"))));
	public static final Item MARMOR_NUMIDICUM_STAIRS = register("marmor_numidicum_stairs",
			new BlockItem(ModBlocks.MARMOR_NUMIDICUM_STAIRS, new Item.Properties().setId(key("marmor_numidicum_stairs"))));
	public static final Item SARSEN_STONE = register("sarsen_stone",
			new BlockItem(ModBlocks.SARSEN_STONE, new Item.Properties().setId(key("sarsen_stone"))));
	public static final Item SARSEN_STONE_STAIRS = register("sarsen_stone_stairs",
			new BlockItem(ModBlocks.SARSEN_STONE_STAIRS, new Item.Properties().setId(key("sarsen_stone_stairs"))));
	public static final Item TURA_LIMESTONE = register("tura_limestone",
			new BlockItem(ModBlocks.TURA_LIMESTONE, new Item.Properties().setId(key("tura_limestone"))));
	public static final Item TURA_LIMESTONE_STAIRS = register("tura_limestone_stairs",
			new BlockItem(ModBlocks.TURA_LIMESTONE_STAIRS, new Item.Properties().setId(key("tura_limestone_stairs"))));

	/**
	 * Has no body: calling it only triggers the static initializers above, which Java runs once,
	 * so every item is registered exactly once.
	 */
	public static void initialize() {
	}
}
