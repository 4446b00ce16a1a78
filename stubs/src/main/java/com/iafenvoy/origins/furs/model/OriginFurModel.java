// Stand-in for Origins Furs' fur model: plain model data (bones, hidden parts, textures, offsets) that the host sets.
package com.iafenvoy.origins.furs.model;

import com.iafenvoy.origins.furs.bridge.IPlayerEntityModel;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BiConsumer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3d;

import software.bernie.geckolib.animation.AnimationState;
import software.bernie.geckolib.cache.object.GeoBone;

public class OriginFurModel {
    public enum VMP { HEAD, HAT, BODY, JACKET, LEFT_ARM, RIGHT_ARM, LEFT_SLEEVE, RIGHT_SLEEVE, LEFT_LEG, RIGHT_LEG, LEFT_PANTS, RIGHT_PANTS }

    public final List<GeoBone> rootBones = new ArrayList<>();
    public final EnumSet<VMP> hiddenParts = EnumSet.noneOf(VMP.class);
    public ResourceLocation model, texture, glowmask, overlay, overlaySlim, emissiveOverlay, emissiveOverlaySlim;
    public Vector3d rightOffset, leftOffset;

    public EnumSet<VMP> getHiddenVanillaParts() {
        return hiddenParts;
    }

    /** Origins Furs copies the vanilla model's pose here; the stand-in has none to copy. */
    public void preprocess(IPlayerEntityModel playerModel, AbstractClientPlayer player) {
    }

    public ResourceLocation getTextureResource(OriginFurAnimatable animatable) {
        return texture;
    }

    public ResourceLocation getTextureGlowmaskResource() {
        return glowmask;
    }

    public ResourceLocation getModelResource(OriginFurAnimatable animatable) {
        return model;
    }

    /**
     * The resource argument is ignored, so every location gets the same host-set root bones,
     * unlike GeckoLib, which looks the baked model up in its cache by that location.
     */
    public List<GeoBone> getBakedModel(ResourceLocation resource) {
        return rootBones;
    }

    public void addAdditionalStateData(OriginFurAnimatable animatable, long instanceId, BiConsumer<Object, Object> setter) {
        setter.accept("instance_id", instanceId);
    }

    /** GeckoLib's animation engine is not rebuilt: bones keep the transforms the host gave them. */
    public void handleAnimations(OriginFurAnimatable animatable, long instanceId, AnimationState<OriginFurAnimatable> state, float partialTick) {
    }

    public GeoBone getCachedGeoBone(String name) {
        return find(rootBones, name);
    }

    private static GeoBone find(List<GeoBone> bones, String name) {
        for (GeoBone bone : bones) {
            GeoBone found = bone.getName().equals(name) ? bone : find(bone.getChildBones(), name);
            if (found != null) return found;
        }
        return null;
    }

    public ResourceLocation getOverlayTexture(boolean slim) {
        return slim ? overlaySlim : overlay;
    }

    public ResourceLocation getEmissiveOverlayTexture(boolean slim) {
        return slim ? emissiveOverlaySlim : emissiveOverlay;
    }

    public Vector3d getRightOffset() {
        return rightOffset;
    }

    public Vector3d getLeftOffset() {
        return leftOffset;
    }
}
