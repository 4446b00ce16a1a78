// Stand-in for Minecraft's PlayerModel; Origins Furs makes every one an IPlayerEntityModel.
package net.minecraft.client.model;

import com.iafenvoy.origins.furs.bridge.IPlayerEntityModel;

public class PlayerModel<T> implements IPlayerEntityModel {
}
