// Stand-in for Minecraft's WalkAnimationState.
package net.minecraft.world.entity;

public record WalkAnimationState(float position, float speed) {
}
