// Stand-in for GeckoLib's GeoBone: a named bone with a pivot, cubes, child bones, transforms and hidden flags.
package software.bernie.geckolib.cache.object;

import java.util.ArrayList;
import java.util.List;

import org.joml.Vector3f;

public class GeoBone {
    private final String name;
    private final List<GeoCube> cubes;
    private final List<GeoBone> children = new ArrayList<>();
    /** Pivot and position in model units (1/16 block), rotation in radians. */
    public final Vector3f pivot, position = new Vector3f(), rotation = new Vector3f(), scale = new Vector3f(1);
    private boolean hidden, childrenHidden;

    public GeoBone(String name, Vector3f pivot, GeoCube... cubes) {
        this.name = name;
        this.pivot = pivot;
        this.cubes = List.of(cubes);
    }

    public String getName() {
        return name;
    }

    public List<GeoBone> getChildBones() {
        return children;
    }

    public List<GeoCube> getCubes() {
        return cubes;
    }

    public float getPivotY() {
        return pivot.y;
    }

    public void updatePosition(float x, float y, float z) {
        position.set(x, y, z);
    }

    public void updateRotation(float x, float y, float z) {
        rotation.set(x, y, z);
    }

    public void updateScale(float x, float y, float z) {
        scale.set(x, y, z);
    }

    public boolean isHidden() {
        return hidden;
    }

    public boolean isHidingChildren() {
        return childrenHidden;
    }

    /**
     * Only this bone's own flag changes here, whereas GeckoLib's setHidden also sets the
     * children-hidden flag to the same value.
     */
    public void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    public void setChildrenHidden(boolean hidden) {
        this.childrenHidden = hidden;
    }
}
