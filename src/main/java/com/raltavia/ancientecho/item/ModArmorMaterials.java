/*
 * Defines three armor materials under the ancientecho namespace. Each one packs a durability
 * multiplier, per-piece defense, enchantability, an equip sound, toughness, knockback resistance,
 * a repair-item tag and an equipment asset key. ModItems builds each armor piece from one of them.
 */
package com.raltavia.ancientecho.item;

import java.util.EnumMap;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.tags.TagKey;
import net.minecraft.util.Util;
import net.minecraft.world.item.equipment.ArmorMaterial;
import net.minecraft.world.item.equipment.ArmorType;
import net.minecraft.world.item.equipment.EquipmentAsset;
import net.minecraft.world.item.equipment.EquipmentAssets;

public class ModArmorMaterials {
	/**
	 * Keys the asset under the equipment asset root, so the armor's appearance is found by this
	 * name.
	 */
	private static ResourceKey<EquipmentAsset> equipKey(String name) {
		return ResourceKey.create(EquipmentAssets.ROOT_ID,
				Identifier.fromNamespaceAndPath("ancientecho", name));
	}

	/**
	 * ModItems repeats the multiplier 37 in its durability calls, so both must change together.
	 * Defense totals 24, the highest of the three sets, with 3.0 toughness and 0.1 knockback
	 * resistance.
	 */
	public static final ArmorMaterial ACHILLES = new ArmorMaterial(37,
			Util.make(new EnumMap<ArmorType, Integer>(ArmorType.class), map -> {
				map.put(ArmorType.BOOTS,       4);
				map.put(ArmorType.LEGGINGS,    7);
				map.put(ArmorType.CHESTPLATE,  9);
				map.put(ArmorType.HELMET,      4);
			}), 15, SoundEvents.ARMOR_EQUIP_NETHERITE, 3.0f, 0.1f,
			TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", "achilles_repair_materials")),
			equipKey("achilles"));

	/**
	 * Defense totals 20, with 2.0 toughness and no knockback resistance.
	 */
	public static final ArmorMaterial KAVACHA = new ArmorMaterial(33,
			Util.make(new EnumMap<ArmorType, Integer>(ArmorType.class), map -> {
				map.put(ArmorType.BOOTS,       3);
				map.put(ArmorType.LEGGINGS,    6);
				map.put(ArmorType.CHESTPLATE,  8);
				map.put(ArmorType.HELMET,      3);
			}), 10, SoundEvents.ARMOR_EQUIP_GOLD, 2.0f, 0.0f,
			TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", "kavacha_repair_materials")),
			equipKey("kavacha"));

	/**
	 * Defense totals 22, and its chestplate is the strongest of the three at 10; it has 0.05
	 * knockback resistance.
	 */
	public static final ArmorMaterial AEGIS = new ArmorMaterial(30,
			Util.make(new EnumMap<ArmorType, Integer>(ArmorType.class), map -> {
				map.put(ArmorType.BOOTS,       3);
				map.put(ArmorType.LEGGINGS,    6);
				map.put(ArmorType.CHESTPLATE, 10);
				map.put(ArmorType.HELMET,      3);
			}), 8, SoundEvents.ARMOR_EQUIP_CHAIN, 2.0f, 0.05f,
			TagKey.create(Registries.ITEM, Identifier.fromNamespaceAndPath("ancientecho", "aegis_repair_materials")),
			equipKey("aegis"));
}
