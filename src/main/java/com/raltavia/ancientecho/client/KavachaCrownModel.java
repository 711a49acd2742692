package com.raltavia.ancientecho.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.raltavia.ancientecho.AncientEcho;
import com.raltavia.ancientecho.item.ModItems;

import net.fabricmc.fabric.api.client.rendering.v1.ArmorRenderer;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Renders a crown model attached to the head for the Kavacha helmet.
 * The default head item rendering is suppressed; this renderer draws only
 * the crown geometry attached to the head bone.
 */
public class KavachaCrownModel implements ArmorRenderer {

	private static final Identifier CROWN_TEXTURE =
		Identifier.fromNamespaceAndPath(AncientEcho.MOD_ID,
			"textures/entity/equipment/humanoid/kavacha_crown.png");

	private final Model.Simple crownModel;

	/**
	 * Y grows downward and the head top is at y=-8. Each tier rests on the one below: -11..-8,
	 * -14..-11, -17..-14, -21..-17. A box w×h×d takes 2(w+d) by d+h of UV. For example, the band
	 * uses 28×9, which is why the mid tier starts at v=9 and the wings start at u=28. The peak
	 * ends at v=28, within 32.
	 */
	private static Model.Simple buildCrownModel() {
		// 64x32 UV space
		MeshDefinition meshdefinition = new MeshDefinition();
		PartDefinition root = meshdefinition.getRoot();

		// 4-tier crest stacked on top of the head (head top is y=-8)
		// Bottom band: 8 wide x 3 tall x 6 deep
		root.addOrReplaceChild("crown_band", CubeListBuilder.create()
			.texOffs(0, 0).addBox(-4.0F, -11.0F, -3.0F, 8.0F, 3.0F, 6.0F),
			PartPose.ZERO);

		// Second tier: 6 wide x 3 tall x 4 deep
		root.addOrReplaceChild("crown_mid", CubeListBuilder.create()
			.texOffs(0, 9).addBox(-3.0F, -14.0F, -2.0F, 6.0F, 3.0F, 4.0F),
			PartPose.ZERO);

		// Upper tier: 4 wide x 3 tall x 3 deep
		root.addOrReplaceChild("crown_upper", CubeListBuilder.create()
			.texOffs(0, 16).addBox(-2.0F, -17.0F, -1.5F, 4.0F, 3.0F, 3.0F),
			PartPose.ZERO);

		// Crown peak: 3 wide x 4 tall x 2 deep
		root.addOrReplaceChild("crown_peak", CubeListBuilder.create()
			.texOffs(0, 22).addBox(-1.5F, -21.0F, -1.0F, 3.0F, 4.0F, 2.0F),
			PartPose.ZERO);

		// Side wings (left and right) — extend out from band
		root.addOrReplaceChild("wing_left", CubeListBuilder.create()
			.texOffs(28, 0).addBox(0.0F, -3.0F, -1.0F, 3.0F, 6.0F, 2.0F),
			PartPose.offsetAndRotation(-4.0F, -9.5F, 0.0F, 0.0F, 0.0F, (float)Math.toRadians(25)));
		// This mirrors wing_left: the same UV flipped, with the box x range, pivot x and rotation
		// sign negated.
		root.addOrReplaceChild("wing_right", CubeListBuilder.create()
			.mirror().texOffs(28, 0).addBox(-3.0F, -3.0F, -1.0F, 3.0F, 6.0F, 2.0F),
			PartPose.offsetAndRotation(4.0F, -9.5F, 0.0F, 0.0F, 0.0F, (float)Math.toRadians(-25)));

		// The bake size must match the 64x32 texture, or the UVs will be scaled wrongly.
		ModelPart rootPart = root.bake(64, 32);
		return new Model.Simple(rootPart, RenderTypes::armorCutoutNoCull);
	}

	public KavachaCrownModel() {
		this.crownModel = buildCrownModel();
	}

	public static void register() {
		ArmorRenderer.register(new KavachaCrownModel(), ModItems.KAVACHA_HELMET);
	}

	@Override
	public void render(PoseStack poseStack, SubmitNodeCollector collector, ItemStack stack,
			HumanoidRenderState renderState, EquipmentSlot slot, int light,
			HumanoidModel<HumanoidRenderState> contextModel) {
		// The renderer is registered only for the helmet, which is worn in the head slot.
		if (slot != EquipmentSlot.HEAD) return;

		// Push/pop keeps the head transform from leaking into later rendering.
		poseStack.pushPose();
		// Apply head rotation so crown follows head movement
		contextModel.head.translateAndRotate(poseStack);

		// Reset the crown root transform to origin before rendering
		ModelPart crown = this.crownModel.root();
		// The root part lives as long as this renderer, so any pose left on it would carry into
		// this draw. Zeroing it places the crown exactly on the head bone's transform.
		crown.x = 0; crown.y = 0; crown.z = 0;
		crown.xRot = 0; crown.yRot = 0; crown.zRot = 0;

		// A colour of -1 is opaque white, so the texture is drawn untinted.
		collector.submitModel(this.crownModel, Unit.INSTANCE, poseStack, CROWN_TEXTURE,
			light, OverlayTexture.NO_OVERLAY, -1, null);

		poseStack.popPose();
	}

	@Override
	public boolean shouldRenderDefaultHeadItem(LivingEntity entity, ItemStack stack) {
		// Suppresses the default head item rendering, so only the crown is drawn.
		return false;
	}
}
