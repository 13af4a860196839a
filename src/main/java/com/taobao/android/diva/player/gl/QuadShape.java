/*
 * Describes a full-screen rectangle as a GLShape: four corner vertices, two triangles that index
 * them, a vertex count and a fill color. Whenever the static $ipChange is non-null, every getter
 * forwards to its ipc$dispatch with this instance and returns that result instead of running its
 * own body.
 */
package com.taobao.android.diva.player.gl;

import android.graphics.Color;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class QuadShape extends GLShape {
    public static transient volatile IpChange $ipChange;

    /**
     * Corners are in x, y, z order at the edges of the -1..1 range with z at 0, listed as
     * top-left, bottom-left, bottom-right, top-right. getVertices hands out this shared array, so
     * writing to it changes every QuadShape.
     */
    public static float VERTICES[] = {
            -1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f,
            1.0f, 1.0f, 0.0f
    };

    @Override
    public short[] getIndices() {
        IpChange change = $ipChange;
        if (change != null) {
            return (short[]) change.ipc$dispatch("e.()[S", new Object[]{this});
        }
        // Two counter-clockwise triangles share the 0–2 diagonal: (top-left, bottom-left,
        // bottom-right) and (top-left, bottom-right, top-right).
        return new short[]{0, 1, 2, 0, 2, 3};
    }

    @Override
    public float[] getVertices() {
        IpChange change = $ipChange;
        if (change != null) {
            return (float[]) change.ipc$dispatch("f.()[F", new Object[]{this});
        }
        return VERTICES;
    }

    @Override
    public int getVertexCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("h.()I", new Object[]{this})).intValue();
        }
        // Matches the four xyz triples in VERTICES and must change together with that array.
        return 4;
    }

    @Override
    public int getColor() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        // Opaque white, ARGB 0xFFFFFFFF, which parseColor returns as the int -1.
        return Color.parseColor("#ffffffff");
    }

    /**
     * Always throws InstantReloadException naming the requested method and its hash code. It never
     * dispatches anywhere.
     */
    public static Object ipc$super(QuadShape self, String methodName, Object... args) throws InstantReloadException {
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/diva/player/gl/c"));
    }
}
