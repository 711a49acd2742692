/*
 * Checks what the Achilles, Kavacha and Aegis armour does piece by piece and as a full set, each
 * test on the fresh world ModTestBase gives it. Players are dressed through wearing and mobs are
 * spawned along +z from the origin. tickAt jumps game time to one tick and clears hit
 * invulnerability, so each assertion pins an effect's amplifier and remaining duration, a cooldown
 * boundary or a health value at an exact tick. The Aegis tests also read the chestplate's custom
 * data, where the armour keeps "aegis_last_damage" and "aegis_hit_count".
 */
package com.raltavia.ancientecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltavia.ancientecho.item.ModItems;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Armour piece passives and set bonuses, and the AFTER_DAMAGE record. */
class ArmorTest extends ModTestBase {
	/**
	 * The argument at index i of wearing goes to the slot at index i here, so callers pass pieces
	 * head first; a fifth piece would run past the array and throw.
	 */
	private static final EquipmentSlot[] ARMOR = {
			EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS, EquipmentSlot.FEET};

	/** A player wearing the pieces in order head, chest, legs, feet; null leaves a slot empty. */
	private ServerPlayer wearing(Item... pieces) {
		// Spawned at the origin with an empty main hand, so no weapon ability joins in; each call
		// adds another player to the same level.
		ServerPlayer player = player(null);
		for (int i = 0; i < pieces.length; i++) {
			// A null argument skips its slot, e.g. wearing(null, null, null, boots) dresses only
			// the feet.
			if (pieces[i] != null) player.setItemSlot(ARMOR[i], new ItemStack(pieces[i]));
		}
		return player;
	}

	private ServerPlayer achilles() {
		return wearing(ModItems.ACHILLES_HELMET, ModItems.ACHILLES_CHESTPLATE, ModItems.ACHILLES_LEGGINGS,
				ModItems.ACHILLES_BOOTS);
	}

	private ServerPlayer aegis() {
		return wearing(ModItems.AEGIS_HELMET, ModItems.AEGIS_CHESTPLATE, ModItems.AEGIS_LEGGINGS, ModItems.AEGIS_BOOTS);
	}

	private void hit(LivingEntity attacker, ServerPlayer player, float damage) {
		// The mob-attack source names the attacker, which is what the armour answers on a later
		// tick.
		player.hurt(level.damageSources().mobAttack(attacker), damage);
	}

	private static void give(LivingEntity entity, MobEffect... effects) {
		// Amplifier 0 for 400 ticks, far more than the few ticks a test runs, so an effect that
		// disappears was removed by the armour rather than running out.
		for (MobEffect effect : effects) entity.addEffect(new MobEffectInstance(effect, 400, 0));
	}

	@Test
	void achillesPiecesGiveTheirPassives() {
		ServerPlayer player = achilles();
		// With the helmet gone only three pieces remain, so these checks see the pieces' passives
		// without any set bonus.
		player.setItemSlot(EquipmentSlot.HEAD, ItemStack.EMPTY);
		tickAt(30);
		assertEffect(player, MobEffects.RESISTANCE, 0, 40);
		assertEffect(player, MobEffects.SPEED, 0, 40);
		assertEffect(player, MobEffects.JUMP_BOOST, 0, 40);
		assertEffect(player, MobEffects.SLOW_FALLING, 0, 40);
		// Slow Falling removed after tick 30 is not given back at tick 31, so the passives are not
		// renewed on every tick.
		player.removeEffect(MobEffects.SLOW_FALLING);
		tickAt(31);
		assertNull(player.getEffect(MobEffects.SLOW_FALLING));

		// The helmet punishes a new attacker, then waits out 200 ticks for the next one.
		ServerPlayer helmeted = wearing(ModItems.ACHILLES_HELMET);
		Zombie first = spawn(EntityType.ZOMBIE, 0, 2);
		Pig second = spawn(EntityType.PIG, 0, 3);
		Pig third = spawn(EntityType.PIG, 0, 4);
		hit(first, helmeted, 1);
		tickAt(100);
		// The first attacker is marked and its 20 health taken to 0 on the tick after the hit.
		assertEffect(first, MobEffects.GLOWING, 0, 100);
		assertEquals(0.0F, first.getHealth());
		hit(second, helmeted, 1);
		// Tick 299 is 199 ticks after the punishment at 100, so the pig keeps its full 10 health;
		// at 300 the 200 ticks have passed and the third attacker dies.
		tickAt(299);
		assertEquals(10.0F, second.getHealth());
		hit(third, helmeted, 1);
		tickAt(300);
		assertFalse(third.isAlive());
	}

