package com.zenmeza.epicfight;

import com.iafenvoy.origins.furs.feature.FurFeatureRenderer;
import com.zenmeza.epicfight.compat.OffsetItemInHandLayer;
import com.zenmeza.epicfight.compat.PatchedFurLayer;

import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;

import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;

/**
 * Redirects Origins Furs' player-model rendering through Epic Fight while an
 * Epic Fight combat pose is active.
 */
@Mod(ZenmeZaEpicFight.MOD_ID)
public final class ZenmeZaEpicFight {
    public static final String MOD_ID = "origins_furs_epicfight";

    public ZenmeZaEpicFight(IEventBus modBus) {
        modBus.addListener(ZenmeZaEpicFight::onPatchedRenderers);
    }

    /**
     * Wraps the fur layer, and replaces Epic Fight's item-in-hand layer, on the player's patched renderer.
     */
    private static void onPatchedRenderers(PatchedRenderersEvent.Modify event) {
        PatchedLivingEntityRenderer renderer = event.get(EntityType.PLAYER);
        renderer.addPatchedLayer(FurFeatureRenderer.class, new PatchedFurLayer());
        renderer.addPatchedLayer(ItemInHandLayer.class, new OffsetItemInHandLayer());
    }
}
