// Stand-in for Blaze3D's VertexConsumer (not served here): only the members LGF SS1 calls.
package com.mojang.blaze3d.vertex;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int red, int green, int blue, int alpha);

    VertexConsumer setColor(int argb);

    VertexConsumer setUv(float u, float v);

    VertexConsumer setUv1(int u, int v);

    VertexConsumer setUv2(int u, int v);

    VertexConsumer setNormal(float x, float y, float z);

    VertexConsumer setLineWidth(float width);

    /** One whole vertex, chained through the per-element calls. */
    default void addVertex(float x, float y, float z, int color, float u, float v,
            int overlay, int light, float nx, float ny, float nz) {
        addVertex(x, y, z).setColor(color).setUv(u, v)
                .setUv1(overlay & 0xFFFF, overlay >>> 16)
                .setUv2(light & 0xFFFF, light >>> 16)
                .setNormal(nx, ny, nz);
    }
}
