// Stand-in for Epic Fight's Armature: joints found by name.
package yesman.epicfight.api.model;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.api.animation.Joint;

public class Armature {
    private final Map<String, Joint> joints = new HashMap<>();

    public Armature(Joint... joints) {
        for (Joint joint : joints) this.joints.put(joint.getName(), joint);
    }

    public Joint searchJointByName(String name) {
        return joints.get(name);
    }
}
