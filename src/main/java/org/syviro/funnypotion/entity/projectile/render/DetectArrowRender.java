/*
 * Draws the detect arrow with the standard arrow model and a fixed texture from the funnypotion
 * namespace. It uses a plain ArrowRenderState, so nothing beyond the base arrow state is
 * extracted.
 */
package org.syviro.funnypotion.entity.projectile.render;

import net.minecraft.client.renderer.entity.ArrowRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.state.ArrowRenderState;
import net.minecraft.resources.ResourceLocation;

import org.syviro.funnypotion.entity.projectile.DetectArrow;

public class DetectArrowRender extends ArrowRenderer<DetectArrow, ArrowRenderState> {
    public static final ResourceLocation SPECTRAL_ARROW_LOCATION = ResourceLocation.fromNamespaceAndPath("funnypotion", "textures/entity/projectiles/detect_arrow.png");

    public DetectArrowRender(EntityRendererProvider.Context p_174399_) {
        super(p_174399_);
    }

    /**
     * The state is ignored, so every instance gets the same texture.
     */
    @Override
    protected ResourceLocation getTextureLocation(ArrowRenderState p_364566_) {
        return SPECTRAL_ARROW_LOCATION;
    }

    @Override
    public ArrowRenderState createRenderState() {
        return new ArrowRenderState();
    }
}
