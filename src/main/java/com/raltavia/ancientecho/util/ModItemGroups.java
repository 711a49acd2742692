/*
 * Registers one creative-mode tab in the built-in registry under the ancientecho namespace, with a
 * Kavacha helmet stack as its icon and a translatable title. Registration runs in the static
 * initializer, so it happens when the class is first loaded; calling the empty initialize method
 * forces that load. The tab lists the mod's weapons and materials, then three four-piece armor
 * sets, then stone blocks, in the order of the accept calls.
 */
package com.raltavia.ancientecho.util;

import com.raltavia.ancientecho.block.ModBlocks;
import com.raltavia.ancientecho.item.ModItems;

import net.fabricmc.fabric.api.creativetab.v1.FabricCreativeModeTab;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;

public class ModItemGroups {
    /**
     * Registry.register returns the value it registered, so this field holds the tab as it sits in
     * the registry.
     */
    public static final CreativeModeTab ANCIENT_ECHO_GROUP = Registry.register(BuiltInRegistries.CREATIVE_MODE_TAB,
            Identifier.fromNamespaceAndPath("ancientecho", "ancientecho_group"),
            FabricCreativeModeTab.builder()
                    .icon(() -> new ItemStack(ModItems.KAVACHA_HELMET))
                    .title(Component.translatable("itemgroup.ancientecho.ancientecho_group"))
                    .displayItems((itemDisplayParameters, output) -> {
                        // Entries appear in call order, and an item or block shows in this tab
                        // only if it is passed to output.accept here.
                        output.accept(ModItems.BRONZE_INGOT);
                        output.accept(ModItems.ADAMANTINE);
                        output.accept(ModItems.BRAHMASTRA);
                        output.accept(ModItems.TYRFING);
                        output.accept(ModItems.DURANDAL);

                        // Each armor set is listed helmet, chestplate, leggings, boots.
                        output.accept(ModItems.ACHILLES_HELMET);
                        output.accept(ModItems.ACHILLES_CHESTPLATE);
                        output.accept(ModItems.ACHILLES_LEGGINGS);
                        output.accept(ModItems.ACHILLES_BOOTS);

                        output.accept(ModItems.KAVACHA_HELMET);
                        output.accept(ModItems.KAVACHA_CHESTPLATE);
                        output.accept(ModItems.KAVACHA_LEGGINGS);
                        output.accept(ModItems.KAVACHA_BOOTS);

                        output.accept(ModItems.AEGIS_HELMET);
                        output.accept(ModItems.AEGIS_CHESTPLATE);
                        output.accept(ModItems.AEGIS_LEGGINGS);
                        output.accept(ModItems.AEGIS_BOOTS);

                        // Each stone block is followed directly by its stairs variant.
                        output.accept(ModBlocks.IMPERIAL_PORPHYRY);
                        output.accept(ModBlocks.IMPERIAL_PORPHYRY_STAIRS);
                        output.accept(ModBlocks.PARIAN_MARBLE);
                        output.accept(ModBlocks.PARIAN_MARBLE_STAIRS);
                        output.accept(ModBlocks.MARMOR_NUMIDICUM);
                        output.accept(ModBlocks.MARMOR_NUMIDICUM_STAIRS);
                        output.accept(ModBlocks.SARSEN_STONE);
                        output.accept(ModBlocks.SARSEN_STONE_STAIRS);
                        output.accept(ModBlocks.TURA_LIMESTONE);
                        output.accept(ModBlocks.TURA_LIMESTONE_STAIRS);
                    }).build()
            );

    public static void initialize() {
        // Referencing this class is enough to trigger static initialization
    }
}
