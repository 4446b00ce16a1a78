package com.zenmeza.epicfight.compat;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

/**
 * Carries the per-frame Epic Fight skinning context from
 * {@link PatchedFurLayer} down to {@link EpicFightSkinning} and
 * {@link FurEpicFightRenderer}, for the duration of one
 * {@code FurFeatureRenderer.render()} call.
 *
 * <p>Presence/absence of a context doubles as the "is Epic Fight skinning
 * active right now?" flag: {@link FurEpicFightRenderer} declines to render
 * whenever this is null.
 */
public final class EpicFightFurState {
    /**
     * The armature and the per-joint pose matrices for this frame, indexed by
     * joint id.
     */
    public record Context(Armature armature, OpenMatrix4f[] poses) {
    }

    /**
     * One context per thread, so render work on other threads sees none.
     */
    private static final ThreadLocal<Context> ACTIVE = new ThreadLocal<>();

    private EpicFightFurState() {
    }

    /**
     * Replaces any existing context; there is no stack of earlier ones.
     */
    public static void push(Armature armature, OpenMatrix4f[] poses) {
        ACTIVE.set(new Context(armature, poses));
    }

    /**
     * Clears outright rather than restoring an earlier context.
     */
    public static void pop() {
        ACTIVE.remove();
    }

    public static Context current() {
        return ACTIVE.get();
    }
}
