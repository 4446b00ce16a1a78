/*
 * Checks the patched player renderer feature by feature, with a fresh fixture for each test. The
 * fields build a rendered player, its Epic Fight patch and a renderer from Example.start(), and
 * the constructor sets a separate local player and a five-joint armature that turns joint i by i +
 * 1 radians. render() clears the shared list and records every vertex with its render type name,
 * texture and position, and textured() and points() each filter one such render. Expected fur
 * positions come from under(), which repeats the pose times to-origin product of the combat-mode
 * draw, while other expectations are plain rest or offset vectors.
 */
package com.zenmeza.epicfight;

import static com.zenmeza.epicfight.Example.bone;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.iafenvoy.origins.furs.model.OriginFurModel.VMP;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.joml.Vector3d;
import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/** Each feature from the mod's start, under the loader stand-in that applies the mod's mixins. */
class ZenmeZaEpicFightTest {
    /**
     * One recorded vertex; records compare by value and Vector3f equality is exact, so expected
     * points must come from the same float operations the renderer uses.
     */
    record Drawn(String type, ResourceLocation texture, Vector3f at) {
    }

    /**
     * Index i is both the joint id and the pose index, so under(i, y) depends on this order.
     */
    private static final String[] JOINTS = {"Head", "Torso", "Chest", "Arm_R", "Hand_R"};
    private final List<Drawn> drawn = new ArrayList<>();
    private final AbstractClientPlayer player = new AbstractClientPlayer();
    private final AbstractClientPlayerPatch<AbstractClientPlayer> patch = new AbstractClientPlayerPatch<>(player);
    /**
     * Each test instance gets its own bus and mod instance, since start() builds both anew.
     */
    private final PPlayerRenderer renderer = Example.start();

    ZenmeZaEpicFightTest() {
        // Minecraft's instance is static and outlives a test, so each constructor resets its local
        // player; that player is distinct from the rendered one and starts with no team.
        Minecraft.getInstance().player = new AbstractClientPlayer();
        // A turn of 1 rotates joint i by i + 1 radians, so no two joints give the same point for
        // the same height.
        Example.armature(patch, 1, JOINTS);
    }

    private OriginFurModel fur() {
        // Names follow the fur count, fur0, fur1 and so on, so every fur has its own texture.
        return Example.fur(player, "fur" + player.furs.size());
    }

    /** Where a vertex at height y lands under joint i: pose * toOrigin * v. */
    private Vector3f under(int i, float y) {
        // For under(0, 1.6) the to-origin drops the vertex to (0, 0.6), the 1-radian turn moves it
        // to (-0.50, 0.32), and the lift gives (-0.50, 1.32, 0).
        return patch.poses[i].mul(patch.armature.searchJointByName(JOINTS[i]).getToOrigin(), new OpenMatrix4f()).transformPosition(0, y, 0, new Vector3f());
    }

    private List<Drawn> render() {
        drawn.clear();
        renderer.render(player, patch, new PlayerRenderer(), new PoseStack(),
                t -> (x, y, z) -> drawn.add(new Drawn(t.name(), t.texture(), new Vector3f(x, y, z))), 0, 0);
        return drawn;
    }

    /** What was drawn with a texture: furs, overlays and items, not the mesh. */
    private List<Drawn> textured() {
        // Filters a single render, so each call renders again from the current player and patch
        // state.
        return render().stream().filter(d -> d.texture() != null).toList();
    }

    private List<Vector3f> points(String type) {
        // A prefix match, so item_ collects both held items in draw order.
        return render().stream().filter(d -> d.type().startsWith(type)).map(Drawn::at).toList();
    }

    @Test
    void combatModeDrawsEachBoneGroupUnderItsJointAndSkipsTheRegularPass() {
        // The expected list follows fur bone order and omits bipedLeftLeg; if the regular pass
        // also ran, raw-height points such as (0, 1.6, 0) would appear and break the match.
        fur().rootBones.addAll(List.of(bone("bipedHead", 1.6f), bone("bipedBody", 0.9f, bone("chest", 1.25f)),
                bone("bipedRightArm", 1.3f, bone("claw", 0.75f)), bone("bipedLeftLeg", 0.5f)));
        // The body's child sits above the torso split, the claw below the hand split; Thigh_L is not in the armature.
        assertEquals(List.of(under(0, 1.6f), under(1, 0.9f), under(2, 1.25f), under(3, 1.3f), under(4, 0.75f)), points("regular"));
    }

