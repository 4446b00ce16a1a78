// Stand-in for Minecraft's client singleton.
package net.minecraft.client;

import net.minecraft.client.player.AbstractClientPlayer;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    /** The local player. */
    public AbstractClientPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * Only the flag, no spectator highlight check.
     */
    public boolean shouldEntityAppearGlowing(AbstractClientPlayer entity) {
        return entity.glowing;
    }
}
