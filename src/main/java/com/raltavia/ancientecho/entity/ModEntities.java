package com.raltavia.ancientecho.entity;

import com.raltavia.ancientecho.AncientEcho;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Every entity type registers itself when this class loads. initialize() is empty and only forces
 * that load.
 */
public class ModEntities {

	/**
	 * A small, non-living projectile; its behaviour lives in BrahmastraProjectile.
	 */
	public static final EntityType<BrahmastraProjectile> BRAHMASTRA_PROJECTILE = Registry.register(
		BuiltInRegistries.ENTITY_TYPE,
		Identifier.fromNamespaceAndPath(AncientEcho.MOD_ID, "brahmastra_projectile"),
		EntityType.Builder.<BrahmastraProjectile>of(BrahmastraProjectile::new, MobCategory.MISC)
			.sized(0.25f, 0.25f)
			.build(ResourceKey.create(Registries.ENTITY_TYPE,
				Identifier.fromNamespaceAndPath(AncientEcho.MOD_ID, "brahmastra_projectile"))));

	/**
	 * Intentionally empty; see the class comment.
	 */
	public static void initialize() {}
}
