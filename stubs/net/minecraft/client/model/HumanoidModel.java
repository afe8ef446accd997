// Stand-in for Minecraft's HumanoidModel: a humanoid model built on a baked root part.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;

public class HumanoidModel<T extends HumanoidRenderState> {
    public HumanoidModel(ModelPart root) {
    }
}
