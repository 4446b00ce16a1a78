/*
 * Runs after Epic Fight's prepareModel for a player. It first makes sure the fur skin overlay is
 * registered for that player's patch. It then goes through every fur the player currently wears
 * and marks as hidden each HumanoidMesh part listed in that fur's hidden vanilla parts.
 */
package com.zenmeza.epicfight.mixin;

import com.iafenvoy.origins.furs.bridge.IPlayerEntity;
import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.zenmeza.epicfight.compat.FurSkinOverlay;

import java.util.EnumSet;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/**
 * Hides the player mesh parts replaced by the current furs when Epic Fight renders the player.
 */
@Mixin(PPlayerRenderer.class)
public abstract class PPlayerRendererPrepareModelMixin {
    /**
     * Injecting at TAIL places these setHidden calls after everything prepareModel itself does, so
     * nothing later in that method can change them.
     */
    @Inject(method = "prepareModel", at = @At("TAIL"))
    private void ofef$hideReplacedParts(HumanoidMesh mesh, AbstractClientPlayer entity, AbstractClientPlayerPatch<AbstractClientPlayer> entitypatch, PlayerRenderer renderer, CallbackInfo ci) {
        // Runs before the mesh and its overlays are drawn, so the fur overlays draw from the first frame.
        FurSkinOverlay.ensureRegistered(entitypatch, entity);
        // The cast throws ClassCastException if the player does not implement IPlayerEntity.
        for (OriginFur fur : ((IPlayerEntity) entity).zenmeza$getCurrentFurs()) {
            // Hidden parts add up across furs: one fur hiding HEAD and another hiding LEFT_ARM
            // leaves both hidden, and a part named twice is simply hidden twice.
            EnumSet<OriginFurModel.VMP> hidden = fur.getGeoModel().getHiddenVanillaParts();
            // Skipping an empty set is only a shortcut, since looping over it would do nothing.
            if (hidden.isEmpty()) continue;
            for (OriginFurModel.VMP part : hidden) {
                ofef$hide(mesh, part);
            }
        }
    }

    /**
     * Each VMP constant hides the mesh part of the same name, except BODY, which hides torso.
     */
    private static void ofef$hide(HumanoidMesh mesh, OriginFurModel.VMP part) {
        // This is a switch statement with no default, so a VMP value not listed here hides
        // nothing.
        switch (part) {
            case HEAD -> mesh.head.setHidden(true);
            case HAT -> mesh.hat.setHidden(true);
            case BODY -> mesh.torso.setHidden(true);
            case JACKET -> mesh.jacket.setHidden(true);
            case LEFT_ARM -> mesh.leftArm.setHidden(true);
            case RIGHT_ARM -> mesh.rightArm.setHidden(true);
            case LEFT_SLEEVE -> mesh.leftSleeve.setHidden(true);
            case RIGHT_SLEEVE -> mesh.rightSleeve.setHidden(true);
            case LEFT_LEG -> mesh.leftLeg.setHidden(true);
            case RIGHT_LEG -> mesh.rightLeg.setHidden(true);
            case LEFT_PANTS -> mesh.leftPants.setHidden(true);
            case RIGHT_PANTS -> mesh.rightPants.setHidden(true);
        }
    }
}
