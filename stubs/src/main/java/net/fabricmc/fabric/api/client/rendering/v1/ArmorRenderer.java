// Stand-in for Fabric API's ArmorRenderer: a renderer for worn items, registered by item.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.HashMap;
import java.util.Map;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

/**
 * Renderers are kept in a static map by item, and registering an item twice silently replaces its
 * renderer here, where Fabric API throws.
 */
public interface ArmorRenderer {
    Map<Item, ArmorRenderer> RENDERERS = new HashMap<>();

    static void register(ArmorRenderer renderer, ItemLike... items) {
        for (ItemLike item : items) {
            RENDERERS.put(item.asItem(), renderer);
        }
    }

    static ArmorRenderer get(ItemLike item) {
        return RENDERERS.get(item.asItem());
    }

    void render(PoseStack poseStack, SubmitNodeCollector collector, ItemStack stack, HumanoidRenderState renderState,
            EquipmentSlot slot, int light, HumanoidModel<HumanoidRenderState> contextModel);

    default boolean shouldRenderDefaultHeadItem(LivingEntity entity, ItemStack stack) {
        return true;
    }
}
