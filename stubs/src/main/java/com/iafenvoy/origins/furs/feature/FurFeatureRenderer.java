// Stand-in for Origins Furs' fur layer: its regular pass draws every current fur's bones as modelled.
package com.iafenvoy.origins.furs.feature;

import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.iafenvoy.origins.furs.util.Alib;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

import software.bernie.geckolib.cache.object.GeoBone;

public class FurFeatureRenderer extends RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    public FurFeatureRenderer(RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> parent) {
        super(parent);
    }

    @Override
    public void render(PoseStack poseStack, MultiBufferSource bufferSource, int light, AbstractClientPlayer entity,
            float limbAngle, float limbDistance, float partialTick, float animationProgress, float headYaw, float headPitch) {
        if (entity.isInvisible()) return;
        for (OriginFur fur : entity.zenmeza$getCurrentFurs()) {
            OriginFurModel model = fur.getGeoModel();
            RenderType type = Alib.getRenderLayer(model.getTextureResource(fur.getAnimatable()), true, false, false, false);
            for (GeoBone bone : model.getBakedModel(model.getModelResource(fur.getAnimatable()))) {
                fur.renderRecursively(poseStack, fur.getAnimatable(), bone, type, bufferSource,
                        bufferSource.getBuffer(type), false, partialTick, light, 0, -1);
            }
        }
    }
}
