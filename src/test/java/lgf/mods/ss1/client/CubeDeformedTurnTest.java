/*
 * Checks the deformed cube's turn: parsing the state list, the age timeline, level rendering and
 * sparks, flash adjustments and the rising cut of model quads. Each test starts from an empty turn
 * state and a fresh level at tick 100 holding entity 5 on the deformed team. Sends apply
 * synchronously, so asserts right after a send see the new state.
 */
package lgf.mods.ss1.client;

import static lgf.mods.ss1.client.CubeDeformedTurn.KEY;
import static lgf.mods.ss1.example.ExampleHost.frame;
import static lgf.mods.ss1.example.ExampleHost.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import lgf.mods.ss1.example.ExampleHost;

import net.minecraft.client.model.Model;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.util.ARGB;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class CubeDeformedTurnTest {
    private ClientLevel level;

    @BeforeAll
    static void start() {
        ExampleHost.start();
    }

    @BeforeEach
    void level() {
        // An empty state ends every turn, so clearing first keeps turns from an earlier test out.
        send(KEY, "");
        level = ExampleHost.level(100);
        entity(5, "ss1_cube_deformed");
    }

    private void entity(int id, String team) {
        level.entities.put(id, new LivingEntity(new Vec3(0.0, 0.0, 5.0), 0.6F, 1.8F,
                team == null ? null : new Team(team)));
    }

    @Test
    void stateListsTheRunningTurns() {
        // Entries with no colon, or a non-numeric id or tick, are skipped one by one, while 5 and
        // 7 are kept.
        send(KEY, "5:100,nocolon,x:100,6:y,7:100");
        assertTrue(CubeDeformedTurn.turning(5));
        assertTrue(CubeDeformedTurn.turning(7));
        // Each state replaces the whole set, so 7, missing here, stops turning.
        send(KEY, "5:100");
        assertTrue(CubeDeformedTurn.turning(5));
        assertFalse(CubeDeformedTurn.turning(7));
        send(KEY, "");
        assertFalse(CubeDeformedTurn.turning(5));
    }

    @Test
    void timeline() {
        send(KEY, "5:200");
        // A start at 200 while the game time is 100 has not begun, and age reads 0, not a negative
        // number.
        assertEquals(0.0F, CubeDeformedTurn.age(5, 0.5F));
        send(KEY, "5:100");
        level.gameTime = 115;
        // 115 minus start 100 plus partial tick 0.5 gives 15.5. At 116 the turn is over and age is
        // NaN, for which flash reads 0 and reveal reads 1.
        assertEquals(15.5F, CubeDeformedTurn.age(5, 0.5F));
        level.gameTime = 116;
        assertTrue(Float.isNaN(CubeDeformedTurn.age(5, 0.0F)));
        assertEquals(0.25F, CubeDeformedTurn.flash(13.0F));
        assertEquals(0.5F, CubeDeformedTurn.reveal(13.0F));
        assertEquals(0.0F, CubeDeformedTurn.flash(Float.NaN));
        assertEquals(1.0F, CubeDeformedTurn.reveal(Float.NaN));
    }

    @Test
    void levelRenderDrawsAndSparksOncePerStart() {
        entity(6, "other");
        entity(8, null);
        send(KEY, "6:100,8:100,9:100");
        level.gameTime = 111;
        // Team "other", no team, and an id absent from the level: none of these draws or sparks.
        assertEquals(0, frame());
        assertEquals(0, level.particles.size());

        send(KEY, "5:100");
        level.gameTime = 105;
        // Ring: two discs of two bands, 56 sectors, and a wall of 56 quads, 4 vertices a quad.
        assertEquals((2 * 2 * 56 + 56) * 4, frame());
        assertEquals(0, level.particles.size());
        level.gameTime = 111;
        // Climbing ring, and a burst of two discs of two bands with 28 sectors.
        assertEquals((2 * 2 * 56 + 2 * 2 * 28) * 4, frame());
        assertEquals(14, level.particles.size());
        send(KEY, "5:100");
        frame();
        // Resending the same start tick adds no sparks.
        assertEquals(14, level.particles.size());
        // The new start 105, seen at tick 116, is again age 11, so it sparks once more: 14 + 14 =
        // 28.
        send(KEY, "5:105");
        level.gameTime = 116;
        frame();
        assertEquals(28, level.particles.size());
    }

    @Test
    void flashAdjustsOverlayTintAndLight() {
        // An overlay whose u is already non-zero is kept. A u of 0 is replaced by OverlayTexture.u
        // of the flash.
        assertEquals(OverlayTexture.pack(15, 10),
                CubeDeformedTurn.flashOverlay(OverlayTexture.pack(15, 10), 0.5F));
        assertEquals(OverlayTexture.pack(OverlayTexture.u(0.5F), 10),
                CubeDeformedTurn.flashOverlay(OverlayTexture.pack(0, 10), 0.5F));
        assertEquals(224, ARGB.red(CubeDeformedTurn.flashTint(0xFFFFFFFF, 0.25F)));
        assertEquals(LightCoordsUtil.lightCoordsWithEmission(0, 8),
                CubeDeformedTurn.flashLight(0, 0.5F));
        assertEquals(0x30, CubeDeformedTurn.flashLight(0x30, 0.0F));
    }

    @Test
    void risingDropsQuadsAboveTheFrontAndAStrayTail() {
        // A quad at height 0, one at height 2 (model y points down), then three stray vertices.
        Model<Object> model = new Model<>() {
            @Override
            public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light,
                    int overlay, int color) {
                for (int n = 0; n < 11; n++) {
                    buffer.addVertex(n % 2, n < 4 ? 0.0F : -2.0F, n / 2 % 2, color, 0.0F, 0.0F,
                            overlay, light, 0.0F, 1.0F, 0.0F);
                }
            }
        };
        for (float reveal : new float[] {0.5F, 1.0F}) {
            ExampleHost.Counter counter = new ExampleHost.Counter();
            CubeDeformedTurn.submitRising(ExampleHost.collector(counter), new PoseStack(),
                    RenderTypes.lightning(), model, null, 0, 0, -1, reveal);
            // At reveal 0.5 the higher quad is cut and 4 vertices pass. At 1.0 both quads pass, 8
            // vertices. The three stray vertices never pass.
            assertEquals(reveal < 1.0F ? 4 : 8, counter.vertices, "reveal " + reveal);
        }
    }
}
