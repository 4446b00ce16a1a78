// Stand-in for Minecraft's client player; Origins Furs makes every player an IPlayerEntity.
package net.minecraft.client.player;

import com.iafenvoy.origins.furs.bridge.IPlayerEntity;
import com.iafenvoy.origins.furs.model.OriginFur;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.minecraft.client.resources.PlayerSkin;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.WalkAnimationState;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

public class AbstractClientPlayer implements IPlayerEntity {
    public WalkAnimationState walkAnimation = new WalkAnimationState(0, 0);
    public final List<OriginFur> furs = new ArrayList<>();
    public boolean invisible, glowing;
    /** Team members see each other even when invisible. */
    public String team;
    public PlayerSkin skin = new PlayerSkin(PlayerSkin.Model.WIDE);
    public HumanoidArm mainArm = HumanoidArm.RIGHT;
    public ItemStack mainHand = new ItemStack(Items.AIR), offhand = new ItemStack(Items.AIR);

    @Override
    public List<OriginFur> zenmeza$getCurrentFurs() {
        return furs;
    }

    public boolean isInvisible() {
        return invisible;
    }

    public boolean isInvisibleTo(AbstractClientPlayer viewer) {
        // Skips Minecraft's spectator check and the team's see-friendly-invisibles option; any
        // shared team name is enough here.
        return invisible && (team == null || viewer == null || !Objects.equals(team, viewer.team));
    }

    public PlayerSkin getSkin() {
        return skin;
    }

    public HumanoidArm getMainArm() {
        return mainArm;
    }

    public ItemStack getMainHandItem() {
        return mainHand;
    }

    public ItemStack getOffhandItem() {
        return offhand;
    }
}
