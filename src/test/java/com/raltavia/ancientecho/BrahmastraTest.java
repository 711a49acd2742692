/*
 * Checks the Brahmastra's strike when it hits a mob and when a main-hand swing finds the nearest
 * one, the cooldown end it stores as "brahmastra_cd_end" in the stack's custom data, and the
 * homing projectile. Every strike path ends in the same outcome, which assertStruckAt checks.
 * Because that helper counts all bolts and explosions in the level, each test calls it after a
 * single strike only.
 */
package com.raltavia.ancientecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.raltavia.ancientecho.entity.BrahmastraProjectile;
import com.raltavia.ancientecho.entity.ModEntities;
import com.raltavia.ancientecho.item.ModItems;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

/** The Brahmastra strike on hit and on swing, and the homing projectile. */
class BrahmastraTest extends ModTestBase {

	/** Lightning, a power-3 TNT explosion at the target, and 20 damage, fire, Poison II and a push. */
	private void assertStruckAt(LivingEntity target, LivingEntity bystander) {
		assertEquals(5, bolts());
		assertEquals(1, level.explosions().size());
		Level.Explosion explosion = level.explosions().get(0);
		assertEquals(3.0F, explosion.radius());
		assertEquals(Level.ExplosionInteraction.TNT, explosion.interaction());
		// The explosion is centred within 1.5 blocks of the target along z.
		assertEquals(target.getZ(), explosion.z(), 1.5);
		assertFalse(target.isAlive());
		assertFalse(bystander.isAlive());
		assertEffect(bystander, MobEffects.POISON, 1, 100);
		assertTrue(bystander.getRemainingFireTicks() > 0);
		// The push sets the bystander's upward speed to exactly 0.6.
		assertEquals(0.6, bystander.getDeltaMovement().y, 1e-9);
	}

	@Test
	void hitStrikesThenRechargesDuringCooldown() {
		ServerPlayer player = player(ModItems.BRAHMASTRA);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 6);
		Zombie far = spawn(EntityType.ZOMBIE, 0, 20);
		// Striking at 1000 puts the cooldown end 400 ticks on, at 1400, the 20 seconds of the
		// tooltip.
		level.setGameTime(1000);

		player.attack(zombie);
		assertEquals(1400L, data(player.getMainHandItem()).getLongOr("brahmastra_cd_end", 0));
		List<Packet> packets = player.connection.sentPackets();
		// The title timing (10 ticks in, 40 held, 10 out) is sent before the title text.
		assertEquals(new ClientboundSetTitlesAnimationPacket(10, 40, 10), packets.get(0));
		assertTrue(((ClientboundSetTitleTextPacket) packets.get(1)).text().getString().startsWith("§6§l॥"));
		assertStruckAt(zombie, pig);
		// The far zombie, 17 blocks past the target, is not harmed, and the wielder takes nothing
		// from its own strike.
		assertEquals(20.0F, far.getHealth());
		assertEquals(20.0F, player.getHealth());
		assertEffect(player, MobEffects.MINING_FATIGUE, 0, 60);
		assertEffect(player, MobEffects.SLOWNESS, 0, 60);

		level.setGameTime(1010);
		player.attack(far);
		// At 1010, 390 ticks remain, 19.5 seconds, shown as 19; the hit lands as a plain 1-damage
		// attack with no new bolts and no change to the cooldown end.
		assertEquals("§6Brahmastra recharging... (19s)", overlay(player).get(0));
		assertEquals(5, bolts());
		assertEquals(20.0F - 1.0F, far.getHealth());
		assertEquals(1400L, data(player.getMainHandItem()).getLongOr("brahmastra_cd_end", 0));

		// The strike's 20 lands whole on the target right after the hit.
		LivingEntity sturdy = sturdy(0, 4);
		// At 1400 the cooldown has just ended, so the hit strikes again: 100 - 1 - 20 = 79.
		level.setGameTime(1400);
		player.attack(sturdy);
		assertEquals(100.0F - 1.0F - 20.0F, sturdy.getHealth());
	}

	@Test
	void swingStrikesTheNearestOncePerSwingAndAnnouncesReadiness() {
		ServerPlayer player = player(ModItems.BRAHMASTRA);
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		Pig pig = spawn(EntityType.PIG, 0, 5);
		player.swing(InteractionHand.MAIN_HAND);
		// The swing's strike happens on the tick that follows, at 1000.
		tickAt(1000);
		assertEquals(1400L, data(player.getMainHandItem()).getLongOr("brahmastra_cd_end", 0));
		assertStruckAt(zombie, pig);
		// A swing strike sends just the two title packets.
		assertEquals(2, player.connection.sentPackets().size());

		// The rest of the same swing does not strike again, even once the cooldown is over.
		Zombie next = spawn(EntityType.ZOMBIE, 0, 2);
		ticks(2);
		// By 1400 the cooldown is over and the ready message shows, but the player is still in the
		// same swing, so the new zombie 2 blocks away is left whole.
		tickAt(1400);
		assertTrue(player.swinging);
		assertEquals(List.of("§6§lBrahmastra is ready."), overlay(player));
		assertEquals(20.0F, next.getHealth());
		assertEquals(5, bolts());
	}

	@Test
	void swingWithNothingNearOrInTheOffHandCostsNothing() {
		ServerPlayer player = player(ModItems.BRAHMASTRA);
		player.swing(InteractionHand.MAIN_HAND);
		tickAt(1000);
		// With nothing near, there is no strike and no cooldown; a missing key reads as 0.
		assertEquals(0L, data(player.getMainHandItem()).getLongOr("brahmastra_cd_end", 0));

		ServerPlayer offHand = player(null);
		offHand.setItemSlot(EquipmentSlot.OFFHAND, new ItemStack(ModItems.BRAHMASTRA));
		Zombie zombie = spawn(EntityType.ZOMBIE, 0, 3);
		// An off-hand swing does not strike, even with a zombie 3 blocks away.
		offHand.swing(InteractionHand.OFF_HAND);
		tickAt(2000);
		assertEquals(20.0F, zombie.getHealth());
		assertEquals(0, bolts());
	}

	@Test
	void projectileHomesInAndImpactsSparingItsOwner() {
		ServerPlayer player = player(null);
		Zombie zombie = spawn(EntityType.ZOMBIE, 1, 6);
		Pig pig = spawn(EntityType.PIG, 3, 8);
		// Fired from the origin with the player as owner; the loop gives it up to 8 ticks to reach
		// the zombie at (1, 6).
		BrahmastraProjectile shot = new BrahmastraProjectile(level, player);
		level.addFreshEntity(shot);
		for (int i = 0; i < 8 && !shot.isRemoved(); i++) level.tick();

		assertTrue(shot.isRemoved());
		assertStruckAt(zombie, pig);
		// The owner takes none of the impact.
		assertEquals(20.0F, player.getHealth());
	}

	@Test
	void summonedProjectileWithNoTargetIsRemovedAfter200Ticks() {
		// Created from the entity type with no owner, it lives through 200 ticks and is removed on
		// the 201st without exploding.
		var shot = ModEntities.BRAHMASTRA_PROJECTILE.create(level);
		assertInstanceOf(BrahmastraProjectile.class, shot);
		level.addFreshEntity(shot);
		ticks(200);
		assertFalse(shot.isRemoved());
		level.tick();
		assertTrue(shot.isRemoved());
		assertEquals(0, level.explosions().size());
	}
}
