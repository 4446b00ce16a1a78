/*
 * Draws the Epic Fight player's main-hand and off-hand items, shifting each one by the item
 * offsets of the equipped furs. The main-arm setting decides which hand counts as the right hand.
 * For each hand, renderHand adds up the fur offsets for that side and applies them in an isolated
 * pose-stack entry. It then passes the item to the renderer that Epic Fight's RenderEngine selects
 * for the stack, along with the joint poses.
 */
package com.zenmeza.epicfight.compat;

import com.iafenvoy.origins.furs.bridge.IPlayerEntity;
import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.joml.Vector3d;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.events.engine.RenderEngine;
import yesman.epicfight.client.renderer.patched.layer.PatchedItemInHandLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Variant of {@link PatchedItemInHandLayer} that shifts each held item by the
 * sum of every equipped fur's model-defined right/left item offset.
 */
public final class OffsetItemInHandLayer extends PatchedItemInHandLayer<
        AbstractClientPlayer,
        AbstractClientPlayerPatch<AbstractClientPlayer>,
        PlayerModel<AbstractClientPlayer>
        > {
    @Override
    protected void renderLayer(
            AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch,
            AbstractClientPlayer entityliving,
            RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> vanillaLayer,
            PoseStack poseStack,
            MultiBufferSource buffer,
            int packedLight,
            OpenMatrix4f[] poses,
            float bob,
            float yRot,
            float xRot,
            float partialTicks
    ) {
        // For a left-handed player the main-hand item gets the left-hand offsets and the off-hand
        // item gets the right-hand offsets.
        boolean mainHandIsRight = entityliving.getMainArm() == HumanoidArm.RIGHT;

        ItemStack mainHandStack = entitypatch.getOriginal().getMainHandItem();
        // The main hand is skipped when it is empty (AIR) or when the patch reports it as not
        // valid. The off hand is gated only by the validity check below.
        if (mainHandStack.getItem() != Items.AIR && entitypatch.isMainhandItemValid()) {
            renderHand(entitypatch, entityliving, mainHandStack, InteractionHand.MAIN_HAND, mainHandIsRight,
                    poses, buffer, poseStack, packedLight, partialTicks);
        }

        ItemStack offHandStack = entitypatch.getOriginal().getOffhandItem();
        if (entitypatch.isOffhandItemValid()) {
            renderHand(entitypatch, entityliving, offHandStack, InteractionHand.OFF_HAND, !mainHandIsRight,
                    poses, buffer, poseStack, packedLight, partialTicks);
        }
    }

    private static void renderHand(
            AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch,
            AbstractClientPlayer entityliving,
            ItemStack stack,
            InteractionHand hand,
            boolean isRightHand,
            OpenMatrix4f[] poses,
            MultiBufferSource buffer,
            PoseStack poseStack,
            int packedLight,
            float partialTicks
    ) {
        Vector3d offset = totalOffset(entityliving, isRightHand);

        // Push and pop keep the fur translation local to this one item, so it does not carry over
        // to the other hand or to later layers.
        poseStack.pushPose();
        if (offset != null) {
            // The offset is applied with its y and z components swapped.
            poseStack.translate(offset.x(), offset.z(), offset.y());
        }
        // The poses array is forwarded unchanged, so the item renderer still places the item by
        // the current armature pose. The translation above is applied in addition to that
        // placement.
        RenderEngine.getInstance().getItemRenderer(stack).renderItemInHand(stack, entitypatch, hand, poses,
                buffer, poseStack, packedLight, partialTicks);
        poseStack.popPose();
    }

    /**
     * Sums every equipped fur's model-defined item offset.
     *
     * @return the summed offset, or {@code null} if no fur defines a non-zero
     *         one (so the caller can skip the translation).
     */
    private static Vector3d totalOffset(AbstractClientPlayer player, boolean isRightHand) {
        // Example: right offsets of (0.1, 0, 0) and (0, 0, 0.2) sum to (0.1, 0, 0.2). The caller
        // then translates by (0.1, 0.2, 0).
        List<OriginFur> furs = ((IPlayerEntity) player).zenmeza$getCurrentFurs();
        if (furs.isEmpty()) return null;

        double x = 0.0, y = 0.0, z = 0.0;
        boolean any = false;
        for (OriginFur fur : furs) {
            OriginFurModel model = fur.getGeoModel();
            Vector3d offset = isRightHand ? model.getRightOffset() : model.getLeftOffset();
            // Null and all-zero offsets are left out of the sum and do not set any. If every fur
            // is like this, the result is null rather than a zero vector.
            if (offset == null || (offset.x() == 0.0 && offset.y() == 0.0 && offset.z() == 0.0)) continue;
            x += offset.x();
            y += offset.y();
            z += offset.z();
            any = true;
        }
        return any ? new Vector3d(x, y, z) : null;
    }
}
