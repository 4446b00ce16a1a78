// Stand-in for GeckoLib's ClientUtil.
package software.bernie.geckolib.util;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;

public final class ClientUtil {
    public static AbstractClientPlayer getClientPlayer() {
        return Minecraft.getInstance().player;
    }
}
