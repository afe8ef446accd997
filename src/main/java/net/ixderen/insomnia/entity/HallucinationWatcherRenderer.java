/*
 * Draws the watcher hallucination with the player model from the baked player layer, and gives
 * every render state the same skin texture.
 */
package net.ixderen.insomnia.entity;

import net.ixderen.insomnia.Insomnia;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.HumanoidMobRenderer;
import net.minecraft.client.renderer.entity.state.HumanoidRenderState;
import net.minecraft.resources.Identifier;

/**
 * Draws the watcher as a player-shaped figure, matching its player-sized hitbox.
 */
public final class HallucinationWatcherRenderer
        extends HumanoidMobRenderer<HallucinationWatcher, HumanoidRenderState, HumanoidModel<HumanoidRenderState>> {
    /**
     * One skin serves every watcher, so it is resolved once and shared by all renderer instances.
     */
    private static final Identifier TEXTURE = Insomnia.id("textures/entity/hallucination_watcher.png");

    public HallucinationWatcherRenderer(EntityRendererProvider.Context context) {
        // The model is baked from the vanilla player layer, so the watcher's shape matches a
        // player's. The 0.5F is the shadow radius the humanoid mob renderer takes.
        super(context, new HumanoidModel<>(context.bakeLayer(ModelLayers.PLAYER)), 0.5F);
    }

    @Override
    public HumanoidRenderState createRenderState() {
        // No extra per-entity fields are extracted, so the plain humanoid state is enough.
        return new HumanoidRenderState();
    }

    @Override
    public Identifier getTextureLocation(HumanoidRenderState state) {
        // The state is ignored and the one shared texture is always returned.
        return TEXTURE;
    }
}
