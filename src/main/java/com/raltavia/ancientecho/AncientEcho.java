/*
 * Sets the mod up on startup by calling each content holder's initialize and then registering two
 * server-side listeners on living-entity events. After a living entity dies, the first listener
 * checks that a player made the kill while holding Tyrfing in the main hand and that the victim
 * was that sword's cursed target, and only then reports the kill to the sword. After damage, the
 * second listener writes the damage a player actually took into the custom data of the Aegis-set
 * chestplate they are wearing.
 */
package com.raltavia.ancientecho;

import com.raltavia.ancientecho.block.ModBlocks;
import com.raltavia.ancientecho.entity.ModEntities;
import com.raltavia.ancientecho.item.ModItems;
import com.raltavia.ancientecho.item.custom.AncientArmorItem;
import com.raltavia.ancientecho.item.custom.TyrfingItem;
import com.raltavia.ancientecho.util.ModItemGroups;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AncientEcho implements ModInitializer {
	public static final String MOD_ID = "ancientecho";
	public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

	@Override
	public void onInitialize() {
		// ModBlocks.initialize has an empty body, so this call only makes the class load, which
		// runs its static field initializers and registers the blocks.
		ModBlocks.initialize();
		ModItems.initialize();
		ModItemGroups.initialize();
		ModEntities.initialize();
		// Listeners are registered after all content is initialized, so the item classes they test
		// against are already loaded.
		registerEvents();
		LOGGER.info("Ancient Echo awakens — echoes of forgotten worlds stir...");
	}

	private void registerEvents() {
		// Counts kills made by a player wielding Tyrfing
		ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
			// The kill is ignored when the damage source has no causing entity or that entity is
			// not a player, since instanceof is false for null.
			if (!(source.getEntity() instanceof Player killer)) return;
			ItemStack mainhand = killer.getMainHandItem();
			if (!(mainhand.getItem() instanceof TyrfingItem)) return;
			if (entity instanceof LivingEntity dead) {
				// Only increment if the killed entity was the sword's cursed target
				if (TyrfingItem.isCursedTarget(mainhand, dead)) {
					TyrfingItem.onKill(mainhand);
				}
			}
		});

		// Records the actual damage taken by a player wearing the Aegis chestplate
		// in the chestplate's custom data.
		ServerLivingEntityEvents.AFTER_DAMAGE.register(
			(entity, source, baseDamage, actualDamage, blocked) -> {
				if (!(entity instanceof Player player)) return;
				// Zero or negative damage, such as a hit fully absorbed or blocked, returns early,
				// so the stored value keeps the last hit that did real damage.
				if (actualDamage <= 0.0f) return;
				ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
				if (!(chest.getItem() instanceof AncientArmorItem armor)) return;
				if (armor.getArmorSet() != AncientArmorItem.ArmorSet.AEGIS) return;
				// A chestplate without custom data starts from an empty tag; copyTag returns a
				// separate tag, so existing keys are kept and only this one key is overwritten.
				CompoundTag nbt = chest.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
				nbt.putFloat(AncientArmorItem.AEGIS_LAST_DAMAGE_KEY, actualDamage);
				// Writing the tag back replaces the component on the stack, because editing the
				// copy alone would not change the item.
				chest.set(DataComponents.CUSTOM_DATA, CustomData.of(nbt));
			}
		);
	}
}
