// Stand-in for Epic Fight's render engine and item renderer: an item is drawn as one point at the stack's matrix.
package yesman.epicfight.client.events.engine;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.world.capabilities.entitypatch.LivingEntityPatch;

public final class RenderEngine {
    private static final RenderEngine INSTANCE = new RenderEngine();
    private final ItemRenderer itemRenderer = new ItemRenderer();

    public static RenderEngine getInstance() {
        return INSTANCE;
    }

    /**
     * The stack is ignored and one shared renderer is returned, whereas Epic Fight picks a
     * renderer by the stack's item.
     */
    public ItemRenderer getItemRenderer(ItemStack stack) {
        return itemRenderer;
    }

    public static final class ItemRenderer {
        public void renderItemInHand(ItemStack stack, LivingEntityPatch<?> entitypatch, InteractionHand hand,
                OpenMatrix4f[] poses, MultiBufferSource buffer, PoseStack poseStack, int packedLight, float partialTicks) {
            // An empty hand draws nothing.
            if (stack.getItem() == Items.AIR) return;
            RenderType type = new RenderType("item_" + hand.name().toLowerCase(), new ResourceLocation("minecraft", stack.getItem().name()));
            buffer.getBuffer(type).addVertex(poseStack.pose(), 0, 0, 0);
        }
    }
}
