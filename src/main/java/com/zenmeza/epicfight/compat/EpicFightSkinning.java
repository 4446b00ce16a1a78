package com.zenmeza.epicfight.compat;

import com.mojang.blaze3d.vertex.PoseStack;

import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.MathUtils;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/**
 * Poses a single PoseStack by one joint's skinning transform.
 */
public final class EpicFightSkinning {
    public static final float MODEL_ORIGIN_HEIGHT = 1.5F;

    /**
     * Shared scratch matrix, overwritten by every call, so applyJoint must not run concurrently or
     * reentrantly.
     */
    private static final OpenMatrix4f SKINNING = new OpenMatrix4f();

    private EpicFightSkinning() {
    }

    /**
     * Multiplies the stack by the joint's current pose times its to-origin
     * matrix. Does not emit geometry itself.
     *
     * Returns false when the joint is absent from the current armature or has
     * no pose; the caller should then draw nothing for this joint's bones.
     */
    public static boolean applyJoint(PoseStack poseStack, String jointName, EpicFightFurState.Context ctx) {
        Armature armature = ctx.armature();
        OpenMatrix4f[] poses = ctx.poses();

        Joint joint = armature.searchJointByName(jointName);
        // Joint.EMPTY counts as absent, the same as null.
        if (joint == null || joint == Joint.EMPTY) return false;

        int id = joint.getId();
        // Guards joint ids that fall outside this frame's pose array or point at an unset entry.
        if (id < 0 || id >= poses.length || poses[id] == null) return false;

        SKINNING.load(poses[id]);
        // pose * toOrigin
        SKINNING.mulBack(joint.getToOrigin());
        MathUtils.mulStack(poseStack, SKINNING);
        return true;
    }
}
