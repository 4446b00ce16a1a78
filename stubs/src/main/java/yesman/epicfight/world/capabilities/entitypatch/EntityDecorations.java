// Stand-in for Epic Fight's entity decorations: the overlays drawn over an entity's mesh.
package yesman.epicfight.world.capabilities.entitypatch;

import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

import yesman.epicfight.api.event.IdentifierProvider;

public class EntityDecorations {
    public final Map<IdentifierProvider, DecorationOverlay> overlays = new LinkedHashMap<>();

    public void addDecorationOverlay(IdentifierProvider id, DecorationOverlay overlay) {
        overlays.put(id, overlay);
    }

    public interface DecorationOverlay {
        ResourceLocation GENERIC = new ResourceLocation("epicfight", "textures/entity/overlay/generic.png");

        boolean shouldRender();

        RenderType getRenderType();
    }
}
