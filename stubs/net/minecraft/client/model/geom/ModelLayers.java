// Stand-in for Minecraft's ModelLayers: the vanilla layers that the mod's renderers name.
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Only the layers the mod names; Minecraft's ModelLayers holds many more.
 */
public final class ModelLayers {
    public static final ModelLayerLocation PLAYER = layer("player", "main");
    public static final ModelLayerLocation ZOMBIFIED_PIGLIN = layer("zombified_piglin", "main");
    public static final ModelLayerLocation ZOMBIFIED_PIGLIN_BABY = layer("zombified_piglin_baby", "main");
    public static final ModelLayerLocation ZOMBIFIED_PIGLIN_ARMOR = layer("zombified_piglin", "armor");
    public static final ModelLayerLocation ZOMBIFIED_PIGLIN_BABY_ARMOR = layer("zombified_piglin_baby", "armor");

    private ModelLayers() {
    }

    private static ModelLayerLocation layer(String model, String layer) {
        return new ModelLayerLocation(Identifier.withDefaultNamespace(model), layer);
    }
}
