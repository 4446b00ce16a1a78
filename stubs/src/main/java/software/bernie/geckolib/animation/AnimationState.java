// Stand-in for GeckoLib's AnimationState: only the extra data is kept, since GeckoLib's animation engine is not rebuilt.
package software.bernie.geckolib.animation;

import java.util.HashMap;
import java.util.Map;

public class AnimationState<T> {
    public final Map<Object, Object> data = new HashMap<>();

    public AnimationState(T animatable, float limbSwing, float limbSwingAmount, float partialTick, boolean isMoving) {
    }

    public void setData(Object key, Object value) {
        data.put(key, value);
    }
}
