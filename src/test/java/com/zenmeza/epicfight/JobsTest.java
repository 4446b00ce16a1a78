package com.zenmeza.epicfight;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.iafenvoy.origins.furs.model.OriginFur;
import com.iafenvoy.origins.furs.model.OriginFurModel;
import com.iafenvoy.origins.furs.model.OriginFurModel.VMP;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.renderer.entity.player.PlayerRenderer;
import net.minecraft.resources.ResourceLocation;

import org.joml.Vector3f;
import org.junit.jupiter.api.Test;

import yesman.epicfight.client.renderer.patched.entity.PPlayerRenderer;
import yesman.epicfight.client.world.capabilites.entitypatch.player.AbstractClientPlayerPatch;

/** Each job through the mod as the host runs it, under the loader stand-in that applies the mod's mixins. */
class JobsTest {
    record Drawn(String type, ResourceLocation texture, Vector3f at) {
    }

    private final List<Drawn> drawn = new ArrayList<>();
    private final AbstractClientPlayer player = new AbstractClientPlayer();
    private final AbstractClientPlayerPatch<AbstractClientPlayer> patch = new AbstractClientPlayerPatch<>(player);
    private final PPlayerRenderer renderer = new PPlayerRenderer();

    private OriginFurModel fur() {
        OriginFurModel model = new OriginFurModel();
        player.furs.add(new OriginFur(model));
        return model;
    }

    private List<String> render() {
        drawn.clear();
        renderer.render(player, patch, new PlayerRenderer(), new PoseStack(),
                type -> (x, y, z) -> drawn.add(new Drawn(type.name(), type.texture(), new Vector3f(x, y, z))), 0, 0);
        return drawn.stream().map(Drawn::type).toList();
    }

    @Test
    void meshHidesTheUnionOfThePartsTheFursReplace() {
        fur().hiddenParts.add(VMP.HAT);
        fur().hiddenParts.addAll(List.of(VMP.BODY, VMP.HAT));
        assertEquals(List.of("mesh_head", "mesh_jacket", "mesh_leftArm", "mesh_rightArm", "mesh_leftSleeve",
                "mesh_rightSleeve", "mesh_leftLeg", "mesh_rightLeg", "mesh_leftPants", "mesh_rightPants"),
                render().stream().filter(t -> t.startsWith("mesh_")).toList());
    }
}
