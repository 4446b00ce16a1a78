// Stand-in for Origins Furs' player bridge.
package com.iafenvoy.origins.furs.bridge;

import com.iafenvoy.origins.furs.model.OriginFur;

import java.util.List;

public interface IPlayerEntity {
    List<OriginFur> zenmeza$getCurrentFurs();
}
