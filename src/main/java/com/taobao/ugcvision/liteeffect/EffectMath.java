/*
 * Static helpers for linear interpolation, two-point path building, float-based hash mixing,
 * clamping, frame-to-time conversion against a Composition, and bounds-checked lookups. Each
 * method stands alone except the time conversions, which clamp a frame to the composition's start
 * and end frames, turn it into a fraction of its frame count, and scale that by its duration.
 */
package com.taobao.ugcvision.liteeffect;

import android.graphics.Path;
import android.graphics.PointF;
import android.support.annotation.FloatRange;
import android.support.annotation.Nullable;

import java.util.List;

import app.core.Composition;

public class EffectMath {
    private static float defaultValue = -1.0F;

    /**
     * The range annotation is only a lint hint, so ratios outside 0..1 extrapolate; for example
     * start 10, end 20 and ratio 0.25 give 12.5.
     */
    public static double lerp(double start, double end, @FloatRange(from = 0.0D, to = 1.0D) double ratio) {
        return start + ratio * (end - start);
    }

    public static Path buildBezierPath(PointF bl, PointF tr, PointF it, PointF ot) {
        Path path = new Path();
        path.moveTo(bl.x, bl.y);
        // Tangents are offsets from their own endpoints, so a curve is drawn only when both exist
        // and at least one is nonzero.
        if (it != null && ot != null && (it.length() != 0.0F || ot.length() != 0.0F)) {
            path.cubicTo(bl.x + it.x, bl.y + it.y, tr.x + ot.x, tr.y + ot.y, tr.x, tr.y);
        } else {
            path.lineTo(tr.x, tr.y);
        }

        return path;
    }

    /**
     * Zero arguments are skipped rather than multiplied in, so they never zero the result; seed 2
     * gives 31*17*2 = 1054, and each product is truncated back to int.
     */
    public static int combineHash(float seed, float hash1, float multiplier0, float multiplier1) {
        int result = 17;
        if (seed != 0.0F) {
            result = (int) (31.0F * (float) result * seed);
        }

        if (hash1 != 0.0F) {
            result = (int) (result * 31 * hash1);
        }

        if (multiplier0 != 0.0F) {
            result = (int) (result * 31 * multiplier0);
        }

        if (multiplier1 != 0.0F) {
            result = (int) (result * 31 * multiplier1);
        }

        return result;
    }

    public static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    public static PointF addPoints(PointF point1, PointF point2) {
        return new PointF(point1.x + point2.x, point1.y + point2.y);
    }

    public static float toRatio(float frame, Composition comp) {
        return frame / (float) comp.getDurationFrames();
    }

    public static long toMicros(float frame, Composition comp) {
        // A frame of 50 in a 100-frame composition with duration 4000 yields 2000.
        return (long) (toRatio(clampToTrimRange(frame, comp), comp) * comp.getDuration());
    }

    public static long toClampedMicros(float frame, Composition comp) {
        return (long) (toRatio(clampToTrimBounds(frame, comp), comp) * comp.getDuration());
    }

    public static float clampToTrimRange(float frame, Composition comp) {
        return clamp(frame, comp.getStartFrame(), comp.getEndFrame());
    }

    public static float clampToTrimBounds(float frame, Composition comp) {
        return clamp(frame, (float) comp.getStartFrame(), (float) comp.getEndFrame());
    }

    @Nullable
    public static <T> T getOrNull(List<T> list, int index) {
        // Negative, out-of-range or null-list lookups return null instead of throwing.
        return index >= 0 && list != null && index < list.size() ? list.get(index) : null;
    }

    @Nullable
    public static <T> T getOrNull(T[] list, int index) {
        return index >= 0 && list != null && index < list.length ? list[index] : null;
    }
}
