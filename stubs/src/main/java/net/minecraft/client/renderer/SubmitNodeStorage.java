// Stand-in for Minecraft's SubmitNodeStorage: the host's collector; keeps each submitted model.
package net.minecraft.client.renderer;

import java.util.ArrayList;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.resources.Identifier;

/**
 * Nothing is drawn: each submission becomes a record with its render type and the stack depth, and
 * state, pose values and crumbling overlay are dropped.
 */
public class SubmitNodeStorage implements SubmitNodeCollector {
    private final List<SubmittedModel> models = new ArrayList<>();

    @Override
    public <S> void submitModel(Model<S> model, S state, PoseStack poseStack, Identifier texture, int light,
            int overlay, int color, Object crumblingOverlay) {
        models.add(new SubmittedModel(model, model.renderType(texture), texture, light, overlay, color,
                poseStack.depth()));
    }

    public List<SubmittedModel> models() {
        return models;
    }

    public record SubmittedModel(Model<?> model, RenderType renderType, Identifier texture, int light, int overlay,
            int color, int poseDepth) {
    }
}
