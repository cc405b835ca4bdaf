/*
 * Checks the quake fed by start tick, length in ticks and strength. Shake stays within per-axis
 * bounds scaled by strength, and malformed state leaves a running quake alone. An empty state
 * stops it, while zero length, zero strength, an ended quake or a zero screen effect scale start
 * nothing.
 */
package lgf.mods.ss1.client;

import static lgf.mods.ss1.client.CubeGhastQuake.KEY;
import static lgf.mods.ss1.example.ExampleHost.send;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lgf.mods.ss1.example.ExampleHost;

import net.minecraft.client.Minecraft;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CubeGhastQuakeTest {
    private final float[] out = new float[3];

    @BeforeAll
    static void start() {
        ExampleHost.start();
    }

    @BeforeEach
    void idle() {
        ExampleHost.level(100);
        send(KEY, "");
    }

    @Test
    void shakesWithinStrengthUntilStopped() {
        assertFalse(CubeGhastQuake.shake(out));
        for (int quake = 0; quake < 100; quake++) {
            send(KEY, "100,20,1.5");
            assertTrue(CubeGhastQuake.shake(out));
            assertTrue(Math.abs(out[0]) <= 1.2F * 1.5F, "yaw " + out[0]);
            assertTrue(Math.abs(out[1]) <= 1.8F * 1.5F, "pitch " + out[1]);
            assertTrue(Math.abs(out[2]) <= 0.06F * 1.5F, "lift " + out[2]);
        }
        send(KEY, "100,20");
        send(KEY, "100,x,1.5");
        assertTrue(CubeGhastQuake.shake(out));
        send(KEY, "");
        assertFalse(CubeGhastQuake.shake(out));
    }

    @Test
    void startsNothingOrEndsWhenItShould() throws InterruptedException {
        // 80 plus 20 ends at tick 100, the current tick, so that quake is already over.
        for (String state : new String[] {"100,0,1", "100,20,0", "80,20,1"}) {
            send(KEY, state);
            assertFalse(CubeGhastQuake.shake(out), state);
        }
        Minecraft.getInstance().options.screenEffectScale().set(0.0);
        try {
            send(KEY, "100,20,1");
            assertFalse(CubeGhastQuake.shake(out));
        } finally {
            // Restored in finally, so a failed assert cannot leave screen effects off for later
            // tests.
            Minecraft.getInstance().options.screenEffectScale().set(1.0);
        }
        // 15 ticks late: 5 ticks, 250 ms, are left.
        send(KEY, "85,20,1");
        assertTrue(CubeGhastQuake.shake(out));
        // 300 ms outlasts the 250 ms left, so the quake ends by wall time while game time stays
        // 100.
        Thread.sleep(300);
        assertFalse(CubeGhastQuake.shake(out));
    }
}
