/*
 * Picks one [width, height] row from a size table for the target width and aspect ratio.
 * computeFrameIndices runs findBestMatch, which scans a width-descending copy for a width at or
 * below targetValue whose width/height equals ratio exactly. If no row matches, it falls back to
 * findNearestTarget over a height-ascending order. computeFrameWeights instead passes the table
 * and limit to OrientationUtils.pickClosestSize. Every method hands the call to $ipChange when
 * that field is set.
 */
package com.taobao.android.publisher.modules.pick;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import app.core.OrientationUtils;
import app.core.VideoStrategy;

/**
 * 纯计算逻辑，实现 {@link VideoStrategy}
 */
public class ImageSizeSelector implements VideoStrategy {
    public static transient volatile IpChange $ipChange;

    /**
     * Set to 30 in the constructor and never changed here; only computeFrameWeights reads it.
     */
    private int limit;
    private final int targetValue;
    private final float ratio;

    public static int getTargetValue(ImageSizeSelector _this) {
        return _this.targetValue;
    }

    public ImageSizeSelector(final int targetValue, final float ratio) {
        this.limit = 30;
        this.targetValue = targetValue;
        this.ratio = ratio;
    }

    @Override
    public int[] computeFrameIndices(int[][] dimensions) {
        IpChange change = $ipChange;
        if (change != null) {
            return (int[]) change.ipc$dispatch("a.([[I)[I", new Object[]{this, dimensions});
        }
        return findBestMatch(dimensions);
    }

    @Override
    public int[] computeFrameWeights(int[][] dimensions) {
        IpChange change = $ipChange;
        if (change != null) {
            return (int[]) change.ipc$dispatch("b.([[I)[I", new Object[]{this, dimensions});
        }
        return OrientationUtils.pickClosestSize(limit, dimensions);
    }

    private static void sortBySecondAscending(int[][] sizes) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.([[I)V", new Object[]{sizes});
            return;
        }

        // Arrays.sort on objects is stable, so rows of equal height keep the width-descending
        // order left by findBestMatch, and that order settles ties in findNearestTarget.
        Arrays.sort(sizes, new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;

            public int compare(int[] a, int[] b) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Number) change.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                }

                return a[1] - b[1];
            }
        });
    }

    private static void sortByFirstDescending(int[][] sizes) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.([[I)V", new Object[]{sizes});
            return;
        }

        Arrays.sort(sizes, new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;

            public int compare(int[] a, int[] b) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Number) change.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                }

                return b[0] - a[0];
            }
        });
    }

    private int[] findBestMatch(int[][] sizes) {
        IpChange change = $ipChange;
        if (change != null) {
            return (int[]) change.ipc$dispatch("e.([[I)[I", new Object[]{this, sizes});
        }
        // Shallow clone: the sorts reorder only the copy, so the caller's row order is untouched,
        // though the row arrays themselves are shared.
        int[][] sortedSizes = sizes.clone();
        sortByFirstDescending(sortedSizes);

        // -1 means no width at or below the target has been seen yet; widths only fall after the
        // sort, so targetValue - w never shrinks along the scan.
        int previousDifference = -1;
        for (int i = 0; i < sortedSizes.length; i++) {
            int[] current = sortedSizes[i];

            int w = current[0];
            int h = current[1];

            if (w > targetValue) {
                continue;
            }

            // A row is tested against the ratio only if its gap is larger than the last kept gap,
            // so later rows repeating a width are skipped, while rows exactly at targetValue are
            // always tested. Example: target 720, ratio 0.5, rows 720x960, 640x480, 640x360.
            // 720x960 is tested and fails. 640x480 sets the gap to 80 and fails. 640x360 has gap
            // 80 again and is skipped.
            if (targetValue - w != 0) {
                // 如果min diff值为初始值
                if (previousDifference == -1) {
                    previousDifference = targetValue - w;
                } else if (targetValue - w > previousDifference) {
                    previousDifference = targetValue - w;
                } else {
                    continue;
                }
            } else {
                previousDifference = targetValue - w;
            }

            // 符合targetValue、且符合比例的，直接返回
            if (Float.compare(ratio, ((float) w) / h) == 0) {
                return current;
            }
        }

        // 绝对值最接近的尺寸
        sortBySecondAscending(sortedSizes);
        return findNearestTarget(sortedSizes);
    }

    private int[] findNearestTarget(int[][] listSizes) {
        IpChange change = $ipChange;
        if (change != null) {
            return (int[]) change.ipc$dispatch("f.([[I)[I", new Object[]{this, listSizes});
        }
        // Collections.min keeps the first of equal rows, so among equal width gaps the
        // lower-height row wins; an empty table throws NoSuchElementException here.
        return Collections.min(Arrays.asList(listSizes), new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;

            public int compare(int[] a, int[] b) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Number) change.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                }

                return distanceToTarget(a) - distanceToTarget(b);
            }

            private int distanceToTarget(int[] a) {
                IpChange change = $ipChange;
                if (change != null) {
                    return ((Number) change.ipc$dispatch("a.([I)I", new Object[]{this, a})).intValue();
                }

                return Math.abs(ImageSizeSelector.getTargetValue(ImageSizeSelector.this) - a[0]);
            }
        });
    }

}
