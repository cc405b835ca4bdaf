/*
 * Installs the level at tick 100 before start, then sends a quake and a turn for entity 7. Both
 * features reporting active shows the entrypoint wired them to the state channel.
 */
package lgf.mods.ss1;

import static org.junit.jupiter.api.Assertions.assertDoesNotThrow;
import static org.junit.jupiter.api.Assertions.assertTrue;

import lgf.mods.ss1.client.CubeDeformedTurn;
import lgf.mods.ss1.client.CubeGhastQuake;
import lgf.mods.ss1.example.ExampleHost;

import org.junit.jupiter.api.Test;

class LGFSS1ClientTest {
    @Test
    void startHandsServerStateToTheFeatures() {
        ExampleHost.level(100);
        assertDoesNotThrow(ExampleHost::start);
        ExampleHost.send(CubeGhastQuake.KEY, "100,20,1.5");
        ExampleHost.send(CubeDeformedTurn.KEY, "7:100");
        assertTrue(CubeGhastQuake.shake(new float[3]));
        assertTrue(CubeDeformedTurn.turning(7));
    }
}
