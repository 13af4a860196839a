/*
 * Chooses, from an array of {width, height} pairs, the pair whose area is closest to a requested
 * size. It prefers pairs within 0.5% of a requested aspect ratio and falls back to all pairs when
 * none match. When the static $ipChange field holds an IpChange, each method passes its arguments
 * to ipc$dispatch and returns that result instead of its own.
 */
package com.taobao.taopai.business.util;

import com.android.alibaba.ip.runtime.IpChange;

public class AspectRatioUtils {

    public static volatile transient IpChange $ipChange;

    public static int[] findClosestSize(int[][] sizes, int[] requestedSize, float requestedAspectRatio) {
        IpChange $ipChange = AspectRatioUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (int[]) $ipChange.ipc$dispatch("a.([[I[IF)[I", new Object[]{sizes, requestedSize, new Float(requestedAspectRatio)});
        }
        int[] size = findClosestSizeWithRatio(sizes, requestedSize, requestedAspectRatio);
        // Null means no pair matched the ratio or the array is empty; an empty array makes the
        // fallback return null as well.
        if (size == null) {
            size = findClosestSizeNoRatio(sizes, requestedSize);
        }
        return size;
    }

    private static int[] findClosestSizeWithRatio(int[][] sizes, int[] requestedSize, float requestedAspectRatio) {
        IpChange $ipChange = AspectRatioUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (int[]) $ipChange.ipc$dispatch("b.([[I[IF)[I", new Object[]{sizes, requestedSize, new Float(requestedAspectRatio)});
        }
        float bestFitness = 0;
        int[] bestSize = null;

        final int requestedArea = requestedSize[0] * requestedSize[1];

        for (int[] orderedSize : sizes) {
            if (requestedAspectRatio > 0) {
                if (isRatioMatch(orderedSize, requestedAspectRatio)) {
                    // pass
                } else {
                    continue;
                }
            }

            // Fitness is the smaller area over the larger, so it lies in (0, 1]. For a 1280x720
            // request (area 921600), 1920x1080 scores 0.444 and 960x540 scores 0.5625, so the
            // smaller pair wins.
            final int varea = orderedSize[0] * orderedSize[1];
            float sizeDiffFactor;
            if (varea > requestedArea) {
                sizeDiffFactor = (float) requestedArea / (float) varea;
            } else {
                sizeDiffFactor = (float) varea / (float) requestedArea;
            }
            // The strict comparison keeps the first of equally fit pairs, and a pair with fitness
            // 0 (a zero area) is never chosen.
            if (sizeDiffFactor > bestFitness) {
                bestFitness = sizeDiffFactor;
                bestSize = orderedSize;
            }
        }
        return bestSize;
    }

    private static int[] findClosestSizeNoRatio(int[][] sizes, int[] requestedSize) {
        IpChange $ipChange = AspectRatioUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (int[]) $ipChange.ipc$dispatch("a.([[I[I)[I", new Object[]{sizes, requestedSize});
        }
        return findClosestSizeWithRatio(sizes, requestedSize, 0.0f);
    }

    public static boolean isRatioMatch(int[] size, float aspectRatio) {
        IpChange $ipChange = AspectRatioUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            return (Boolean) $ipChange.ipc$dispatch("a.([IF)Z", new Object[]{size, new Float(aspectRatio)});
        }
        float sizeRatio = (float) size[0] / (float) size[1];
        float delta = Math.abs(sizeRatio - aspectRatio);
        // The tolerance is relative: for a target of 1.7778, ratios within about ±0.0089 match.
        // The ratio must be positive, and the search only calls this method when it is above 0.
        return (delta / aspectRatio) < 0.005f;
    }

}
