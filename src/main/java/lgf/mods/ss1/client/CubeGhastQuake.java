/*
 * Shakes the camera while the server state under the "cube.quake" key describes a running quake.
 * onState turns "startTick,ticks,strength" into a wall-clock Quake with random phases. shake()
 * then computes yaw, pitch and lift offsets from it each time it is called, and clears the Quake
 * once its duration has passed.
 */
package lgf.mods.ss1.client;

import java.util.concurrent.ThreadLocalRandom;

import lgf.mods.core.net.ModState;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.Util;

/** Camera shake driven by server state, fading out over the given ticks. */
public final class CubeGhastQuake {
    /**
     * Value format is "startTick,durationTicks,strength"; an empty value stops the shake.
     */
    public static final String KEY = "cube.quake";
    private static final float YAW_DEGREES = 1.2F;
    private static final float PITCH_DEGREES = 1.8F;
    private static final float LIFT = 0.06F;
    /**
     * Three pairs of frequencies in cycles per second, one pair for each of yaw, pitch and lift.
     */
    private static final float[] FREQUENCIES = {11.0F, 23.0F, 13.0F, 19.0F, 9.0F, 17.0F};
    /**
     * Volatile: set by the state listener and cleared from shake, possibly on different threads.
     * Both write under the class lock, so shake clears only the quake it read.
     */
    private static volatile Quake quake;

    private record Quake(long startNanos, long durationNanos, float strength, float[] phases) {}

    private CubeGhastQuake() {}

    public static void init() {
        ModState.listen(KEY, CubeGhastQuake::onState);
    }

    /**
     * Malformed or non-positive values, or a quake that is already over, leave the current quake
     * unchanged. A late arrival is backdated at 50 ms per tick. For example, start 100 seen at
     * tick 103 with 20 ticks gives a start 150 ms in the past and a duration of 1 s.
     */
    private static synchronized void onState(String value) {
        if (value.isEmpty()) {
            quake = null;
            return;
        }
        String[] parts = value.split(",");
        if (parts.length < 3) return;
        long start;
        int ticks;
        float strength;
        try {
            start = Long.parseLong(parts[0].trim());
            ticks = Integer.parseInt(parts[1].trim());
            strength = Float.parseFloat(parts[2].trim());
        } catch (NumberFormatException ignored) {
            return;
        }
        ClientLevel level = Minecraft.getInstance().level;
        if (level == null || ticks <= 0 || strength <= 0.0F) return;
        long late = Math.max(0L, level.getGameTime() - start);
        if (late >= ticks) return;
        float[] phases = new float[FREQUENCIES.length];
        for (int i = 0; i < phases.length; i++) {
            phases[i] = ThreadLocalRandom.current().nextFloat() * (float) (Math.PI * 2.0);
        }
        quake = new Quake(Util.getNanos() - late * 50_000_000L,
                ticks * 50_000_000L, strength, phases);
    }

    /** yaw, pitch, lift. Returns false, allocates nothing, when idle. */
    public static boolean shake(float[] out) {
        // Reads the volatile field once, so the checks and the math below all use the same Quake.
        Quake current = quake;
        if (current == null) return false;
        long elapsed = Util.getNanos() - current.startNanos();
        if (elapsed >= current.durationNanos()) {
            synchronized (CubeGhastQuake.class) {
                if (quake == current) quake = null;
            }
            return false;
        }
        // Fade is quadratic in the remaining time. Halfway through, the amplitude is 0.25 *
        // strength, further scaled by the screen-effect setting, and a setting of 0 turns the
        // shake off.
        float fade = 1.0F - (float) elapsed / current.durationNanos();
        float distortion = Minecraft.getInstance().options
                .screenEffectScale().get().floatValue();
        float amplitude = current.strength() * fade * fade * distortion;
        if (amplitude <= 0.0F) return false;
        float seconds = elapsed / 1_000_000_000.0F;
        out[0] = YAW_DEGREES * amplitude * wave(current, seconds, 0);
        out[1] = PITCH_DEGREES * amplitude * wave(current, seconds, 1);
        out[2] = LIFT * amplitude * wave(current, seconds, 2);
        return true;
    }

    /**
     * Blends two sines weighted 0.6 and 0.4, so the result stays within -1 to 1 before scaling.
     */
    private static float wave(Quake quake, float seconds, int axis) {
        int i = axis * 2;
        return 0.6F * Mth.sin(FREQUENCIES[i] * (float) (Math.PI * 2.0) * seconds + quake.phases()[i])
                + 0.4F * Mth.sin(FREQUENCIES[i + 1] * (float) (Math.PI * 2.0) * seconds
                + quake.phases()[i + 1]);
    }
}
