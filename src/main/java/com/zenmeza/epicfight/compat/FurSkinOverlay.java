/*
 * A Epic Fight decoration overlay that draws a player's fur skin overlay. Each player gets a fixed
 * set of overlay slots once, one basic and one emissive per fur index. Every frame, each slot
 * looks up the fur at its index in the player's current fur list and uses that fur model's overlay
 * texture for the player's skin model. A slot draws only while such a texture exists, so furs can
 * change without registering again.
 */
package com.zenmeza.epicfight.compat;

import com.iafenvoy.origins.furs.bridge.IPlayerEntity;
import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.event.IdentifierProvider;
import yesman.epicfight.client.renderer.EpicFightRenderTypes;
import yesman.epicfight.world.capabilities.entitypatch.EntityDecorations;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

/**
 * An Epic Fight decoration overlay that draws one equipped fur's skin
 * overlay texture (basic or emissive) on the player's model.
 */
public final class FurSkinOverlay implements EntityDecorations.DecorationOverlay {
    /** Number of fur overlay slots pre-registered per player. */
    private static final int MAX_FURS = 4;

    /**
     * Works as a set of players whose slots are already registered; the value is never read.
     * Because the map holds its keys weakly, an entry can be dropped once nothing else references
     * that player object.
     */
    private static final Map<AbstractClientPlayer, Boolean> REGISTERED =
            new WeakHashMap<>();

    private final AbstractClientPlayer player;
    private final int furIndex;
    private final boolean emissive;

    private FurSkinOverlay(AbstractClientPlayer player, int furIndex, boolean emissive) {
        this.player = player;
        this.furIndex = furIndex;
        this.emissive = emissive;
    }

    /**
     * Pre-registers {@link #MAX_FURS} basic + {@link #MAX_FURS} emissive fur
     * overlays for this player, once per player. {@link #shouldRender}
     * decides per frame whether each slot actually draws.
     */
    public static void ensureRegistered(LivingEntityPatch<?> entitypatch, AbstractClientPlayer player) {
        if (REGISTERED.containsKey(player)) return;
        REGISTERED.put(player, Boolean.TRUE);

        EntityDecorations decorations = entitypatch.getEntityDecorations();
        // For i = 2 this registers "origins_furs:skin_overlay_2" and
        // "origins_furs:skin_emissive_2". A fifth or later fur in the list has no slot and is
        // never drawn here.
        for (int i = 0; i < MAX_FURS; i++) {
            decorations.addDecorationOverlay(
                    IdentifierProvider.constant("origins_furs:skin_overlay_" + i),
                    new FurSkinOverlay(player, i, false)
            );
            decorations.addDecorationOverlay(
                    IdentifierProvider.constant("origins_furs:skin_emissive_" + i),
                    new FurSkinOverlay(player, i, true)
            );
        }
    }

    /**
     * Returns null when the slot index is past the end of the current fur list; with two furs
     * equipped, slots 2 and 3 return null. It also returns null when the model gives no texture
     * for the slim or wide skin variant.
     */
    private ResourceLocation texture() {
        List<OriginFur> furs = ((IPlayerEntity) player).zenmeza$getCurrentFurs();
        if (furIndex >= furs.size()) return null;
        OriginFurModel model = furs.get(furIndex).getGeoModel();
        boolean slim = player.getSkin().model() == PlayerSkin.Model.SLIM;
        return emissive ? model.getEmissiveOverlayTexture(slim) : model.getOverlayTexture(slim);
    }

    @Override
    public boolean shouldRender() {
        // texture() is computed again on every call, so adding or removing furs takes effect on
        // the next frame.
        return texture() != null;
    }

    @Override
    public RenderType getRenderType() {
        ResourceLocation texture = texture();
        // This branch runs when no texture is found at the moment this method is called. It falls
        // back to GENERIC instead of returning null.
        if (texture == null) {
            return EpicFightRenderTypes.overlayModel(GENERIC);
        }
        // Emissive overlays use the translucent emissive render type.
        if (emissive) {
            return EpicFightRenderTypes.getTriangulated(RenderType.entityTranslucentEmissive(texture));
        }
        return EpicFightRenderTypes.overlayModel(texture);
    }
}
