// Stand-in for Epic Fight's patched layer: draws in place of a vanilla layer R, with the frame's joint poses.
package yesman.epicfight.client.renderer.patched.layer;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;

import yesman.epicfight.api.utils.math.OpenMatrix4f;

public abstract class PatchedLayer<E, T, M, R> {
    public void render(T entitypatch, E entity, R vanillaLayer, PoseStack poseStack, MultiBufferSource buffer,
            int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot, float partialTicks) {
        renderLayer(entitypatch, entity, vanillaLayer, poseStack, buffer, packedLight, poses, bob, yRot, xRot, partialTicks);
    }

    protected abstract void renderLayer(T entitypatch, E entity, R vanillaLayer, PoseStack poseStack,
            MultiBufferSource buffer, int packedLight, OpenMatrix4f[] poses, float bob, float yRot, float xRot,
            float partialTicks);
}
