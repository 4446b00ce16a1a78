// Stand-in for Epic Fight's patched entity renderer: the patched layer put in place for each vanilla layer class.
package yesman.epicfight.client.renderer.patched.entity;

import java.util.HashMap;
import java.util.Map;

import yesman.epicfight.client.renderer.patched.layer.PatchedLayer;

public abstract class PatchedLivingEntityRenderer {
    protected final Map<Class<?>, PatchedLayer<?, ?, ?, ?>> patchedLayers = new HashMap<>();

    public void addPatchedLayer(Class<?> vanillaLayerClass, PatchedLayer<?, ?, ?, ?> layer) {
        patchedLayers.put(vanillaLayerClass, layer);
    }
}
