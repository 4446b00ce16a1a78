// Stand-in for Epic Fight's render types.
package yesman.epicfight.client.renderer;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class EpicFightRenderTypes {
    public static RenderType overlayModel(ResourceLocation texture) {
        return new RenderType("overlay_model", texture);
    }

    public static RenderType getTriangulated(RenderType type) {
        return new RenderType("triangulated_" + type.name(), type.texture());
    }
}
