// Stand-in for GeckoLib's AnimationState: the frame's animation inputs and extra data.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

public class AnimationState<T> {
    public final T animatable;
    public final float limbSwing, limbSwingAmount, partialTick;
    public final boolean isMoving;
    public final Map<Object, Object> data = new HashMap<>();

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
        this.animatable = animatable;
        this.limbSwing = limbSwing;
        this.limbSwingAmount = limbSwingAmount;
        this.partialTick = partialTick;
        this.isMoving = isMoving;
    }

    public void setData(Object key, Object value) {
        data.put(key, value);
    }
}
