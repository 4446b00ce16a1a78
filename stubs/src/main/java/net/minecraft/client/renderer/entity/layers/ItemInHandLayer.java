// Stand-in for Minecraft's item-in-hand layer; only its Epic Fight replacement draws here.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;

public class ItemInHandLayer<T, M> extends RenderLayer<T, M> {
    public ItemInHandLayer(RenderLayerParent<T, M> parent) {
        super(parent);
    }

    /**
     * Empty body, whereas Minecraft's layer renders both held items here.
     */
    @Override
    public void render(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
            float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks, float netHeadYaw, float headPitch) {
    }
}
