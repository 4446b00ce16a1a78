// Stand-in for Origins Furs' fur: draws GeckoLib bones by handing each vertex, posed, to the buffer.
package com.iafenvoy.origins.furs.model;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;

import org.joml.Matrix4f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

public class OriginFur {
    private final OriginFurModel model;
    private final OriginFurAnimatable animatable = new OriginFurAnimatable();
    public int renderColor;
    public AbstractClientPlayer animatablePlayer;

    public OriginFur(OriginFurModel model) {
        this.model = model;
    }

    public OriginFurAnimatable getAnimatable() {
        return animatable;
    }

    public OriginFurModel getGeoModel() {
        return model;
    }

    public void setRenderColor(int argb) {
        renderColor = argb;
    }

    public void setAnimatablePlayer(AbstractClientPlayer player) {
        animatablePlayer = player;
    }

    public long getInstanceId(OriginFurAnimatable animatable) {
        return System.identityHashCode(animatable);
    }

    /** Packs the overlay u with the not-hurt v row, as Minecraft's overlay texture does. */
    public int getPackedOverlay(OriginFurAnimatable animatable, float u, float partialTick) {
        return (int) u | 10 << 16;
    }

    /**
     * Only vertex positions reach the buffer in this stub: renderType, bufferSource, packedLight,
     * packedOverlay and colour are passed along but never used, and quads give no texture
     * coordinates or normals, unlike GeckoLib, which writes colour, texture, overlay, light and
     * normal data with every vertex.
     */
    public void renderRecursively(PoseStack poseStack, OriginFurAnimatable animatable, GeoBone bone, RenderType renderType,
            MultiBufferSource bufferSource, VertexConsumer buffer, boolean isReRender, float partialTick,
            int packedLight, int packedOverlay, int colour) {
        poseStack.pushPose();
        Matrix4f pose = poseStack.pose();
        pose.translate(bone.position.x / 16, bone.position.y / 16, bone.position.z / 16)
                .translate(bone.pivot.x / 16, bone.pivot.y / 16, bone.pivot.z / 16)
                .rotateZYX(bone.rotation.z, bone.rotation.y, bone.rotation.x)
                .scale(bone.scale.x, bone.scale.y, bone.scale.z)
                .translate(-bone.pivot.x / 16, -bone.pivot.y / 16, -bone.pivot.z / 16);
        if (!bone.isHidden()) {
            for (GeoCube cube : bone.getCubes()) {
                for (GeoQuad quad : cube.quads()) {
                    if (quad == null) continue;
                    for (GeoVertex v : quad.vertices()) buffer.addVertex(pose, v.position().x, v.position().y, v.position().z);
                }
            }
        }
        if (!bone.isHidingChildren()) {
            for (GeoBone child : bone.getChildBones()) {
                renderRecursively(poseStack, animatable, child, renderType, bufferSource, buffer, isReRender,
                        partialTick, packedLight, packedOverlay, colour);
            }
        }
        poseStack.popPose();
    }
}
