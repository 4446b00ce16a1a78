// Stand-in for Origins Furs' GeckoLib animatable.
package com.iafenvoy.origins.furs.model;

public class OriginFurAnimatable {
}
