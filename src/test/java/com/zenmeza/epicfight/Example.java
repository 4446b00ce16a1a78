/*
 * Runs the mod once outside the game and prints what one patched player render draws. start()
 * builds a mod event bus, constructs ZenmeZaEpicFight on it and posts a Modify event holding a
 * PPlayerRenderer, which main then uses for every frame. main sets the local player and held
 * items, attaches two furs through fur() with bone trees from bone(), and gives the Epic Fight
 * patch a five-joint armature through armature(). Each frame() call renders the same player and
 * patch into a recorder keyed by render type and texture, then prints the mesh parts never drawn
 * and every other type's points. Between frames main changes only the patch's mode and the
 * player's invisibility.
 */
package com.zenmeza.epicfight;

import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;

import org.joml.Vector3d;
import org.joml.Vector3f;

import software.bernie.geckolib.cache.object.GeoBone;
import software.bernie.geckolib.cache.object.GeoCube;
import software.bernie.geckolib.cache.object.GeoQuad;
import software.bernie.geckolib.cache.object.GeoVertex;
import yesman.epicfight.api.animation.Joint;
import yesman.epicfight.api.client.forgeevent.PatchedRenderersEvent;
import yesman.epicfight.api.model.Armature;
import yesman.epicfight.api.utils.math.OpenMatrix4f;
import yesman.epicfight.client.mesh.HumanoidMesh;
import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/** Plays the host's part: loads the mod, renders one player with two furs three times, and prints what was drawn. */
public final class Example {
    public static void main(String[] args) {
        PPlayerRenderer renderer = start();
        AbstractClientPlayer player = new AbstractClientPlayer();
        // The local player is the viewer whose team the renderer compares, as the translucency
        // test shows; here it is the rendered player itself.
        Minecraft.getInstance().player = player;
        player.mainHand = new ItemStack(new Item("iron_sword"));
        player.offhand = new ItemStack(new Item("shield"));

        // A tail high on the body and an arm fur with a low claw, with item offsets and overlays.
        OriginFurModel tail = fur(player, "tail");
        tail.rootBones.add(bone("bipedBody", 1.3f, bone("tail", 1.2f)));
        tail.rootBones.add(bone("bipedRightArm", 1.3f, bone("claw", 0.7f)));
        // With the default right main arm this moves the main-hand sword, and per the item test y
        // and z swap on the way to the pose stack, so the sword shifts by (0.05, 0.02, 0.1) while
        // the shield, with no left offset, stays at the origin.
        tail.rightOffset = new Vector3d(0.05, 0.1, 0.02);
        // The player's skin defaults to WIDE, so these wide overlay fields are the ones drawn; the
        // slim fields stay null.
        tail.overlay = new ResourceLocation("furs", "tail_overlay");
        tail.emissiveOverlay = new ResourceLocation("furs", "tail_glow_overlay");
        // A head fur that hides the hat and glows.
        OriginFurModel ears = fur(player, "ears");
        ears.rootBones.add(bone("bipedHead", 1.9f));
        // Hiding HAT leaves that mesh part undrawn, so frame reports it among the hidden mesh
        // parts.
        ears.hiddenParts.add(OriginFurModel.VMP.HAT);
        // The stub Alib maps a glowmask pass to the render type named eyes, which then prints as
        // its own entry.
        ears.glowmask = new ResourceLocation("furs", "ears_glowmask");

        AbstractClientPlayerPatch<AbstractClientPlayer> patch = new AbstractClientPlayerPatch<>(player);
        // A turn of 0.3 gives Head 0.3, Torso 0.6, Chest 0.9, Arm_R 1.2 and Hand_R 1.5 radians;
        // the ears vertex at 1.9 under Head drops to 0.9, turns to (-0.27, 0.86) and rises to
        // about (-0.27, 1.86, 0), the same product the test's under() computes.
        armature(patch, 0.3f, "Head", "Torso", "Chest", "Arm_R", "Hand_R");

        // In Epic Fight mode each bone group is drawn under its joint and the regular fur pass is
        // skipped, as the combat-mode test asserts.
        frame("Epic Fight mode", renderer, player, patch);
        // Outside Epic Fight mode the regular pass draws the bones at their raw heights instead.
        patch.epicFightMode = false;
        frame("outside Epic Fight mode", renderer, player, patch);
        patch.epicFightMode = true;
        // With no team the player is invisible even to itself as viewer, so per the invisibility
        // test no fur is drawn in this last frame.
        player.invisible = true;
        frame("invisible, in Epic Fight mode", renderer, player, patch);
    }

