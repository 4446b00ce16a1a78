// Stand-in for Minecraft's WalkAnimationState.
package net.minecraft.world.entity;

public class WalkAnimationState {
    public float position, speed;

    public float position() {
        return position;
    }

    public float speed() {
        return speed;
    }
}
