// Stand-in for Minecraft's player renderer: holds the player model and its layers.
package net.minecraft.client.renderer.entity.player;

import com.iafenvoy.origins.furs.feature.FurFeatureRenderer;

import java.util.List;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.ItemInHandLayer;
import net.minecraft.client.renderer.entity.layers.RenderLayer;

public class PlayerRenderer implements RenderLayerParent<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>> {
    private final PlayerModel<AbstractClientPlayer> model = new PlayerModel<>();
    // Origins Furs adds its fur layer beside the vanilla ones.
    public final List<RenderLayer<AbstractClientPlayer, PlayerModel<AbstractClientPlayer>>> layers =
            List.of(new ItemInHandLayer<>(this), new FurFeatureRenderer(this));

    @Override
    public PlayerModel<AbstractClientPlayer> getModel() {
        return model;
    }
}
