package lgf.mods.ss1.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.rendertype.RenderType;
import net.minecraft.client.renderer.rendertype.RenderTypes;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

/** Additive glow geometry in world space: coloured quads and flat discs, drawn camera-relative. */
public final class CubeGlow {
    private CubeGlow() {}

    /** Position-colour geometry, blended additively. */
    public static RenderType type() {
        return RenderTypes.lightning();
    }

    /** Four corners in order, each with its own alpha. */
    public static void quad(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera,
            Vec3 p0, float a0, Vec3 p1, float a1, Vec3 p2, float a2, Vec3 p3, float a3,
            float r, float g, float b) {
        vertex(buffer, pose, camera, p0, r, g, b, a0);
        vertex(buffer, pose, camera, p1, r, g, b, a1);
        vertex(buffer, pose, camera, p2, r, g, b, a2);
        vertex(buffer, pose, camera, p3, r, g, b, a3);
    }

    /**
     * A flat disc in the plane of right and forward, cut into equal sectors. Each neighbouring pair
     * of radii gives one band, fading from the alpha of its inner radius to that of its outer.
     */
    public static void disc(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera, Vec3 center,
            Vec3 right, Vec3 forward, float[] radii, float[] alphas, float r, float g, float b,
            int sectors) {
        for (int s = 0; s < sectors; s++) {
            double a0 = Math.PI * 2.0 * s / sectors;
            double a1 = Math.PI * 2.0 * (s + 1) / sectors;
            double cos0 = Math.cos(a0);
            double sin0 = Math.sin(a0);
            double cos1 = Math.cos(a1);
            double sin1 = Math.sin(a1);
            for (int i = 0; i + 1 < radii.length; i++) {
                quad(buffer, pose, camera,
                        at(center, right, forward, cos0, sin0, radii[i]), alphas[i],
                        at(center, right, forward, cos1, sin1, radii[i]), alphas[i],
                        at(center, right, forward, cos1, sin1, radii[i + 1]), alphas[i + 1],
                        at(center, right, forward, cos0, sin0, radii[i + 1]), alphas[i + 1],
                        r, g, b);
            }
        }
    }

    private static Vec3 at(Vec3 center, Vec3 right, Vec3 forward, double cos, double sin,
            float radius) {
        double c = cos * radius;
        double s = sin * radius;
        return center.add(right.x * c + forward.x * s, right.y * c + forward.y * s,
                right.z * c + forward.z * s);
    }

    private static void vertex(VertexConsumer buffer, PoseStack.Pose pose, Vec3 camera, Vec3 point,
            float r, float g, float b, float a) {
        Vector3f at = pose.pose().transformPosition((float) (point.x - camera.x),
                (float) (point.y - camera.y), (float) (point.z - camera.z), new Vector3f());
        buffer.addVertex(at.x, at.y, at.z).setColor(Math.round(r * 255.0F),
                Math.round(g * 255.0F), Math.round(b * 255.0F), Math.round(a * 255.0F));
    }
}
