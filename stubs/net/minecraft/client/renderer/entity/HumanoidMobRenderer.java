// Stand-in for Minecraft's HumanoidMobRenderer: a humanoid model from a layer, with a texture per entity.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Mob;

public abstract class HumanoidMobRenderer<T extends Mob> extends EntityRenderer<T> {
    protected HumanoidMobRenderer(EntityRendererProvider.Context context, ModelLayerLocation modelLayer, float shadowRadius) {
        super(context);
    }

    public abstract Identifier getTextureLocation(T entity);
}
