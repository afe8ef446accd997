// Stand-in for Minecraft's ZombifiedPiglinRenderer: built with the model layers it is given.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.world.entity.monster.zombie.ZombifiedPiglin;

public class ZombifiedPiglinRenderer extends EntityRenderer<ZombifiedPiglin> {
    public ZombifiedPiglinRenderer(EntityRendererProvider.Context context, ModelLayerLocation adultModel,
            ModelLayerLocation babyModel, ModelLayerLocation adultArmor, ModelLayerLocation babyArmor) {
        super(context);
    }
}
