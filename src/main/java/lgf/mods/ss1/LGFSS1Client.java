/*
 * Runs every client-side feature's static init method once, in the order written, when the Fabric
 * client entry point fires, and then logs one line. The class keeps no other state beyond its
 * logger.
 */
package lgf.mods.ss1;

import lgf.mods.core.client.AfkMarks;
import lgf.mods.core.client.ContributorCape;
import lgf.mods.core.client.KeysReport;
import lgf.mods.core.client.VanishOverlay;
import lgf.mods.ss1.client.ContainerLockButton;
import lgf.mods.ss1.client.ContainerSortButton;
import lgf.mods.ss1.client.CubeAegis;
import lgf.mods.ss1.client.CubeArrows;
import lgf.mods.ss1.client.CubeComets;
import lgf.mods.ss1.client.CubeCreeperUnswell;
import lgf.mods.ss1.client.CubeDeformedLook;
import lgf.mods.ss1.client.CubeFirstPerson;
import lgf.mods.ss1.client.CubeFlash;
import lgf.mods.ss1.client.CubeGhastQuake;
import lgf.mods.ss1.client.CubeGhastWalk;
import lgf.mods.ss1.client.CubeLegacyCombat;
import lgf.mods.ss1.client.CubeLimbs;
import lgf.mods.ss1.client.CubeMusic;
import lgf.mods.ss1.client.CubeOrbs;
import lgf.mods.ss1.client.CubeRewind;
import lgf.mods.ss1.client.CubeShatter;
import lgf.mods.ss1.client.CubeShockwave;
import lgf.mods.ss1.client.CubeSlimeSplit;
import lgf.mods.ss1.client.CubeSpiderLook;
import lgf.mods.ss1.client.CubeTether;
import lgf.mods.ss1.client.CubeTransit;
import lgf.mods.ss1.client.LockReticle;
import lgf.mods.ss1.client.LockView;
import lgf.mods.ss1.client.MythicLightConfig;
import lgf.mods.ss1.client.OreGlowAdminToggle;
import lgf.mods.ss1.net.CubeSpellNet;
import lgf.mods.ss1.net.FamiliarNet;
import lgf.mods.ss1.net.SortNet;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * SS1 client entry: initializes every client-side feature in order.
 */
public class LGFSS1Client implements ClientModInitializer {

    /**
     * Shared logger under the "lgf-ss1" name; other classes can reach it as LGFSS1Client.LOGGER.
     */
    public static final Logger LOGGER = LoggerFactory.getLogger("lgf-ss1");

    /**
     * Called once by the Fabric loader on the client. Each init runs on this thread in sequence,
     * so a feature that throws here stops every init listed after it, and the final log line is
     * not written.
     */
    @Override
    public void onInitializeClient() {
        KeysReport.init();
        VanishOverlay.init();
        ContributorCape.init();
        AfkMarks.init();
        FamiliarNet.init();
        MythicLightConfig.init();
        SortNet.init();
        ContainerSortButton.init();
        OreGlowAdminToggle.init();
        LockView.init();
        LockReticle.init();
        ContainerLockButton.init();
        CubeFlash.init();
        CubeMusic.init();
        CubeTether.init();
        CubeTransit.init();
        CubeOrbs.init();
        CubeFirstPerson.init();
        CubeLegacyCombat.init();
        CubeSpellNet.init();
        CubeAegis.init();
        CubeShockwave.init();
        CubeComets.init();
        CubeDeformedLook.init();
        CubeArrows.init();
        CubeRewind.init();
        CubeCreeperUnswell.init();
        CubeSlimeSplit.init();
        CubeSpiderLook.init();
        CubeGhastWalk.init();
        CubeGhastQuake.init();
        CubeShatter.init();
        CubeLimbs.init();
        LOGGER.info("LGF SS1 client initialized");
    }
}