	@Test
	void achillesSetWrathOnEachNewAttackerAndFuryOnlyOnMonsters() {
		ServerPlayer player = achilles();
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 3);
		Zombie far = spawn(EntityType.ZOMBIE, 0, 10);
		// A pig is not a monster, yet it still gets Wrath as a new attacker.
		hit(pig, player, 1);
		tickAt(101);
		assertEffect(pig, MobEffects.SLOWNESS, 2, 300);
		assertEffect(pig, MobEffects.WEAKNESS, 1, 300);
		assertEffect(pig, MobEffects.MINING_FATIGUE, 1, 300);
		assertEffect(pig, MobEffects.DARKNESS, 0, 150);
		assertTrue(overlay(player).contains("§6⚔ Wrath of Achilles!"));

		// At 5 of 20 health, below the 30% the Fury tooltip names, Fury fires on the next handled
		// tick, 1001.
		player.setHealth(5.0F);
		tickAt(1001);
		assertEffect(player, MobEffects.STRENGTH, 1, 300);
		assertEffect(player, MobEffects.SPEED, 1, 300);
		assertEffect(player, MobEffects.RESISTANCE, 1, 300);
		// The zombie 3 blocks away loses 15 of its 20 health, the 7.5 hearts of the tooltip; the
		// zombie 10 blocks away is out of reach.
		assertEquals(5.0F, zombie.getHealth());
		assertEquals(20.0F, far.getHealth());
		assertTrue(overlay(player).contains("§c§l⚔ Hero's Fury!"));
		// Fury fired at 1001 and does not fire again until 2201, 1200 ticks later, so the zombie
		// survives tick 2200 and dies at 2201.
		tickAt(2200);
		assertEquals(5.0F, zombie.getHealth());
		tickAt(2201);
		assertFalse(zombie.isAlive());
	}

	@Test
	void kavachaPiecesGiveAndClearTheirEffects() {
		// Only three pieces, so the set bonus stays off and only the piece effects show.
		ServerPlayer player = wearing(ModItems.KAVACHA_HELMET, ModItems.KAVACHA_CHESTPLATE, ModItems.KAVACHA_LEGGINGS);
		ServerPlayer booted = wearing(null, null, null, ModItems.KAVACHA_BOOTS);
		// The pieces clear Blindness, Nausea and Slowness but leave Poison, since the set's
		// cleanse needs all four pieces.
		give(player, MobEffects.BLINDNESS, MobEffects.NAUSEA, MobEffects.SLOWNESS, MobEffects.POISON);
		tickAt(60);
		assertFalse(player.hasEffect(MobEffects.BLINDNESS));
		assertFalse(player.hasEffect(MobEffects.NAUSEA));
		assertFalse(player.hasEffect(MobEffects.SLOWNESS));
		assertTrue(player.hasEffect(MobEffects.POISON));
		assertEffect(player, MobEffects.ABSORPTION, 1, 40);
		assertEffect(player, MobEffects.SLOW_FALLING, 0, 40);
		assertEffect(booted, MobEffects.SPEED, 0, 40);
	}

	@Test
	void kavachaSetShieldsAtLowHealthAndRadiatesEvery100Ticks() {
		ServerPlayer player = wearing(ModItems.KAVACHA_HELMET, ModItems.KAVACHA_CHESTPLATE, ModItems.KAVACHA_LEGGINGS,
				ModItems.KAVACHA_BOOTS);
		// 4 health is low enough for the set's shield, which at tick 1001 heals the player to a
		// full 20 and clears all nine debuffs.
		player.setHealth(4.0F);
		MobEffect[] debuffs = {MobEffects.POISON, MobEffects.WITHER, MobEffects.WEAKNESS, MobEffects.SLOWNESS,
				MobEffects.BLINDNESS, MobEffects.NAUSEA, MobEffects.MINING_FATIGUE, MobEffects.HUNGER, MobEffects.DARKNESS};
		give(player, debuffs);
		tickAt(1001);
		assertEquals(20.0F, player.getHealth());
		for (MobEffect debuff : debuffs) assertFalse(player.hasEffect(debuff), debuff.name());
		assertTrue(overlay(player).contains("§e✨ Divine Radiance cleanses!"));

		player.setHealth(3.0F);
		give(player, MobEffects.POISON);
		// At 1100, 99 ticks after the first radiance, neither the shield nor the cleanse acts; at
		// 1101, 100 ticks on, Poison is cleansed, and by 3401, 2400 ticks after the first shield,
		// the player is healed to 20 again.
		tickAt(1100);
		assertEquals(3.0F, player.getHealth());
		assertTrue(player.hasEffect(MobEffects.POISON));
		tickAt(1101);
		assertFalse(player.hasEffect(MobEffects.POISON));
		tickAt(3401);
		assertEquals(20.0F, player.getHealth());
	}

	@Test
	void aegisPiecesRecordDamageReflectOnNewAttacksAndMarkMonsters() {
		ServerPlayer player = wearing(ModItems.AEGIS_HELMET, ModItems.AEGIS_CHESTPLATE, ModItems.AEGIS_LEGGINGS);
		ServerPlayer booted = wearing(null, null, null, ModItems.AEGIS_BOOTS);
		ItemStack chest = player.getItemBySlot(EquipmentSlot.CHEST);
		// The chestplate already holds an unrelated key, so the check after the hit shows that the
		// armour adds its record without dropping other custom data.
		edit(chest, tag -> tag.putInt("other_key", 7));
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 10);
		Pig pig = spawn(EntityType.PIG, 0, 5);
		Zombie far = spawn(EntityType.ZOMBIE, 0, 20);
		give(player, MobEffects.BLINDNESS, MobEffects.SLOWNESS);

		// The record is written during the hit itself, before any tick, holding the 10 damage
		// taken.
		hit(zombie, player, 10);
		assertEquals(10.0F, data(chest).getFloatOr("aegis_last_damage", 0));
		assertEquals(7, data(chest).getIntOr("other_key", 0));
		tickAt(120);
		assertEffect(zombie, MobEffects.WEAKNESS, 1, 100);
		assertEffect(zombie, MobEffects.SLOWNESS, 2, 100);
		// 15% of the recorded 10 is reflected: 1.5 damage.
		assertEquals(20.0F - 1.5F, zombie.getHealth(), 1e-5);
		assertEffect(zombie, MobEffects.GLOWING, 0, 60);
		// Glowing goes only to the zombie at z = 10: the pig is not a monster, and the zombie at z
		// = 20 is not marked either.
		assertFalse(pig.hasEffect(MobEffects.GLOWING));
		assertFalse(far.hasEffect(MobEffects.GLOWING));
		assertFalse(player.hasEffect(MobEffects.BLINDNESS));
		assertFalse(player.hasEffect(MobEffects.SLOWNESS));
		assertEffect(player, MobEffects.SPEED, 0, 40);
		assertEffect(booted, MobEffects.NIGHT_VISION, 0, 40);

		// The same attack is answered once; a new attack that did no damage reflects nothing.
		level.tick();
		hit(zombie, player, 0);
		level.tick();
		assertEquals(20.0F - 1.5F, zombie.getHealth(), 1e-5);

		// Another Aegis wearer gets the debuffs but no reflected damage.
		Zombie armoured = spawn(EntityType.ZOMBIE, 0, 2);
		armoured.setItemSlot(EquipmentSlot.CHEST, new ItemStack(ModItems.AEGIS_CHESTPLATE));
		hit(armoured, player, 4);
		level.tick();
		assertEffect(armoured, MobEffects.WEAKNESS, 1, 100);
		assertEquals(20.0F, armoured.getHealth());
	}

	@Test
	void aegisSetGazeOfMedusaOnMonstersEvery400TicksEvenWhenNoneAreNear() {
		ServerPlayer player = aegis();
		// Gaze fires at 1000 with no mobs near and still starts its 400-tick wait, so mobs spawned
		// afterwards are untouched at 1399 and held at 1400.
		tickAt(1000);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 3);
		tickAt(1399);
		assertFalse(zombie.hasEffect(MobEffects.SLOWNESS));
		tickAt(1400);
		assertEffect(zombie, MobEffects.SLOWNESS, 4, 300);
		assertEffect(zombie, MobEffects.WEAKNESS, 2, 300);
		assertEffect(zombie, MobEffects.MINING_FATIGUE, 1, 300);
		assertEffect(zombie, MobEffects.DARKNESS, 0, 200);
		assertFalse(pig.hasEffect(MobEffects.SLOWNESS));
		// Only one overlay message arrives across the firings at 1000 and 1400.
		assertEquals(1, overlay(player).size());
	}

	@Test
	void aegisSetRetributionAfterThreeNewAttackersWithin1200Ticks() {
		ServerPlayer player = aegis();
		Zombie[] attackers = {spawn(EntityType.ZOMBIE, 0, 2), spawn(EntityType.ZOMBIE, 0, 3),
				spawn(EntityType.ZOMBIE, 0, 4)};
		Pig pig = spawn(EntityType.PIG, 0, 6);
		// Hits at 1, 500 and 1201 all fall within 1200 ticks of the first (1201 - 1 = 1200), so
		// the third new attacker triggers Retribution.
		long[] at = {1, 500, 1201};
		for (int i = 0; i < 3; i++) {
			hit(attackers[i], player, 1);
			tickAt(at[i]);
			// The same attacker on a later tick counts nothing more.
			tickAt(at[i] + 1);
		}
		assertFalse(pig.isAlive());
		// The first attacker, 2 blocks away, ends below 8 health, so it took more than 12 damage
		// in all.
		assertTrue(attackers[0].getHealth() < 20.0F - 12.0F);
		// The pig 6 blocks from the player is both killed and pushed further along +z.
		assertTrue(pig.getDeltaMovement().z > 0);
		assertTrue(overlay(player).contains("§c§l⚡ Divine Retribution!"));
		// Once Retribution fires, the stored hit count goes back to 0.
		assertEquals(0, data(player.getItemBySlot(EquipmentSlot.CHEST)).getIntOr("aegis_hit_count", -1));
	}

	@Test
	void aegisHitWindowRestartsPast1200Ticks() {
		ServerPlayer player = aegis();
		Pig pig = spawn(EntityType.PIG, 0, 6);
		// 1202 is 1201 ticks after the first hit, past the window, so the third hit starts a new
		// count of 1 and the pig keeps its 10 health.
		long[] at = {1, 500, 1202};
		for (long time : at) {
			// A fresh zombie for each hit, so every hit comes from a new attacker.
			hit(spawn(EntityType.ZOMBIE, 0, 2), player, 1);
			tickAt(time);
		}
		assertEquals(10.0F, pig.getHealth());
		assertEquals(1, data(player.getItemBySlot(EquipmentSlot.CHEST)).getIntOr("aegis_hit_count", 0));
	}

	@Test
	void setBonusNeedsFourPiecesOfOneSetAndPiecesActOnlyInTheirSlot() {
		// Three Aegis pieces with Achilles boots make no set, so no Gaze slows the zombie, yet the
		// boots still give their Slow Falling.
		ServerPlayer mixed = wearing(ModItems.AEGIS_HELMET, ModItems.AEGIS_CHESTPLATE, ModItems.AEGIS_LEGGINGS,
				ModItems.ACHILLES_BOOTS);
		// An Achilles chestplate held in the main hand and Achilles leggings worn on the head give
		// none of their passives.
		ServerPlayer misplaced = player(ModItems.ACHILLES_CHESTPLATE);
		misplaced.setItemSlot(EquipmentSlot.HEAD, new ItemStack(ModItems.ACHILLES_LEGGINGS));
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		tickAt(30);
		assertFalse(zombie.hasEffect(MobEffects.SLOWNESS));
		assertEffect(mixed, MobEffects.SLOW_FALLING, 0, 40);
		assertFalse(misplaced.hasEffect(MobEffects.RESISTANCE));
		assertFalse(misplaced.hasEffect(MobEffects.SPEED));
	}
}
