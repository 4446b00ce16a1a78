// Stand-in for Origins Furs' render helpers: a render type per branch and the ARGB colour.
package com.iafenvoy.origins.furs.util;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;

public final class Alib {
    public static int getRenderColor(AbstractClientPlayer player, boolean translucent) {
        return translucent ? 0x26FFFFFF : 0xFFFFFFFF;
    }

    public static RenderType getRenderLayer(ResourceLocation texture, boolean bodyVisible, boolean translucent,
            boolean outline, boolean glowmask) {
        if (glowmask) return new RenderType("eyes", texture);
        if (translucent) return new RenderType("translucent", texture);
        if (bodyVisible) return new RenderType("regular", texture);
        return outline ? new RenderType("outline", texture) : null;
    }
}