    /** Starts the mod as the loader and Epic Fight do, and gives the player renderer it patched. */
    static PPlayerRenderer start() {
        // The Modify event is posted only after the mod is built on this same bus, so listeners
        // the mod registers there can act on the renderer before it is returned.
        IEventBus modBus = BusBuilder.builder().build();
        new ZenmeZaEpicFight(modBus);
        PPlayerRenderer renderer = new PPlayerRenderer();
        modBus.post(new PatchedRenderersEvent.Modify(Map.of(EntityType.PLAYER, renderer)));
        return renderer;
    }

    /** Joint i's to-origin lowers it by a block; its pose raises it back, turned by (i + 1) * turn about z. */
    static void armature(AbstractClientPlayerPatch<AbstractClientPlayer> patch, float turn, String... names) {
        Joint[] joints = new Joint[names.length];
        patch.poses = new OpenMatrix4f[names.length];
        for (int i = 0; i < names.length; i++) {
            // Joint ids are their index, matching patch.poses, so the pose for names[i] must sit
            // at poses[i]; the casts narrow what translation returns.
            joints[i] = new Joint(names[i], i, (OpenMatrix4f) new OpenMatrix4f().translation(0, -1, 0));
            patch.poses[i] = (OpenMatrix4f) new OpenMatrix4f().translation(0, 1, 0).rotateZ((i + 1) * turn);
        }
        patch.armature = new Armature(joints);
    }

    /**
     * Registers a fur on the player with texture furs:<name> and returns its model for the caller
     * to fill; bones added afterwards still render because the stub model hands out its live
     * rootBones list.
     */
    static OriginFurModel fur(AbstractClientPlayer player, String name) {
        OriginFurModel model = new OriginFurModel();
        model.texture = new ResourceLocation("furs", name);
        player.furs.add(new OriginFur(model));
        return model;
    }

    /** A bone with one vertex at height y (blocks). */
    static GeoBone bone(String name, float y, GeoBone... children) {
        // One cube holding one quad with one vertex; the stub fur passes vertex positions to the
        // buffer without dividing by 16, so y is in blocks.
        GeoBone bone = new GeoBone(name, new Vector3f(), new GeoCube(new GeoQuad(new GeoVertex(new Vector3f(0, y, 0)))));
        bone.getChildBones().addAll(List.of(children));
        return bone;
    }

    private static void frame(String title, PPlayerRenderer renderer, AbstractClientPlayer player,
            AbstractClientPlayerPatch<AbstractClientPlayer> patch) {
        // Insertion order is kept, so types print in the order they were first drawn.
        Map<String, List<String>> drawn = new LinkedHashMap<>();
        // The buffer source gives a fresh recorder per render type, and each vertex lands under
        // the type's name plus its texture when it has one, for example overlay_model
        // furs:tail_overlay.
        renderer.render(player, patch, new PlayerRenderer(), new PoseStack(), type -> (x, y, z) -> drawn
                .computeIfAbsent(type.name() + (type.texture() == null ? "" : " " + type.texture()), k -> new ArrayList<>())
                .add(String.format("(%.2f, %.2f, %.2f)", x, y, z)), 0xF000F0, 0);
        System.out.println("== " + title);
        // This relies on mesh draws carrying no texture, so their key is exactly mesh_<name>; a
        // part whose key never appeared counts as hidden.
        System.out.println("hidden mesh parts: " + new HumanoidMesh().parts.stream()
                .map(part -> part.name).filter(name -> !drawn.containsKey("mesh_" + name)).toList());
        drawn.forEach((type, points) -> {
            // Mesh entries are left out here because they are already summarised by the
            // hidden-parts line.
            if (!type.startsWith("mesh_")) System.out.println(type + " " + String.join(" ", points));
        });
    }
}
