// Stand-in for Origins Furs' player model bridge.
package com.iafenvoy.origins.furs.bridge;

public interface IPlayerEntityModel {
}
