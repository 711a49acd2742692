// Stand-in for Minecraft's HumanoidModel: only the head part, which armour renderers follow.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {
    public final ModelPart head;

    public HumanoidModel(ModelPart root) {
        this.head = root.getChild("head");
    }
}
