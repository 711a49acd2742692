// Stand-in for Minecraft's HumanoidRenderState: what a humanoid is rendered from.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState {
}
