// Stand-in for Epic Fight's OpenMatrix4f, handing the maths to JOML.
package yesman.epicfight.api.utils.math;

import org.joml.Matrix4f;

public class OpenMatrix4f extends Matrix4f {
    public OpenMatrix4f load(OpenMatrix4f m) {
        set(m);
        return this;
    }

    /** this = this * m */
    public OpenMatrix4f mulBack(OpenMatrix4f m) {
        mul(m);
        return this;
    }
}
