// Stand-in for Minecraft's SubmitNodeCollector: where renderers submit what is to be drawn.
// The host implements it (SubmitNodeStorage).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.resources.Identifier;

public interface SubmitNodeCollector {
    <S> void submitModel(Model<S> model, S state, PoseStack poseStack, Identifier texture, int light, int overlay,
            int color, Object crumblingOverlay);
}
