/*
 * Plays a timed violet effect on entities that the server lists under the "cube.turn" state key.
 * onState keeps a map from entity id to start tick, and age() turns that start into an effect age
 * that is NaN outside 0 to 16 ticks. During the first 10 ticks, render draws a shrinking floor
 * ring and a wall around each listed living entity on the deformed-cube team. Over the last 6
 * ticks it draws a rising ring and a camera-facing burst, and it spawns sparks once. The public
 * helpers flash, reveal, flashLight, flashOverlay, flashTint and submitRising turn an age into
 * values that a model renderer can apply to light, overlay and colour, and into a bottom-up
 * partial draw.
 */
package lgf.mods.ss1.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

import lgf.mods.core.net.ModState;

import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderContext;
import net.fabricmc.fabric.api.client.rendering.v1.level.LevelRenderEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.client.model.Model;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.util.ARGB;
import net.minecraft.util.LightCoordsUtil;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Team;

import org.joml.Matrix4f;
import org.joml.Vector3f;

/** Violet turn effect: a closing floor ring, then a flash and a bottom-up climb. */
public final class CubeDeformedTurn {
    /**
     * State key this class listens to; its value is a comma list of "entityId:startTick" pairs,
     * and an empty value clears every turn.
     */
    public static final String KEY = "cube.turn";

    /**
     * RGB components in the 0 to 1 range, passed straight to the CubeGlow disc and quad calls.
     */
    private static final float[] VIOLET = {0.62F, 0.32F, 1.0F};
    private static final float[] LILAC = {0.93F, 0.84F, 1.0F};
    private static final float[] PALE = {0.965F, 0.92F, 1.0F};

    private static final float RING_TICKS = 10.0F;
    private static final float RING_APPEAR_TICKS = 2.0F;
    private static final float FLASH_TICKS = 6.0F;
    private static final float RISE_TICKS = 6.0F;
    /**
     * 10 + max(6, 6) = 16 ticks; from that age on, age() returns NaN and the turn stops drawing.
     */
    private static final float TOTAL_TICKS = RING_TICKS + Math.max(FLASH_TICKS, RISE_TICKS);
    /**
     * The ring closes from 2.5 blocks to max(0.35, width * 0.5 * 1.2); a 0.6-wide entity gives
     * max(0.35, 0.36) = 0.36.
     */
    private static final float RING_START_RADIUS = 2.5F;
    private static final float RING_END_SHARE = 1.2F;
    private static final float RING_END_MIN = 0.35F;
    private static final float RING_CORE = 0.09F;
    private static final float RING_TRAIL = 0.6F;
    private static final float RING_WALL = 0.45F;
    private static final float RING_LIFT = 0.04F;
    private static final int RING_SECTORS = 56;
    private static final float CLIMB_CORE = 0.05F;
    private static final float CLIMB_HALO = 0.22F;
    private static final float FLASH_WHITE = 1.0F;
    /**
     * ARGB colour that flashTint blends toward; only its red, green and blue channels are read.
     */
    private static final int FLASH_TINT = 0xFFC08CFF;
    /**
     * Emission level at full flash; flashLight scales it by the flash strength and rounds.
     */
    private static final int FLASH_LIGHT = 15;
    private static final float BURST_SHARE = 0.75F;
    private static final int SPARKS = 14;
    private static final double SPARK_SPEED = 0.12;
    /**
     * Distances in blocks for near(): glow is hidden within 0.7 of the camera and fully shown from
     * 2.0 on.
     */
    private static final double FADE_FROM = 0.7;
    private static final double FADE_TO = 2.0;

    /**
     * Active turns by entity id. onState replaces entries and render reads them, along with the
     * sparked flag on each Turn.
     */
    private static final Map<Integer, Turn> turns = new ConcurrentHashMap<>();

    private CubeDeformedTurn() {}

    /**
     * Both hooks have to be registered for the effect to show: the listener fills turns, and the
     * render hook draws them.
     */
    static void init() {
        ModState.listen(KEY, CubeDeformedTurn::onState);
        LevelRenderEvents.COLLECT_SUBMITS.register(CubeDeformedTurn::render);
    }

