/*
 * Checks what the mod leaves in the host once ModTestBase has loaded it. It covers entries under
 * the "ancientecho" namespace in the block, item, creative tab and entity type registries, the
 * captured startup log and the client renderers. It also checks the creative tab's icon, title and
 * item order, the tooltip lines of weapons and armour, and what the Kavacha crown renderer submits
 * for each slot. The lookups rely on the single load that ModTestBase performs per JVM.
 */
package com.raltavia.ancientecho;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.raltavia.ancientecho.block.ModBlocks;
import com.raltavia.ancientecho.client.KavachaCrownModel;
import com.raltavia.ancientecho.entity.ModEntities;
import com.raltavia.ancientecho.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.fabricmc.fabric.api.client.rendering.v1.EntityRendererRegistry;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.renderer.SubmitNodeStorage;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

/** What the host sees after loading the mod. */
class StartTest extends ModTestBase {

	/**
	 * Counts every key in the registry whose namespace is "ancientecho", whatever its path.
	 */
	private static long ours(Registry<?> registry) {
		return registry.keySet().stream().filter(id -> id.getNamespace().equals("ancientecho")).count();
	}

	private static Identifier id(String path) {
		return Identifier.fromNamespaceAndPath("ancientecho", path);
	}

	@Test
	void modStartRegistersEverythingAndLogsTheAwakening() {
		assertEquals(10, ours(BuiltInRegistries.BLOCK));
		// The 27 items match the 27 tab entries listed below: 2 materials, 3 weapons, 12 armour
		// pieces and 10 stone and stairs items.
		assertEquals(27, ours(BuiltInRegistries.ITEM));
		assertTrue(BuiltInRegistries.CREATIVE_MODE_TAB.get(id("ancientecho_group")).isPresent());
		assertTrue(BuiltInRegistries.ENTITY_TYPE.get(id("brahmastra_projectile")).isPresent());
		// The captured log is the failure message, so a missing line shows what was logged
		// instead.
		assertTrue(LOG.contains("Ancient Echo awakens"), LOG);
		// Each block item stands for the block of the same name.
		assertEquals(ModItems.SARSEN_STONE_STAIRS, ModBlocks.SARSEN_STONE_STAIRS.asItem());
	}

	@Test
	void clientStartRegistersTheRenderers() {
		EntityRendererProvider<?> provider = EntityRendererRegistry.get(ModEntities.BRAHMASTRA_PROJECTILE);
		// The projectile's renderer draws nothing of its own, and an empty context is enough to
		// build it.
		assertInstanceOf(NoopRenderer.class, provider.create(new EntityRendererProvider.Context()));
		assertInstanceOf(KavachaCrownModel.class, ArmorRenderer.get(ModItems.KAVACHA_HELMET));
	}

	@Test
	void creativeTabHasIconTranslatedTitleAndEntriesInOrder() {
		// orElseThrow fails the test at once if the tab is missing.
		CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id("ancientecho_group")).orElseThrow().value();
		assertEquals(ModItems.KAVACHA_HELMET, tab.getIconItem().getItem());
		Component title = tab.getDisplayName();
		assertEquals("itemgroup.ancientecho.ancientecho_group", title.getKey());
		assertEquals("Ancient Echo", title.getString());

