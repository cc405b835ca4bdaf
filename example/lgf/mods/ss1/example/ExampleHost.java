// Example host, not part of the mod: plays Minecraft and the SS1 server around the client, on the
// stand-ins in stubs/.
package lgf.mods.ss1.example;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import lgf.mods.ss1.LGFSS1Client;
import lgf.mods.ss1.client.CubeDeformedTurn;
import lgf.mods.ss1.client.CubeGhastQuake;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.client.renderer.state.LevelRenderState;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import org.joml.Vector3f;

/** Starts the client as Fabric does, sends it server state, and prints what the mod computes. */
public final class ExampleHost {
    /**
     * ModState registers its payload codec under this channel. send must use the same identifier,
     * since PayloadTypeRegistry.decode throws IllegalArgumentException for a channel with no
     * codec.
     */
    private static final Identifier STATE = Identifier.fromNamespaceAndPath("lgf", "state");
    private static boolean started;

    private ExampleHost() {}

    /** Calls the client entrypoint once per run, as Fabric does. */
    public static synchronized void start() {
        if (started) return;
        new LGFSS1Client().onInitializeClient();
        // Set only after the entrypoint returns, so if onInitializeClient throws, a later start
        // call runs it again.
        started = true;
    }

    /** Sends a key and a value as the server's bytes on ModState's channel. */
    public static void send(String key, String value) {
        ByteBuf bytes = Unpooled.buffer();
        // Key first, then value: the order in which ModState's composite codec reads the two
        // strings. Swapping these lines would swap the fields on arrival.
        ByteBufCodecs.STRING_UTF8.encode(bytes, key);
        ByteBufCodecs.STRING_UTF8.encode(bytes, value);
        // Decodes and calls the receiver on this thread, so listeners have run by the time send
        // returns, which the tests rely on. A channel with a codec but no receiver is dropped.
        ClientPlayNetworking.deliver(STATE, bytes);
    }

    /** A new empty level at the game time, now the client's. */
    public static ClientLevel level(long gameTime) {
        ClientLevel level = new ClientLevel();
        level.gameTime = gameTime;
        // Replaces the level installed before, so each call starts from a new level at the given
        // tick.
        Minecraft.getInstance().level = level;
        return level;
    }

    /** A collector that runs submitted geometry at once into the target. */
    public static SubmitNodeCollector collector(VertexConsumer target) {
        // Renders at once with the pose stack's last pose at the moment of the call, and ignores
        // the render type.
        return (poseStack, type, renderer) -> renderer.render(poseStack.last(), target);
    }

    /** Renders one frame, camera at the origin; returns the vertices drawn. */
    public static int frame() {
        Counter counter = new Counter();
        // Every handler registered on COLLECT_SUBMITS runs, in order. The new PoseStack holds an
        // identity matrix, which puts the camera at the origin. With no handler the result is 0.
        LevelRenderEvents.COLLECT_SUBMITS.invoker().collectSubmits(new LevelRenderContext(
                new LevelRenderState(), collector(counter), new PoseStack()));
        return counter.vertices;
    }

    /** Counts the vertices that reach it. */
    public static final class Counter implements VertexConsumer {
        /**
         * Only the position call counts. The eleven-argument addVertex goes through it, so each
         * whole vertex counts once.
         */
        public int vertices;

        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            vertices++;
            return this;
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            return this;
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return this;
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return this;
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return this;
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return this;
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            return this;
        }
    }

    /** Two stacked unit boxes, six quads each; model y points down, as in entity models. */
    private static final class Boxes extends Model<Object> {
        @Override
        public void renderToBuffer(PoseStack poseStack, VertexConsumer buffer, int light,
                int overlay, int color) {
            for (int box = 0; box < 2; box++) {
                for (int face = 0; face < 6; face++) {
                    for (int corner = 0; corner < 4; corner++) {
                        float[] p = new float[3];
                        // face / 2 picks the axis the face is normal to, and face % 2 picks its
                        // side, 0 or 1. The other two axes walk the corners (0,0), (1,0), (1,1),
                        // (0,1), going round the face.
                        p[face / 2] = face % 2;
                        p[(face / 2 + 1) % 3] = corner == 1 || corner == 2 ? 1.0F : 0.0F;
                        p[(face / 2 + 2) % 3] = corner >= 2 ? 1.0F : 0.0F;
                        // Centres x and z on 0 and puts box 0 at y -1 to 0 and box 1 at -2 to -1,
                        // above it once y points down. Example: face 2, corner 2 of box 0 is
                        // (1,0,1) and lands at (0.5,-1,0.5).
                        Vector3f at = poseStack.last().pose().transformPosition(
                                p[0] - 0.5F, p[1] - 1.0F - box, p[2] - 0.5F, new Vector3f());
                        buffer.addVertex(at.x, at.y, at.z, color, 0.0F, 0.0F, overlay, light,
                                0.0F, 1.0F, 0.0F);
                    }
                }
            }
        }
    }

    public static void main(String[] args) throws InterruptedException {
        ClientLevel level = level(100);
        Team cubes = new Team("ss1_cube_deformed");
        level.entities.put(7, new LivingEntity(new Vec3(0.0, 0.0, 5.0), 0.6F, 1.8F, cubes));
        level.entities.put(8, new LivingEntity(new Vec3(2.0, 0.0, 5.0), 0.6F, 1.8F, null));
        start();

        send(CubeGhastQuake.KEY, "100,20,1.5");
        // "bad" has no colon. As CubeDeformedTurnTest expects of malformed entries, it is skipped
        // and 7 and 8 are kept. Only 7 is on the deformed team.
        send(CubeDeformedTurn.KEY, "7:100,8:100,bad");
        // Malformed quake state. As CubeGhastQuakeTest expects, it leaves the quake started above
        // running.
        send(CubeGhastQuake.KEY, "oops");

        float[] shake = new float[3];
        long previous = 100;
        for (long time : new long[] {100, 105, 112, 115, 117, 121}) {
            // A tick is 50 ms, so wall time keeps step with game time. The first pass sleeps 0.
            Thread.sleep((time - previous) * 50L);
            previous = time;
            level.gameTime = time;
            String quake = CubeGhastQuake.shake(shake) ? String.format(
                    "yaw %.3f, pitch %.3f, lift %.4f", shake[0], shake[1], shake[2]) : "idle";
            int vertices = frame();
            System.out.printf("time %d: turn age %s, %d vertices, %d sparks, shake %s%n", time,
                    CubeDeformedTurn.age(7, 0.0F), vertices, level.particles.size(), quake);
        }

        for (float reveal : new float[] {0.5F, 1.0F}) {
            Counter counter = new Counter();
            CubeDeformedTurn.submitRising(collector(counter), new PoseStack(),
                    RenderTypes.lightning(), new Boxes(), null, 0xF000F0, 0, 0xFFFFFFFF, reveal);
            // Boxes emits 12 quads of 4 vertices, so dividing by 4 gives the quads drawn.
            System.out.printf("reveal %.1f: %d of 12 quads drawn%n", reveal, counter.vertices / 4);
        }
    }
}
