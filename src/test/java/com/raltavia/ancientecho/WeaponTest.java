/*
 * Checks Tyrfing's swing curse and its two outcomes, Tyrfing's kill count, Durandal's hit with
 * Divine Judgment, and Guardian's Resolve. Tyrfing keeps its curse in the stack's custom data
 * ("tyrfing_target", "tyrfing_curse_end", cooldown "tyrfing_cd_end"), and Durandal keeps its
 * Judgment cooldown in "durandal_divine_cd", so the tests read and seed those keys directly.
 * curse() swings at 1000, so each Tyrfing test starts from the same curse ending at 1200.
 */
package com.raltavia.ancientecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.raltavia.ancientecho.item.ModItems;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** Tyrfing's curse and kill count, Durandal's hit and Guardian's Resolve. */
class WeaponTest extends ModTestBase {

	/** Swings Tyrfing at tick 1000; the curse on the nearest ends at 1200. */
	private ServerPlayer curse() {
		ServerPlayer player = player(ModItems.TYRFING);
		// The swing is answered on the following tick, run at game time 1000.
		player.swing(InteractionHand.MAIN_HAND);
		tickAt(1000);
		return player;
	}

	@Test
	void tyrfingSwingCursesTheNearestAndHarmsAllNear() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 5);
		ServerPlayer player = curse();

		assertEffect(zombie, MobEffects.SLOWNESS, 1, 200);
		assertEffect(zombie, MobEffects.WITHER, 0, 200);
		assertEquals("§4§l⚔ Blood Curse: kill within 10 seconds!", overlay(player).get(0));
		// Everything within reach takes 6 and the cursed nearest one takes 10 more: 20 - 6 - 10 =
		// 4, while the pig drops from 10 to 4.
		assertEquals(20.0F - 6.0F - 10.0F, zombie.getHealth());
		assertEquals(10.0F - 6.0F, pig.getHealth());
		CompoundTag nbt = data(player.getMainHandItem());
		// The target is kept as its UUID string, with the curse end 200 ticks after the swing.
		assertEquals(zombie.getStringUUID(), nbt.getStringOr("tyrfing_target", ""));
		assertEquals(1200L, nbt.getLongOr("tyrfing_curse_end", 0));
	}

	@Test
	void tyrfingCurseFedWhenTheTargetIsGoneInTime() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		ServerPlayer player = curse();
		// A discarded zombie counts as the target gone before 1200, so the curse is fed: buffs and
		// a 150-tick cooldown ending at 1350.
		zombie.discard();
		tickAt(1200);
		assertEffect(player, MobEffects.STRENGTH, 1, 100);
		assertEffect(player, MobEffects.SPEED, 0, 100);
		assertEquals(1350L, data(player.getMainHandItem()).getLongOr("tyrfing_cd_end", 0));
		assertEquals(20.0F, player.getHealth());
	}

	@Test
	void tyrfingCurseTimesOutOnceAfterItsEnd() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		ServerPlayer player = curse();
		// At 1200 itself the curse has not yet run out; on the next tick, 1201, the wielder loses
		// 8 health, gets Weakness II and a 300-tick cooldown ending at 1501.
		tickAt(1200);
		assertEquals(20.0F, player.getHealth());
		level.tick();
		assertEquals(12.0F, player.getHealth());
		assertEffect(player, MobEffects.WEAKNESS, 1, 160);
		assertNull(player.getEffect(MobEffects.STRENGTH));
		assertEquals(1501L, data(player.getMainHandItem()).getLongOr("tyrfing_cd_end", 0));
		// Three more ticks take nothing more, so the penalty lands once.
		ticks(3);
		assertEquals(12.0F, player.getHealth());
	}

	@Test
	void tyrfingMalformedTargetIdCountsAsGone() {
		ServerPlayer player = player(ModItems.TYRFING);
		// A target id that is not a UUID, written straight into the stack's data, is read as gone,
		// so the reward comes at 1100, before the curse end.
		edit(player.getMainHandItem(), tag -> {
			tag.putString("tyrfing_target", "not-a-uuid");
			tag.putInt("tyrfing_curse_active", 1);
			tag.putLong("tyrfing_curse_end", 1200L);
		});
		tickAt(1100);
		assertEffect(player, MobEffects.STRENGTH, 1, 100);
	}

	@Test
	void tyrfingCountsOnlyTheCursedTargetKilledByItsWielder() {
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 5);
		ServerPlayer player = curse();
		// tickAt clears the invulnerability left by the swing's damage, so the sword hits below
		// land.
		tickAt(1001);
		pig.setHealth(1);
		player.attack(pig);
		assertFalse(pig.isAlive());
		// The pig was harmed by the curse but was not its target, so the count stays 0.
		assertEquals(0, data(player.getMainHandItem()).getIntOr("tyrfing_kills", 0));

		zombie.setHealth(1);
		player.attack(zombie);
		assertEquals(1, data(player.getMainHandItem()).getIntOr("tyrfing_kills", 0));
		assertEquals("§4Kills: 1", tooltip(player.getMainHandItem()).get(2));
	}

	@Test
	void durandalSmitesTheUndeadKnocksBackAndJudges() {
		ServerPlayer player = player(ModItems.DURANDAL);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 2);
		Pig pig = spawn(EntityType.PIG, 0, 4);
		level.setGameTime(1000);
		// Judgment's cooldown ends at 1001, so the hit at 1000 is a plain smite.
		edit(player.getMainHandItem(), tag -> tag.putLong("durandal_divine_cd", 1001L));
		player.attack(zombie);
		// 1 from the hit and 2.75 more because the zombie is undead.
		assertEquals(20.0F - 1.0F - 2.75F, zombie.getHealth());
		assertEquals("§e§lDurandal smites the undead!", overlay(player).get(0));
		// Knockback along the player's look direction, +z, at 2.0, with 0.4 upward.
		assertEquals(2.0, zombie.getDeltaMovement().z, 1e-9);
		assertEquals(0.4, zombie.getDeltaMovement().y, 1e-9);

		// Divine Judgment fires on the tick its cooldown ends (>=).
		level.setGameTime(1001);
		player.attack(pig);
		assertFalse(pig.isAlive());
		assertEffect(pig, MobEffects.SLOWNESS, 3, 20);
		assertEffect(player, MobEffects.REGENERATION, 1, 100);
		assertEffect(player, MobEffects.RESISTANCE, 0, 100);
		// Judgment at 1001 sets the next one 400 ticks on, at 1401.
		assertEquals(1401L, data(player.getMainHandItem()).getLongOr("durandal_divine_cd", 0));
		assertTrue(zombie.getDeltaMovement().y > 0.4, "zombie within 5 of the target is pushed");
		// The second overlay message, after the smite message from the first hit.
		assertEquals("§e§l⚔ Divine Judgment! ⚔", overlay(player).get(1));

		// Divine Judgment's 20 lands whole right after the sword hit.
		LivingEntity sturdy = sturdy(0, 6);
		level.setGameTime(1401);
		player.attack(sturdy);
		// 1 from the sword and 20 from Judgment: 100 - 21 = 79.
		assertEquals(100.0F - 1.0F - 20.0F, sturdy.getHealth());
	}

	@Test
	void guardiansResolveUnder30PercentThenNotFor1200Ticks() {
		ServerPlayer player = player(ModItems.DURANDAL);
		// 6 is exactly 30% of 20, not below it, so nothing happens at 1000; 5 is below that and
		// triggers Resolve.
		player.setHealth(6.0F);
		tickAt(1000);
		assertNull(player.getEffect(MobEffects.ABSORPTION));

		player.setHealth(5.0F);
		tickAt(1000);
		assertEffect(player, MobEffects.ABSORPTION, 1, 160);
		assertEffect(player, MobEffects.RESISTANCE, 0, 100);
		player.removeEffect(MobEffects.ABSORPTION);
		// After firing at 1000, Resolve stays off at 2200, 1200 ticks later, and fires again at
		// 2201.
		tickAt(2200);
		assertNull(player.getEffect(MobEffects.ABSORPTION));
		tickAt(2201);
		assertEffect(player, MobEffects.ABSORPTION, 1, 160);

		ServerPlayer offHand = player(null);
		offHand.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.DURANDAL));
		// Durandal in the off hand gives no Resolve, even at 2 health.
		offHand.setHealth(2.0F);
		tickAt(5000);
		assertNull(offHand.getEffect(MobEffects.ABSORPTION));
	}
}
