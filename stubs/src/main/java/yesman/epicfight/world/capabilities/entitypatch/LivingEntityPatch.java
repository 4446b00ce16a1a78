// Stand-in for Epic Fight's entity patch: plain state (mode, armature, poses, decorations) that the host sets.
package yesman.epicfight.world.capabilities.entitypatch;

import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;

public class LivingEntityPatch<T> {
    private final T original;
    private final EntityDecorations decorations = new EntityDecorations();
    public boolean epicFightMode = true, mainhandItemValid = true, offhandItemValid = true;
    public Armature armature;
    /** This frame's pose of each joint, by joint id. */
    public OpenMatrix4f[] poses;

    public LivingEntityPatch(T original) {
        this.original = original;
    }

    public T getOriginal() {
        return original;
    }

    public Armature getArmature() {
        return armature;
    }

    public boolean isEpicFightMode() {
        return epicFightMode;
    }

    public boolean isMainhandItemValid() {
        return mainhandItemValid;
    }

    public boolean isOffhandItemValid() {
        return offhandItemValid;
    }

    public EntityDecorations getEntityDecorations() {
        return decorations;
    }
}
