// Stand-in for Minecraft's HumanoidMobRenderer: a humanoid model drawn from a render state, with a texture per state.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob, S extends HumanoidRenderState, M extends HumanoidModel<S>>
        extends EntityRenderer<T> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, M model, float shadowRadius) {
        super(context);
    }

    public abstract S createRenderState();

    public abstract Identifier getTextureLocation(S state);
}
