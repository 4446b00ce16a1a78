// Stand-in for Minecraft's EntityType registry entries.
package net.minecraft.world.entity;

import net.minecraft.client.player.AbstractClientPlayer;

public final class EntityType<T> {
    public static final EntityType<AbstractClientPlayer> PLAYER = new EntityType<>();
}
