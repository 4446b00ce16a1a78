package com.zenmeza.epicfight.compat;

import java.util.HashMap;
import java.util.Map;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;

/**
 * Decides which Epic Fight joint each GeckoLib fur bone's geometry should be
 * anchored to, based on the mean height of the bone's own geometry within
 * the torso, arm and leg joint groups.
 */
public final class FurJointResolver {
    /** Torso group: at or above this height -> Chest, otherwise Torso. */
    public static final float TORSO_CHEST_SPLIT = 18f;
    /** Arm groups: at or below this height -> Hand_*, otherwise Arm_*. */
    public static final float ARM_HAND_SPLIT = 16f;
    /** Leg groups: at or below this height -> Leg_*, otherwise Thigh_*. */
    public static final float THIGH_LEG_SPLIT = 6f;

    /**
     * Converts mean vertex Y to model units, e.g. a mean of 1.2 becomes 19.2.
     */
    private static final float UNITS_PER_BLOCK = 16f;

    /** Per-bone-name joint overrides; takes precedence over geometry. */
    private static final Map<String, String> OVERRIDES = new HashMap<>();

    private FurJointResolver() {
    }

    /**
     * @param bone the GeckoLib bone being placed
     * @param inherited the anchor joint seeded by {@code BONE_TO_JOINT} (for a
     *                   top-level bone) or inherited from the parent bone's
     *                   resolved joint (for descendants)
     * @return the Epic Fight joint this bone's geometry should be anchored to
     */
    public static String resolve(GeoBone bone, String inherited) {
        String override = OVERRIDES.get(bone.getName());
        if (override != null) return override;

        float height = geometryHeight(bone);
        // Example: inherited Torso with height 19.2 gives Chest, with 12 gives Torso. The refined
        // names are accepted as input too, so a descendant is judged on its own height; Head and
        // unknown joints pass through unchanged.
        return switch (inherited) {
            case "Chest", "Torso" -> height >= TORSO_CHEST_SPLIT ? "Chest" : "Torso";
            case "Arm_R", "Hand_R" -> height <= ARM_HAND_SPLIT ? "Hand_R" : "Arm_R";
            case "Arm_L", "Hand_L" -> height <= ARM_HAND_SPLIT ? "Hand_L" : "Arm_L";
            case "Thigh_R", "Leg_R" -> height <= THIGH_LEG_SPLIT ? "Leg_R" : "Thigh_R";
            case "Thigh_L", "Leg_L" -> height <= THIGH_LEG_SPLIT ? "Leg_L" : "Thigh_L";
            default -> inherited;
        };
    }

    /**
     * Mean vertex Y across every cube this bone itself owns, scaled by
     * {@link #UNITS_PER_BLOCK}. Falls back to the bone's pivot Y when the bone
     * has no vertices.
     */
    private static float geometryHeight(GeoBone bone) {
        // A double accumulator limits rounding over many vertices.
        double sum = 0;
        int count = 0;
        for (GeoCube cube : bone.getCubes()) {
            for (GeoQuad quad : cube.quads()) {
                // Null quads are skipped and do not count toward the mean.
                if (quad == null) continue;
                for (GeoVertex v : quad.vertices()) {
                    sum += v.position().y();
                    count++;
                }
            }
        }
        // A bone with no vertices of its own, such as a pure grouping bone, is judged by its pivot
        // Y.
        if (count == 0) return bone.getPivotY();
        return (float) (sum / count) * UNITS_PER_BLOCK;
    }
}
