// Stand-in for Minecraft's LightTexture: the packed light of full sky light and no block light.
package net.minecraft.client.renderer;

public final class LightTexture {
    public static final int FULL_SKY = 15728640;
}
