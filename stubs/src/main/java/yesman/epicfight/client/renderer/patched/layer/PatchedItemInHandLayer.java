// Stand-in for Epic Fight's item-in-hand layer: draws each valid held item through the item renderer.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.InteractionHand;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public class PatchedItemInHandLayer<E extends AbstractClientPlayer, T extends LivingEntityPatch<E>, M>
        extends PatchedLayer<E, T, M, RenderLayer<E, M>> {
    @Override
    protected void renderLayer(T entitypatch, E entity, RenderLayer<E, M> vanillaLayer, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot,
            float partialTicks) {
        if (entitypatch.isMainhandItemValid()) {
            RenderEngine.getInstance().getItemRenderer(entity.getMainHandItem()).renderItemInHand(entity.getMainHandItem(),
                    entitypatch, InteractionHand.MAIN_HAND, poses, buffer, poseStack, packedLight, partialTicks);
        }
        if (entitypatch.isOffhandItemValid()) {
            RenderEngine.getInstance().getItemRenderer(entity.getOffhandItem()).renderItemInHand(entity.getOffhandItem(),
                    entitypatch, InteractionHand.OFF_HAND, poses, buffer, poseStack, packedLight, partialTicks);
        }
    }
}