    @Test
    void invisiblePlayersAreSkippedTranslucentToTeammatesAndOutlinedWhenGlowing() {
        fur().rootBones.add(bone("bipedHead", 1.6f));
        player.invisible = true;
        // With no team the player is invisible to the local player and not glowing, so nothing
        // textured is drawn.
        assertEquals(List.of(), textured());
        // Sharing a team with the local player makes the fur draw translucent instead of skipping
        // it.
        player.team = Minecraft.getInstance().player.team = "red";
        assertEquals(List.of(under(0, 1.6f)), points("translucent"));
        // Dropping the team restores full invisibility, and glowing, which the stub's
        // shouldEntityAppearGlowing returns as is, then gives an outline pass.
        player.team = null;
        player.glowing = true;
        assertEquals(List.of(under(0, 1.6f)), points("outline"));
    }

    @Test
    void outsideCombatModeOrWithoutPosesTheRegularPassDraws() {
        fur().rootBones.add(bone("bipedHead", 1.6f, bone("ear", 1.9f)));
        // The regular pass leaves vertices at their raw heights, with the child drawn after its
        // parent.
        List<Vector3f> rest = List.of(new Vector3f(0, 1.6f, 0), new Vector3f(0, 1.9f, 0));
        patch.epicFightMode = false;
        assertEquals(rest, points("regular"));
        patch.epicFightMode = true;
        // Without poses the renderer falls back to the same regular pass even in Epic Fight mode.
        patch.poses = null;
        assertEquals(rest, points("regular"));
    }

    @Test
    void meshHidesTheUnionOfThePartsTheFursReplace() {
        fur().hiddenParts.add(VMP.HAT);
        // HAT appears in both furs; the expected list simply lacks mesh_hat and mesh_body, so the
        // duplicate changes nothing, and every other part is drawn in mesh order.
        fur().hiddenParts.addAll(List.of(VMP.BODY, VMP.HAT));
        assertEquals(List.of("mesh_head", "mesh_jacket", "mesh_leftArm", "mesh_rightArm", "mesh_leftSleeve",
                "mesh_rightSleeve", "mesh_leftLeg", "mesh_rightLeg", "mesh_leftPants", "mesh_rightPants"),
                render().stream().map(Drawn::type).filter(t -> t.startsWith("mesh_")).toList());
    }

    @Test
    void furOverlaysAreRegisteredOnceAndSlotIDrawsTheIthFursTexture() {
        OriginFurModel first = fur(), second = fur();
        first.overlay = new ResourceLocation("furs", "first_wide");
        first.overlaySlim = new ResourceLocation("furs", "first_slim");
        first.emissiveOverlaySlim = new ResourceLocation("furs", "first_glow_slim");
        second.overlaySlim = new ResourceLocation("furs", "second_slim");
        // With a slim skin only slim textures are used: first's wide overlay is ignored, and
        // second, which has no emissive slim texture, adds no emissive draw.
        player.skin = new PlayerSkin(PlayerSkin.Model.SLIM);
        render();
        assertEquals(List.of(new Drawn("overlay_model", first.overlaySlim, new Vector3f()),
                new Drawn("triangulated_entity_translucent_emissive", first.emissiveOverlaySlim, new Vector3f()),
                new Drawn("overlay_model", second.overlaySlim, new Vector3f())), textured());
        assertEquals(8, patch.getEntityDecorations().overlays.size());
    }

    @Test
    void heldItemsMoveByTheSummedOffsetsOfTheirHand() {
        player.mainHand = new ItemStack(new Item("sword"));
        player.offhand = new ItemStack(new Item("shield"));
        // With no furs there is no offset, so both items sit at the origin.
        assertEquals(List.of(new Vector3f(), new Vector3f()), points("item_"));
        OriginFurModel first = fur(), second = fur();
        first.rightOffset = new Vector3d(0.1, 0, 0.05);
        second.rightOffset = new Vector3d(0, 0.2, 0.02);
        second.leftOffset = new Vector3d(0.3, 0, 0);
        // y and z are swapped on the way to the pose stack.
        assertEquals(List.of(new Vector3f(0.1f, 0.07f, 0.2f), new Vector3f(0.3f, 0, 0)), points("item_"));
        player.mainArm = HumanoidArm.LEFT;
        // A left main arm makes the main hand take the left sum and the offhand the right one, so
        // the two points trade places.
        assertEquals(List.of(new Vector3f(0.3f, 0, 0), new Vector3f(0.1f, 0.07f, 0.2f)), points("item_"));
    }
}
