/*
 * Stands in for Origins Furs' fur feature layer on Epic Fight's patched player renderer. In Epic
 * Fight mode, with an armature and pose array available, it stores them in EpicFightFurState's
 * thread-local. It then calls the fur layer's ordinary render, so code running inside that call
 * can read the context. In every other case it calls the same render with no context stored.
 */
package com.zenmeza.epicfight.compat;

import com.iafenvoy.origins.furs.feature.FurFeatureRenderer;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Epic Fight patched layer for Origins Furs' {@link FurFeatureRenderer}. In
 * Epic Fight mode the armature and poses are published through
 * {@link EpicFightFurState} for the duration of the fur render.
 */
public final class PatchedFurLayer extends PatchedLayer<
        AbstractClientPlayer,
        AbstractClientPlayerPatch<AbstractClientPlayer>,
        PlayerModel<AbstractClientPlayer>,
        FurFeatureRenderer
        > {

    @Override
    protected void renderLayer(
            AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch,
            AbstractClientPlayer entityliving,
            FurFeatureRenderer vanillaLayer,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            OpenMatrix4f[] poses,
            float bob,
            float yRot,
            float xRot,
            float partialTicks
    ) {
        // With no fur layer to delegate to, nothing is drawn.
        if (vanillaLayer == null) return;

        Armature armature = entitypatch.getArmature();
        // All three conditions must hold. If any one fails, the plain path runs with no context,
        // and FurEpicFightRenderer.tryRender sees null and returns false.
        if (entitypatch.isEpicFightMode() && armature != null && poses != null) {
            EpicFightFurState.push(armature, poses);
            // Popping in finally clears the context even if rendering throws. Otherwise a later,
            // non-combat fur render on this thread would still find a context and be skinned to
            // joints.
            try {
                renderPlain(vanillaLayer, poseStack, buffer, packedLight, entityliving, bob, yRot, xRot, partialTicks);
            } finally {
                EpicFightFurState.pop();
            }
            return;
        }

        renderPlain(vanillaLayer, poseStack, buffer, packedLight, entityliving, bob, yRot, xRot, partialTicks);
    }

    private static void renderPlain(
            FurFeatureRenderer layer,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            AbstractClientPlayer entity,
            float bob,
            float yRot,
            float xRot,
            float partialTicks
    ) {
        // The walk animation's position and speed fill the limb-swing slots. bob, yRot and xRot
        // are passed in the remaining age, head-yaw and head-pitch positions of the vanilla layer
        // render signature.
        layer.render(poseStack, buffer, packedLight, entity,
                entity.walkAnimation.position(), entity.walkAnimation.speed(),
                partialTicks, bob, yRot, xRot);
    }
}
