// Stand-in for Minecraft's HumanoidRenderState: what a humanoid renderer reads for one frame; the host draws nothing.
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState {
}
