// Stand-in for Epic Fight's renderer events, posted on the mod bus.
package yesman.epicfight.api.client.forgeevent;

import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.neoforged.bus.api.Event;

import yesman.epicfight.client.renderer.patched.entity.PatchedLivingEntityRenderer;

public final class PatchedRenderersEvent {
    /** Lets mods change the patched renderer of each entity type. */
    public static final class Modify extends Event {
        private final Map<EntityType<?>, PatchedLivingEntityRenderer> renderers;

        public Modify(Map<EntityType<?>, PatchedLivingEntityRenderer> renderers) {
            this.renderers = renderers;
        }

        public PatchedLivingEntityRenderer get(EntityType<?> type) {
            return renderers.get(type);
        }
    }
}
