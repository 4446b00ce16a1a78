/*
 * Cancels the fur layer's own drawing whenever the Epic Fight fur renderer has drawn the fur
 * itself. The injection sits at the head of the layer's render method and passes the player model
 * from getParentModel, the pose stack, buffers, light, player and partial tick to
 * FurEpicFightRenderer.tryRender. A true result cancels the rest of the method; false lets the
 * layer render as usual.
 */
package com.zenmeza.epicfight.mixin;

import com.iafenvoy.origins.furs.feature.FurFeatureRenderer;
import com.mojang.blaze3d.vertex.PoseStack;
import com.zenmeza.epicfight.compat.FurEpicFightRenderer;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(FurFeatureRenderer.class)
public abstract class FurFeatureRendererMixin extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    /**
     * Extending RenderLayer and declaring this constructor is what lets the injected code call
     * getParentModel on this.
     */
    private FurFeatureRendererMixin(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
        throw new UnsupportedOperationException("mixin constructor, never called");
    }

    // Skips the regular fur rendering when the Epic Fight renderer has drawn the fur instead.
    @Inject(method = "render(Lcom/mojang/blaze3d/vertex/PoseStack;Lnet/minecraft/client/renderer/MultiBufferSource;ILnet/minecraft/client/player/AbstractClientPlayer;FFFFFF)V", at = @At("HEAD"), cancellable = true)
    private void ofef$renderWithEpicFight(PoseStack poseStack, MultiBufferSource bufferSource, int light, AbstractClientPlayer entity, float limbAngle, float limbDistance, float partialTick, float animationProgress, float headYaw, float headPitch, CallbackInfo ci) {
        // Of the six float arguments, only partialTick is forwarded.
        if (FurEpicFightRenderer.tryRender(this.getParentModel(), poseStack, bufferSource, light, entity, partialTick))
            ci.cancel();
    }
}
