package com.zenmeza.epicfight;

import net.neoforged.fml.common.Mod;

/**
 * Redirects Origins Furs' player-model rendering through Epic Fight while an
 * Epic Fight combat pose is active.
 */
@Mod(ZenmeZaEpicFight.MOD_ID)
public final class ZenmeZaEpicFight {
    public static final String MOD_ID = "origins_furs_epicfight";

    public ZenmeZaEpicFight() {
    }
}
