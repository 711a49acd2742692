package com.raltavia.ancientecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.fabricmc.loader.ExampleHost;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.item.component.TooltipDisplay;

/** Loads the mod once per JVM through the example host, and gives each test a fresh world. */
abstract class ModTestBase {
	static final String LOG;

	static {
		PrintStream err = System.err;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setErr(new PrintStream(captured, true, StandardCharsets.UTF_8));
		try {
			ExampleHost.load();
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		} finally {
			System.setErr(err);
		}
		LOG = captured.toString(StandardCharsets.UTF_8);
		err.print(LOG);
	}

	final ServerLevel level = new ServerLevel();

	/** A player at the origin, looking along +z, holding the item in the main hand. */
	ServerPlayer player(Item mainHand) {
		ServerPlayer player = spawn(EntityType.PLAYER, 0, 0);
		if (mainHand != null) player.setItemSlot(EquipmentSlot.MAINHAND, new ItemStack(mainHand));
		return player;
	}

	<T extends LivingEntity> T spawn(EntityType<T> type, double x, double z) {
		T entity = type.create(level);
		entity.setPos(x, 0, z);
		level.addFreshEntity(entity);
		return entity;
	}

	/**
	 * Runs the one tick that happens at the given game time. Tests jump game time with it, so it
	 * first ends any invulnerability a hit started, as the ticks in between would.
	 */
	void tickAt(long time) {
		level.getAllEntities().forEach(entity -> entity.invulnerableTime = 0);
		level.setGameTime(time - 1);
		level.tick();
	}

	/** A living thing with 100 health, to count all the damage a hit and its abilities deal. */
	LivingEntity sturdy(double x, double z) {
		LivingEntity entity = new LivingEntity(EntityType.PIG, level, 100.0F) {};
		entity.setPos(x, 0, z);
		level.addFreshEntity(entity);
		return entity;
	}

	void ticks(int count) {
		for (int i = 0; i < count; i++) level.tick();
	}

	long bolts() {
		return level.getAllEntities().stream().filter(e -> e instanceof LightningBolt).count();
	}

	static CompoundTag data(ItemStack stack) {
		return stack.getOrDefault(DataComponents.CUSTOM_DATA, CustomData.EMPTY).copyTag();
	}

	static void edit(ItemStack stack, Consumer<CompoundTag> change) {
		CompoundTag tag = data(stack);
		change.accept(tag);
		stack.set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
	}

	/** The tooltip lines the item writes for the stack, as the host asks for them. */
	static List<String> tooltip(ItemStack stack) {
		List<String> lines = new ArrayList<>();
		stack.getItem().appendHoverText(stack, Item.TooltipContext.EMPTY, TooltipDisplay.DEFAULT,
				line -> lines.add(line.getString()), TooltipFlag.NORMAL);
		return lines;
	}

	static List<String> overlay(ServerPlayer player) {
		return player.overlayMessages().stream().map(Component::getString).toList();
	}

	static void assertEffect(LivingEntity entity, MobEffect effect, int amplifier, int duration) {
		MobEffectInstance instance = entity.getEffect(effect);
		assertNotNull(instance, effect.name() + " missing");
		assertEquals(amplifier, instance.getAmplifier(), effect.name() + " amplifier");
		assertEquals(duration, instance.getDuration(), effect.name() + " duration");
	}
}