		// The tab's items exist only after buildContents, so getDisplayItems is read after it.
		tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
		List<Item> expected = List.of(ModItems.BRONZE_INGOT, ModItems.ADAMANTINE, ModItems.BRAHMASTRA,
				ModItems.TYRFING, ModItems.DURANDAL,
				ModItems.ACHILLES_HELMET, ModItems.ACHILLES_CHESTPLATE, ModItems.ACHILLES_LEGGINGS, ModItems.ACHILLES_BOOTS,
				ModItems.KAVACHA_HELMET, ModItems.KAVACHA_CHESTPLATE, ModItems.KAVACHA_LEGGINGS, ModItems.KAVACHA_BOOTS,
				ModItems.AEGIS_HELMET, ModItems.AEGIS_CHESTPLATE, ModItems.AEGIS_LEGGINGS, ModItems.AEGIS_BOOTS,
				ModItems.IMPERIAL_PORPHYRY, ModItems.IMPERIAL_PORPHYRY_STAIRS, ModItems.PARIAN_MARBLE,
				ModItems.PARIAN_MARBLE_STAIRS, ModItems.MARMOR_NUMIDICUM, ModItems.MARMOR_NUMIDICUM_STAIRS,
				ModItems.SARSEN_STONE, ModItems.SARSEN_STONE_STAIRS, ModItems.TURA_LIMESTONE, ModItems.TURA_LIMESTONE_STAIRS);
		// Compared as lists, so the order counts as well as which items appear.
		assertEquals(expected, tab.getDisplayItems().stream().map(ItemStack::getItem).toList());
	}

	private static List<String> tooltip(Item item) {
		return tooltip(new ItemStack(item));
	}

	@Test
	void tooltipsShowTheLinesOfEachWeaponAndPiece() {
		// Six lines for the Brahmastra, with the cooldown last.
		assertEquals(6, tooltip(ModItems.BRAHMASTRA).size());
		assertEquals("§7Cooldown: 20 seconds", tooltip(ModItems.BRAHMASTRA).get(5));
		// A fresh stack has no kills yet, shown as 0.
		assertEquals("§4Kills: 0", tooltip(ModItems.TYRFING).get(2));
		assertEquals("§eLeft-click: curses nearest mob, harms all within 8 blocks", tooltip(ModItems.TYRFING).get(3));
		assertEquals("§7Passive: Guardian's Resolve below 30% HP", tooltip(ModItems.DURANDAL).get(4));

		// One piece line for the piece's own type, then the set's two bonus lines.
		assertEquals(List.of("§7Piece: §bSlow Falling §7(passive)",
				"§6Set Bonus: §eWrath of Achilles §7- Heavy debuffs on each new attacker",
				"§6Set Bonus: §cHero's Fury §7- Burst + 7.5 heart AoE dmg at <30% HP (60s CD)"),
				tooltip(ModItems.ACHILLES_BOOTS));
		// The helmet's piece line carries "(Crown)" yet still starts with "§7Piece".
		assertEquals("§7Piece (Crown): Removes §cBlindness §7& §cNausea §7every second",
				tooltip(ModItems.KAVACHA_HELMET).get(0));
		assertEquals("§eSet Bonus: §aRadiance of Surya §7- Cleanses negative effects every 5s",
				tooltip(ModItems.KAVACHA_LEGGINGS).get(2));
		assertEquals("§7Piece: Attacker gets §cWeakness II + Slowness III §7+ 15% dmg reflect",
				tooltip(ModItems.AEGIS_CHESTPLATE).get(0));
		assertEquals("§5Set Bonus: §dGaze of Medusa §7- Near-paralysis on mobs in 8 blocks (20s CD)",
				tooltip(ModItems.AEGIS_HELMET).get(1));
		// Each of these has exactly three lines, one piece line and then two set lines, like the
		// Achilles boots above.
		for (Item piece : List.of(ModItems.ACHILLES_HELMET, ModItems.ACHILLES_CHESTPLATE, ModItems.ACHILLES_LEGGINGS,
				ModItems.KAVACHA_CHESTPLATE, ModItems.KAVACHA_BOOTS, ModItems.AEGIS_LEGGINGS, ModItems.AEGIS_BOOTS)) {
			assertEquals(3, tooltip(piece).size());
			assertTrue(tooltip(piece).get(0).startsWith("§7Piece"));
		}
	}

	@Test
	void kavachaCrownIsSubmittedOnceForTheHeadSlotOnly() {
		MeshDefinition mesh = new MeshDefinition();
		mesh.getRoot().addOrReplaceChild("head", CubeListBuilder.create(), PartPose.offsetAndRotation(0, 4, 0, 0, 0, 0));
		HumanoidModel<HumanoidRenderState> humanoid = new HumanoidModel<>(mesh.getRoot().bake(64, 64));
		ArmorRenderer renderer = ArmorRenderer.get(ModItems.KAVACHA_HELMET);
		ItemStack helmet = new ItemStack(ModItems.KAVACHA_HELMET);
		PoseStack poses = new PoseStack();
		SubmitNodeStorage storage = new SubmitNodeStorage();

		// A Kavacha helmet rendered for the chest slot submits nothing.
		renderer.render(poses, storage, helmet, new HumanoidRenderState(), EquipmentSlot.CHEST, 15, humanoid);
		assertTrue(storage.models().isEmpty());

		renderer.render(poses, storage, helmet, new HumanoidRenderState(), EquipmentSlot.HEAD, 15, humanoid);
		assertEquals(1, storage.models().size());
		SubmitNodeStorage.SubmittedModel crown = storage.models().get(0);
		// The crown's texture lives under the "ancientecho" namespace.
		assertEquals(id("textures/entity/equipment/humanoid/kavacha_crown.png"), crown.texture());
		assertEquals("armor_cutout_no_cull", crown.renderType().name());
		assertEquals(-1, crown.color());
		// The crown is submitted inside one pushed pose, which is popped again so the caller's
		// stack is back at depth 0.
		assertEquals(1, crown.poseDepth());
		assertEquals(0, poses.depth());
		ModelPart root = crown.model().root();
		// Compared as a list, so the order of the six parts counts.
		assertEquals(List.of("crown_band", "crown_mid", "crown_upper", "crown_peak", "wing_left", "wing_right"),
				List.copyOf(root.children().keySet()));
		// The right wing's cube is mirrored, and the peak's texture is 32 high.
		assertTrue(root.children().get("wing_right").cubes().get(0).mirror());
		assertEquals(32, root.children().get("crown_peak").cubes().get(0).texHeight());
		// The texture the submission names must also be on the classpath at that path.
		assertNotNull(getClass().getResource("/assets/ancientecho/textures/entity/equipment/humanoid/kavacha_crown.png"));
		// Returns false for the helmet, so the crown replaces the default head item.
		assertFalse(renderer.shouldRenderDefaultHeadItem(null, helmet));

		// A pose left on the shared root part is cleared before the next draw.
		root.y = 3;
		renderer.render(poses, storage, helmet, new HumanoidRenderState(), EquipmentSlot.HEAD, 15, humanoid);
		assertEquals(0.0F, root.y);
	}
}
