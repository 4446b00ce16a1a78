// Stand-in for Epic Fight's player renderer: prepares the mesh, draws its parts and decoration overlays, then the patched layers.
package yesman.epicfight.client.renderer.patched.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;

import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.layer.PatchedItemInHandLayer;
import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;
import yesman.epicfight.world.capabilities.entitypatch.EntityDecorations;

public class PPlayerRenderer extends PatchedLivingEntityRenderer {
    private final HumanoidMesh mesh = new HumanoidMesh();

    public PPlayerRenderer() {
        addPatchedLayer(ItemInHandLayer.class, new PatchedItemInHandLayer<>());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void render(AbstractClientPlayer player, AbstractClientPlayerPatch<AbstractClientPlayer> patch,
            PlayerRenderer renderer, PoseStack poseStack, MultiBufferSource buffer, int packedLight, float partialTicks) {
        prepareModel(mesh, player, patch, renderer);
        for (HumanoidMesh.Part part : mesh.parts) {
            // Each visible part sends a single untextured vertex at the pose origin in this stub,
            // in place of the part's mesh geometry that Epic Fight draws.
            if (!part.isHidden()) buffer.getBuffer(new RenderType("mesh_" + part.name, null)).addVertex(poseStack.pose(), 0, 0, 0);
        }
        for (EntityDecorations.DecorationOverlay overlay : patch.getEntityDecorations().overlays.values()) {
            if (overlay.shouldRender()) buffer.getBuffer(overlay.getRenderType()).addVertex(poseStack.pose(), 0, 0, 0);
        }
        for (RenderLayer<?, ?> layer : renderer.layers) {
            PatchedLayer patched = patchedLayers.get(layer.getClass());
            if (patched != null) {
                patched.render(patch, player, layer, poseStack, buffer, packedLight, patch.poses, 0, 0, 0, partialTicks);
            }
        }
    }

    /** Shows every mesh part before anything else decides which to hide. */
    protected void prepareModel(HumanoidMesh mesh, AbstractClientPlayer player,
            AbstractClientPlayerPatch<AbstractClientPlayer> patch, PlayerRenderer renderer) {
        for (HumanoidMesh.Part part : mesh.parts) part.setHidden(false);
    }
}