    /**
     * Declares a per-object slot for a flash and a reveal value, as produced by flash() and
     * reveal().
     */
    public interface Tagged {
        void lgfSs1$setCubeTurn(float flash, float reveal);

        float lgfSs1$cubeTurnFlash();

        float lgfSs1$cubeTurnReveal();
    }

    private static final class Turn {
        final long start;
        /**
         * Set once the sparks have been spawned for this start tick, so render emits them only
         * once per Turn.
         */
        boolean sparked;

        Turn(long start) {
            this.start = start;
        }
    }

    /**
     * Rebuilds the set of turns from the state string. Entries without a colon, or with numbers
     * that fail to parse, are skipped, and parts after the second are ignored. For example,
     * "12:500,7:x" keeps only entity 12 at tick 500.
     */
    private static void onState(String state) {
        Map<Integer, Long> listed = new HashMap<>();
        if (!state.isEmpty()) {
            for (String entry : state.split(",")) {
                String[] parts = entry.split(":");
                if (parts.length < 2) continue;
                try {
                    listed.put(
                            Integer.parseInt(parts[0].trim()),
                            Long.parseLong(parts[1].trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
        // Drops turns for ids that are no longer listed before adding new ones.
        turns.keySet().retainAll(listed.keySet());
        listed.forEach((id, start) -> {
            Turn known = turns.get(id);
            // An unchanged start keeps the existing Turn, and with it its sparked flag. A new
            // start replaces the Turn, so sparks fire again.
            if (known == null || known.start != start) turns.put(id, new Turn(start));
        });
    }

    /** Age in ticks since the turn started, or NaN when no turn is running. */
    public static float age(int entityId, float partialTick) {
        // Fast path for the common case, where no turn is running.
        if (turns.isEmpty()) return Float.NaN;
        Turn turn = turns.get(entityId);
        ClientLevel level = Minecraft.getInstance().level;
        if (turn == null || level == null) return Float.NaN;
        // A start tick later than the level's game time is clamped to age 0 rather than going
        // negative.
        float age = Math.max(0.0F, (float) (level.getGameTime() - turn.start) + partialTick);
        return age < TOTAL_TICKS ? age : Float.NaN;
    }

    /**
     * Checks at the whole tick (partial 0), so it is true from the start tick through tick 15.
     */
    public static boolean turning(int entityId) {
        return !Float.isNaN(age(entityId, 0.0F));
    }

    /**
     * True during the ring phase (age below 10); a NaN age compares false.
     */
    public static boolean holding(float age) {
        return age < RING_TICKS;
    }

    /**
     * Zero before tick 10, then falls quadratically over 6 ticks: age 10 gives 1, and age 13 gives
     * s = 0.5, so (0.5)² = 0.25; from age 16 it is 0.
     */
    public static float flash(float age) {
        if (Float.isNaN(age) || age < RING_TICKS) return 0.0F;
        float s = (age - RING_TICKS) / FLASH_TICKS;
        return s >= 1.0F ? 0.0F : (1.0F - s) * (1.0F - s);
    }

    /**
     * NaN means no turn, so the model is fully shown (1). Before tick 10 it is 0, and it then
     * rises linearly: age 13 gives (13 - 10) / 6 = 0.5.
     */
    public static float reveal(float age) {
        return Float.isNaN(age) ? 1.0F : Mth.clamp((age - RING_TICKS) / RISE_TICKS, 0.0F, 1.0F);
    }

    /**
     * Leaves the light unchanged when there is no flash; otherwise it passes round(15 * flash) as
     * emission, so flash 0.25 gives 4.
     */
    public static int flashLight(int lightCoords, float flash) {
        if (flash <= 0.0F) return lightCoords;
        return LightCoordsUtil.lightCoordsWithEmission(lightCoords, Math.round(FLASH_LIGHT * flash));
    }

    /** Raises the overlay's white-flash coordinate by the flash strength. */
    public static int flashOverlay(int overlayCoords, float flash) {
        // The low 16 bits carry the white-flash u coordinate and the high bits carry v. Taking the
        // max keeps an already stronger white from being lowered.
        if (flash <= 0.0F) return overlayCoords;
        int white = Math.max(overlayCoords & 0xFFFF,
                OverlayTexture.u(Math.min(1.0F, flash * FLASH_WHITE)));
        return OverlayTexture.pack(white, overlayCoords >>> 16);
    }

    public static int flashTint(int color, float flash) {
        if (flash <= 0.0F) return color;
        // The square root makes the tint outlast the flash: flash 0.25 still tints at a share of
        // 0.5.
        float tint = (float) Math.sqrt(flash);
        return ARGB.multiply(color, ARGB.color(255,
                channel(ARGB.red(FLASH_TINT), tint),
                channel(ARGB.green(FLASH_TINT), tint),
                channel(ARGB.blue(FLASH_TINT), tint)));
    }

    /**
     * Interpolates from 255 toward the tint channel, so share 0 leaves the colour unchanged under
     * ARGB.multiply. For red 0xC0 = 192 at share 0.5: 255 - 63 * 0.5 = 223.5, which rounds to 224.
     */
    private static int channel(int tinted, float share) {
        return Math.round(255.0F + (tinted - 255) * share);
    }

    /** Submit the already-transitioned model bottom-up, exposing only reveal share. */
    public static <S> void submitRising(SubmitNodeCollector collector, PoseStack poseStack,
            RenderType type, Model<? super S> model, S state, int light, int overlay,
            int color, float reveal) {
        // Rendering is deferred into the custom-geometry callback. There, a fresh PoseStack is set
        // to the callback's pose, the model is posed and written into the Rising buffer, and then
        // flushed with the inverted pose so heights can be measured in model space.
        collector.submitCustomGeometry(poseStack, type, (pose, target) -> {
            PoseStack stack = new PoseStack();
            stack.last().set(pose);
            Rising rising = new Rising(target);
            model.setupAnim(state);
            model.renderToBuffer(stack, rising, light, overlay, color);
            rising.flush(new Matrix4f(pose.pose()).invert(), reveal);
        });
    }

    /**
     * Buffers the model's full vertices, then passes on only the quads whose
     * mean model-space height lies below the reveal front.
     */
    private static final class Rising implements VertexConsumer {
        /**
         * Per-vertex layout in the two parallel arrays; both arrays start with room for 256
         * vertices.
         */
        private static final int FLOATS = 8; // pos3,uv2,normal3
        private static final int INTS = 3;   // color,overlay,light
        private final VertexConsumer target;
        private float[] floats = new float[FLOATS * 256];
        private int[] ints = new int[INTS * 256];
        private int count;

        Rising(VertexConsumer target) {
            this.target = target;
        }

        @Override
        public void addVertex(float x, float y, float z, int color, float u, float v,
                int overlay, int light, float nx, float ny, float nz) {
            // Both arrays double together, which keeps their capacities matched at floats.length /
            // 8 == ints.length / 3 vertices.
            if ((count + 1) * FLOATS > floats.length) {
                floats = Arrays.copyOf(floats, floats.length * 2);
                ints = Arrays.copyOf(ints, ints.length * 2);
            }
            int f = count * FLOATS;
            int i = count * INTS;
            floats[f++] = x;
            floats[f++] = y;
            floats[f++] = z;
            floats[f++] = u;
            floats[f++] = v;
            floats[f++] = nx;
            floats[f++] = ny;
            floats[f] = nz;
            ints[i++] = color;
            ints[i++] = overlay;
            ints[i] = light;
            count++;
        }

        /**
         * Treats every 4 buffered vertices as one quad, and drops any trailing incomplete group.
         * Each vertex is mapped back through toModel, and its negated y becomes its height. The
         * front is placed at the reveal share between the lowest and highest height. For example,
         * heights from 0 to 2 at reveal 0.25 give a front of 0.5, so a quad with a mean of 0.4 is
         * emitted and one with a mean of 0.6 is skipped.
         */
        void flush(Matrix4f toModel, float reveal) {
            int vertices = count - (count % 4);
            if (vertices == 0) return;
            float[] heights = new float[vertices];
            Vector3f scratch = new Vector3f();
            float low = Float.POSITIVE_INFINITY;
            float high = Float.NEGATIVE_INFINITY;
            for (int n = 0; n < vertices; n++) {
                int f = n * FLOATS;
                float height = -toModel.transformPosition(
                        floats[f], floats[f + 1], floats[f + 2], scratch).y;
                heights[n] = height;
                low = Math.min(low, height);
                high = Math.max(high, height);
            }
            float front = low + reveal * (high - low);
            for (int n = 0; n < vertices; n += 4) {
                float middle = (heights[n] + heights[n + 1]
                        + heights[n + 2] + heights[n + 3]) * 0.25F;
                if (middle > front) continue;
                for (int k = n; k < n + 4; k++) {
                    int f = k * FLOATS;
                    int i = k * INTS;
                    target.addVertex(floats[f], floats[f + 1], floats[f + 2],
                            ints[i], floats[f + 3], floats[f + 4],
                            ints[i + 1], ints[i + 2],
                            floats[f + 5], floats[f + 6], floats[f + 7]);
                }
            }
        }

        /**
         * These calls go straight to the target without buffering, so only vertices added through
         * the full-vertex overload above are filtered by height.
         */
        @Override
        public VertexConsumer addVertex(float x, float y, float z) {
            return target.addVertex(x, y, z);
        }

        @Override
        public VertexConsumer setColor(int red, int green, int blue, int alpha) {
            return target.setColor(red, green, blue, alpha);
        }

        @Override
        public VertexConsumer setColor(int argb) {
            return target.setColor(argb);
        }

        @Override
        public VertexConsumer setUv(float u, float v) {
            return target.setUv(u, v);
        }

        @Override
        public VertexConsumer setUv1(int u, int v) {
            return target.setUv1(u, v);
        }

        @Override
        public VertexConsumer setUv2(int u, int v) {
            return target.setUv2(u, v);
        }

        @Override
        public VertexConsumer setNormal(float x, float y, float z) {
            return target.setNormal(x, y, z);
        }

        @Override
        public VertexConsumer setLineWidth(float width) {
            return target.setLineWidth(width);
        }
    }

    /**
     * Per-frame snapshot of one turn, so the deferred geometry callback does not read the live map
     * or the entities.
     */
    private record Drawn(Vec3 feet, float width, float height, float age) {}

    private static void render(LevelRenderContext context) {
        if (turns.isEmpty()) return;
        Minecraft minecraft = Minecraft.getInstance();
        ClientLevel level = minecraft.level;
        if (level == null) return;
        // The partial tick is used both for the age and for the interpolated entity position, so
        // the effect tracks the entity smoothly between ticks.
        float partial = minecraft.getDeltaTracker().getGameTimeDeltaPartialTick(false);
        List<Drawn> drawn = new ArrayList<>();
        for (Map.Entry<Integer, Turn> entry : turns.entrySet()) {
            float age = age(entry.getKey(), partial);
            if (Float.isNaN(age)) continue;
            Entity entity = level.getEntity(entry.getKey());
            // Entities that are missing, not living, or off the team are skipped for drawing, but
            // their turn stays in the map until it expires or is delisted.
            if (!(entity instanceof LivingEntity living) || !violet(living)) continue;
            Drawn turn = new Drawn(entity.getPosition(partial),
                    entity.getBbWidth(), entity.getBbHeight(), age);
            drawn.add(turn);
            // Sparks fire on the first rendered frame at age 10 or later. That is the
            // ring-to-flash handover, and the flag stops any repeats.
            if (age >= RING_TICKS && !entry.getValue().sparked) {
                entry.getValue().sparked = true;
                sparks(level, turn, entry.getKey());
            }
        }
        if (drawn.isEmpty()) return;
        Vec3 camera = context.levelState().cameraRenderState.pos;
        // All turns are drawn in one CubeGlow geometry submission for this frame.
        context.submitNodeCollector().submitCustomGeometry(context.poseStack(), CubeGlow.type(),
                (pose, target) -> {
                    for (Drawn turn : drawn) {
                        draw(target, pose, camera, turn);
                    }
                });
    }

    private static boolean violet(LivingEntity entity) {
        // Only entities on the deformed-cube team get the effect.
        Team team = entity.getTeam();
        return team != null && "ss1_cube_deformed".equals(team.getName());
    }

    /**
     * The ring phase shrinks the radius along t², so at age 5 (t = 0.5) with end 0.36 the radius
     * is 2.5 + 0.25 * (0.36 - 2.5) ≈ 1.97. Alpha ramps in over the first 2 ticks, grows from 0.7
     * to 1.0 times the near fade, and the wall fades by 1 - t⁴.
     */
    private static void draw(VertexConsumer buffer, PoseStack.Pose pose,
            Vec3 camera, Drawn turn) {
        float end = Math.max(RING_END_MIN, turn.width() * 0.5F * RING_END_SHARE);
        Vec3 ground = turn.feet().add(0.0, RING_LIFT, 0.0);
        if (turn.age() < RING_TICKS) {
            float t = turn.age() / RING_TICKS;
            float radius = Mth.lerp(t * t, RING_START_RADIUS, end);
            float alpha = Mth.clamp(turn.age() / RING_APPEAR_TICKS, 0.0F, 1.0F)
                    * (0.7F + 0.3F * t) * near(ground, camera);
            ring(buffer, pose, camera, ground, radius, alpha, RING_CORE, RING_TRAIL);
            wall(buffer, pose, camera, ground, radius,
                    alpha * (1.0F - t * t * t * t));
            return;
        }

        // The climb phase puts a ring of the final radius at reveal * height above the feet,
        // fading by 1 - reveal², and adds the burst.
        float reveal = reveal(turn.age());
        Vec3 front = turn.feet().add(0.0, RING_LIFT + reveal * turn.height(), 0.0);
        ring(buffer, pose, camera, front, end, (1.0F - reveal * reveal)
                * near(front, camera), CLIMB_CORE, CLIMB_HALO);
        burst(buffer, pose, camera, turn);
    }

    private static void ring(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera,
            Vec3 center, float radius, float alpha, float core, float trail) {
        // Near-invisible rings are not emitted at all.
        if (alpha <= 0.005F) return;
        Vec3 right = new Vec3(1.0, 0.0, 0.0);
        Vec3 forward = new Vec3(0.0, 0.0, 1.0);
        // Each disc takes three radii with matching alphas that peak at the ring radius. The wide
        // violet glow trails outward at 0.6 alpha, and the thin lilac line on top reaches full
        // alpha.
        CubeGlow.disc(buffer, pose, camera, center, right, forward,
                new float[] {Math.max(0.0F, radius - core * 2.0F), radius, radius + trail},
                new float[] {0.0F, 0.6F * alpha, 0.0F},
                VIOLET[0], VIOLET[1], VIOLET[2], RING_SECTORS);
        CubeGlow.disc(buffer, pose, camera, center, right, forward,
                new float[] {Math.max(0.0F, radius - core), radius, radius + core},
                new float[] {0.0F, alpha, 0.0F},
                LILAC[0], LILAC[1], LILAC[2], RING_SECTORS);
    }

    private static void wall(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera,
            Vec3 center, float radius, float alpha) {
        if (alpha <= 0.005F) return;
        // Each wall quad runs from alpha 0.45 * alpha at the floor to 0 at 0.45 blocks up, giving
        // a vertical fade.
        float bottom = RING_WALL * alpha;
        for (int s = 0; s < RING_SECTORS; s++) {
            // 56 sectors, each about 6.4 degrees of arc.
            double a0 = (float) Math.PI * 2.0F * s / RING_SECTORS;
            double a1 = (float) Math.PI * 2.0F * (s + 1) / RING_SECTORS;
            Vec3 p0 = center.add(Math.cos(a0) * radius, 0.0, Math.sin(a0) * radius);
            Vec3 p1 = center.add(Math.cos(a1) * radius, 0.0, Math.sin(a1) * radius);
            CubeGlow.quad(buffer, pose, camera, p0, bottom, p1, bottom,
                    p1.add(0.0, RING_WALL, 0.0), 0.0F,
                    p0.add(0.0, RING_WALL, 0.0), 0.0F,
                    VIOLET[0], VIOLET[1], VIOLET[2]);
        }
    }

    private static void burst(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera,
            Drawn turn) {
        // Drawn only while flash() is visible, which means during ticks 10 to 16.
        float flash = flash(turn.age());
        if (flash <= 0.005F) return;
        Vec3 at = turn.feet().add(0.0, turn.height() * 0.5F, 0.0);
        float shown = flash * near(at, camera);
        // The burst grows as the flash fades. For height 1.8 and width 0.6, the radius goes from
        // 0.75 * 1.8 * 0.75 ≈ 1.01 at flash 1 to 0.75 * 1.8 * 1.15 ≈ 1.55 as the flash tends to 0.
        float radius = BURST_SHARE * Math.max(turn.height(), turn.width())
                * (1.15F - 0.4F * flash);
        Vec3[] plane = facing(camera, at);
        CubeGlow.disc(buffer, pose, camera, at, plane[0], plane[1],
                new float[] {0.0F, radius * 0.35F, radius},
                new float[] {0.55F * shown, 0.30F * shown, 0.0F},
                PALE[0], PALE[1], PALE[2], 28);
        CubeGlow.disc(buffer, pose, camera, at, plane[0], plane[1],
                new float[] {radius * 0.5F, radius * 0.95F, radius * 1.35F},
                new float[] {0.0F, 0.45F * shown, 0.0F},
                VIOLET[0], VIOLET[1], VIOLET[2], 28);
    }

    private static void sparks(ClientLevel level, Drawn turn, int entityId) {
        // Seeded by entity id, so the same entity always gets the same spread.
        Random random = new Random(entityId * 2654435761L);
        for (int i = 0; i < SPARKS; i++) {
            // Each spark starts on a circle of half the entity width around the feet, at 15 to 95
            // percent of its height. It moves outward along the same angle and slightly upward.
            double angle = random.nextDouble() * (float) Math.PI * 2.0F;
            double dx = Math.cos(angle);
            double dz = Math.sin(angle);
            Vec3 at = turn.feet().add(dx * turn.width() * 0.5, turn.height()
                    * (0.15 + 0.8 * random.nextDouble()), dz * turn.width() * 0.5);
            double speed = SPARK_SPEED * (0.6 + 0.8 * random.nextDouble());
            level.addParticle(ParticleTypes.REVERSE_PORTAL,
                    at.x, at.y, at.z, dx * speed,
                    0.03 + 0.05 * random.nextDouble(), dz * speed);
        }
    }

    /**
     * Builds two axes across the line of sight for a camera-facing disc. A zero view falls back to
     * +z, and a nearly vertical view (|y| ≥ 0.95) uses +x as the right axis.
     */
    private static Vec3[] facing(Vec3 camera, Vec3 at) {
        Vec3 view = at.subtract(camera);
        view = view.lengthSqr() < 1.0E-8 ? new Vec3(0.0, 0.0, 1.0) : view.normalize();
        Vec3 right = Math.abs(view.y) < 0.95
                ? view.cross(new Vec3(0.0, 1.0, 0.0)).normalize()
                : new Vec3(1.0, 0.0, 0.0);
        return new Vec3[] {right, right.cross(view).normalize()};
    }

    /**
     * Smoothstep over distance: at 0.7 or less it gives 0, at 2.0 or more it gives 1, and at 1.35
     * it gives t = 0.5, so 0.5.
     */
    private static float near(Vec3 point, Vec3 camera) {
        double distance = point.distanceTo(camera);
        float t = (float) Mth.clamp((distance - FADE_FROM) / (FADE_TO - FADE_FROM),
                0.0, 1.0);
        return t * t * (3.0F - 2.0F * t);
    }
}
