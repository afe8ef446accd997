// Stand-in for Minecraft's ZoglinRenderer.
package net.minecraft.client.renderer.entity;

import net.minecraft.world.entity.monster.Zoglin;

/**
 * Skips Minecraft's MobRenderer superclass.
 */
public class ZoglinRenderer extends EntityRenderer<Zoglin> {
    public ZoglinRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
