package com.zenmeza.epicfight.compat;

import com.iafenvoy.origins.furs.bridge.IPlayerEntity;
import com.iafenvoy.origins.furs.bridge.IPlayerEntityModel;
import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurAnimatable;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.iafenvoy.origins.furs.util.Alib;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.util.ClientUtil;

/**
 * Renders all equipped furs for Epic Fight combat mode. Bones are reset to
 * their rest pose and each anchored bone group is drawn rigidly under the
 * corresponding Epic Fight joint's transform.
 */
public final class FurEpicFightRenderer {
    /**
     * GeckoLib model bone name -> corresponding Epic Fight joint name. Used as
     * the seed each bone's effective anchor joint is resolved from (root-first);
     * {@link FurJointResolver#resolve} then refines this per bone by its
     * geometry height.
     */
    private static final String[][] BONE_TO_JOINT = {
            {"bipedHead", "Head"},
            {"bipedBody", "Torso"},
            {"bipedRightArm", "Arm_R"},
            {"bipedLeftArm", "Arm_L"},
            {"bipedRightLeg", "Thigh_R"},
            {"bipedLeftLeg", "Thigh_L"},
    };

    private FurEpicFightRenderer() {
    }

    /**
     * A bone paired with the Epic Fight joint whose transform it is drawn under.
     */
    private record Anchor(GeoBone bone, String joint) {
    }

    /**
     * Renders all equipped furs for an Epic Fight combat-mode player.
     *
     * @return {@code true} if Epic Fight combat-mode rendering was handled (the
     *         caller should skip its own render), {@code false} if no Epic
     *         Fight context is active and the caller should render normally.
     */
    public static boolean tryRender(
            PlayerModel<AbstractClientPlayer> parentModel,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            int packedLight,
            AbstractClientPlayer entity,
            float partialTick
    ) {
        // No context means Epic Fight skinning is inactive; false tells the caller to use its
        // normal path.
        EpicFightFurState.Context ctx = EpicFightFurState.current();
        if (ctx == null) return false;

        Minecraft mc = Minecraft.getInstance();
        boolean invisible = entity.isInvisible();
        // Invisible players the local player can still see are drawn translucent instead of
        // skipped.
        boolean innerTranslucent = invisible && !entity.isInvisibleTo(ClientUtil.getClientPlayer());
        boolean outlined = mc.shouldEntityAppearGlowing(entity);

        // Fully invisible and not outlined: nothing to draw, but still handled.
        if (invisible && !innerTranslucent && !outlined) return true;

        IPlayerEntityModel accessor = (IPlayerEntityModel) parentModel;
        int argb = Alib.getRenderColor(entity, innerTranslucent);
        for (OriginFur fur : ((IPlayerEntity) entity).zenmeza$getCurrentFurs()) {
            OriginFurAnimatable animatable = fur.getAnimatable();
            OriginFurModel model = fur.getGeoModel();

            fur.setRenderColor(argb);
            model.preprocess(accessor, entity);
            fur.setAnimatablePlayer(entity);

            RenderType renderType = Alib.getRenderLayer(model.getTextureResource(animatable), !invisible, innerTranslucent, outlined, false);
            VertexConsumer buffer = bufferSource.getBuffer(renderType);
            ResourceLocation glowTexture = model.getTextureGlowmaskResource();
            RenderType glowRenderType = glowTexture == null ? null : Alib.getRenderLayer(glowTexture, !invisible, innerTranslucent, outlined, true);

            renderFur(fur, model, animatable, ctx, poseStack, bufferSource, renderType, buffer,
                    glowRenderType, packedLight, argb, partialTick);
        }
        return true;
    }

