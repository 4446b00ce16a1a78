// Stand-in for Minecraft's VertexConsumer: receives the positions the stand-in renderers draw.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public interface VertexConsumer {
    void addVertex(float x, float y, float z);

    default void addVertex(Matrix4f pose, float x, float y, float z) {
        Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
        addVertex(v.x, v.y, v.z);
    }
}