    private static void renderFur(
            OriginFur fur,
            OriginFurModel model,
            OriginFurAnimatable animatable,
            EpicFightFurState.Context ctx,
            PoseStack poseStack,
            MultiBufferSource bufferSource,
            RenderType renderType,
            VertexConsumer buffer,
            RenderType glowRenderType,
            int packedLight,
            int colour,
            float partialTick
    ) {
        // Ensure the fur's baked model (and thus its bone hierarchy) is loaded
        // before we walk it below.
        model.getBakedModel(model.getModelResource(animatable));

        long instanceId = fur.getInstanceId(animatable);
        // Limb swing and speed are passed as zero; the Epic Fight joint poses place the limbs
        // instead.
        AnimationState<OriginFurAnimatable> animationState = new AnimationState<>(animatable, 0.0f, 0.0f, partialTick, false);
        model.addAdditionalStateData(animatable, instanceId, animationState::setData);
        // Must run before neutralise below, which overwrites the root bones' animated transforms.
        model.handleAnimations(animatable, instanceId, animationState, partialTick);

        int packedOverlay = fur.getPackedOverlay(animatable, 0.0f, partialTick);

        // Collect every bone that gets its own anchor joint, root-first, after
        // resetting each root bone's animated pose.
        List<Anchor> anchors = new ArrayList<>();
        for (String[] pair : BONE_TO_JOINT) {
            GeoBone root = model.getCachedGeoBone(pair[0]);
            // A fur lacking a standard biped bone simply contributes no anchor for it.
            if (root == null) continue;
            neutralise(root);
            anchors.add(new Anchor(root, pair[1]));
            // Anchors are appended root-first, so a parent anchor always precedes its re-mapped
            // descendants.
            collectAnchors(root, pair[1], anchors);
        }

        // Draw each anchored bone under its own joint transform, with its
        // separately anchored descendants temporarily hidden so they are only
        // drawn under their own joint.
        for (Anchor anchor : anchors) {
            List<GeoBone> suppressed = new ArrayList<>();
            // Each suppressed bone's prior hidden flags sit at the same index in prior, so they
            // can be restored exactly.
            List<boolean[]> prior = new ArrayList<>();
            for (Anchor other : anchors) {
                if (other != anchor && isDescendantOf(other.bone(), anchor.bone())) {
                    suppressed.add(other.bone());
                    prior.add(new boolean[]{other.bone().isHidden(), other.bone().isHidingChildren()});
                    other.bone().setHidden(true);
                    other.bone().setChildrenHidden(true);
                }
            }

            // Scopes the joint transform to this anchor so it does not accumulate across anchors.
            poseStack.pushPose();
            boolean posed = EpicFightSkinning.applyJoint(poseStack, anchor.joint(), ctx);
            // An unknown or unposed joint skips the bone entirely rather than drawing it
            // unskinned.
            if (posed) {
                fur.renderRecursively(poseStack, animatable, anchor.bone(), renderType, bufferSource,
                        buffer, false, partialTick, packedLight, packedOverlay, colour);
                if (glowRenderType != null) {
                    // The glowmask pass uses a fixed packed light instead of packedLight.
                    fur.renderRecursively(poseStack, animatable, anchor.bone(), glowRenderType, bufferSource,
                            bufferSource.getBuffer(glowRenderType), true, partialTick, LightTexture.FULL_SKY,
                            packedOverlay, colour);
                }
            }
            poseStack.popPose();

            // Restore runs even when the joint was not posed, so hidden flags never leak into
            // later anchors or frames.
            for (int i = 0; i < suppressed.size(); i++) {
                boolean[] state = prior.get(i);
                suppressed.get(i).setHidden(state[0]);
                suppressed.get(i).setChildrenHidden(state[1]);
            }
        }
    }

    /**
     * Resets translation, rotation and scale to identity so only the joint transform positions the
     * root bone; descendant animations are left intact.
     */
    private static void neutralise(GeoBone bone) {
        if (bone == null) return;
        bone.updatePosition(0, 0, 0);
        bone.updateRotation(0, 0, 0);
        bone.updateScale(1, 1, 1);
    }

    /**
     * Every descendant bone inherits its parent's anchor unless
     * {@link FurJointResolver#resolve} re-maps it to a different joint, in
     * which case it is added as its own anchor.
     */
    private static void collectAnchors(GeoBone bone, String inheritedJoint, List<Anchor> out) {
        // Each child is resolved from its parent's resolved joint, so a subtree can move from
        // Arm_R to Hand_R and back.
        for (GeoBone child : bone.getChildBones()) {
            String childJoint = FurJointResolver.resolve(child, inheritedJoint);
            // Children keeping the inherited joint are not listed; they render as part of their
            // nearest listed ancestor.
            if (!childJoint.equals(inheritedJoint)) out.add(new Anchor(child, childJoint));
            collectAnchors(child, childJoint, out);
        }
    }

    /**
     * Strict: a bone is never its own descendant.
     */
    private static boolean isDescendantOf(GeoBone candidate, GeoBone ancestor) {
        for (GeoBone child : ancestor.getChildBones()) {
            if (child == candidate) return true;
            if (isDescendantOf(candidate, child)) return true;
        }
        return false;
    }
}
