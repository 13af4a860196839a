/*
 * Chooses sizes from arrays of [width, height] pairs. computeFrameIndices searches, widest first,
 * for a size no wider than the target width with an exact 16:9 ratio. If none exists, it falls
 * back to the size whose width is nearest the target. computeFrameWeights hands its pairs to
 * OrientationUtils.pickClosestSize along with the tolerance field. Both paths sort clones of the
 * outer array, so the caller's order is kept.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class PreviewSizeStrategy implements VideoStrategy {

    public static transient volatile IpChange $ipChange;

    private final int targetWidth;
    private final float aspectRatio; // width/height
    /**
     * Passed to pickClosestSize, which scores against 30 * 1000 = 30000.
     */
    private int tolerance = 30;

    /**
     * The aspect ratio is fixed at 16/9f; only the width target varies, for example 1280 from
     * BaseCameraController.
     */
    public PreviewSizeStrategy(int targetWidth) {
        this.aspectRatio = 16 / 9f;
        this.targetWidth = targetWidth;
    }

    @Override
    public int[] computeFrameIndices(int[][] supportFrameSet) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("a.([[I)[I", new Object[]{this, supportFrameSet});
        }
        return findBestSize(supportFrameSet);
    }

    @Override
    public int[] computeFrameWeights(int[][] weights) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("b.([[I)[I", new Object[]{this, weights});
        }
        // Returns the pair with the highest getAspectScore; an empty array throws
        // ArrayIndexOutOfBoundsException at sorted[0].
        return OrientationUtils.pickClosestSize(tolerance, weights);
    }

    /**
     * Sorts in place by ascending height; Arrays.sort on objects is stable, so equal heights keep
     * their earlier order.
     */
    private static void sortByHeight(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.([[I)V", new Object[]{sizes});
            return;
        }
        Arrays.sort(sizes, new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;
            @Override
            public int compare(int[] a, int[] b) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                }
                return a[1] -b[1];
            }
        });
    }

    /**
     * Sorts in place by descending width, comparing b[0] - a[0].
     */
    private static void sortByWidth(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.([[I)V", new Object[]{sizes});
            return;
        }
        Arrays.sort(sizes, new Comparator<int[]>() {
            public static transient volatile IpChange $ipChange;
            @Override
            public int compare(int[] a, int[] b) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                }
                return b[0] - a[0];
            }
        });
    }

    private int[] findBestSize(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("e.([[I)[I", new Object[]{this, sizes});
        }
        // Because the outer array is cloned, the sorts below never reorder the caller's array; the
        // inner pairs are shared.
        int[][] sorted = sizes.clone();
        // Widest first
        sortByWidth(sorted);
        // Take the first resolution not wider than the target with a 16:9 aspect ratio.
        int minDiffWithTargetWidth = -1;
        // Widths only shrink along sorted, so the gap to the target only grows. A size whose gap
        // equals the recorded one is tested as well.
        for (int i = 0; i < sorted.length; i++) {
            int[] size = sorted[i];
            int width = size[0];
            int height = size[1];
            if (width <= this.targetWidth) {
                // Exact width match or first candidate
                if ((this.targetWidth - width == 0) || minDiffWithTargetWidth == -1) {
                    minDiffWithTargetWidth = this.targetWidth - width;
                    // Float.compare needs an exact match. Example with target 1280 and sizes
                    // 1280x960 and 1280x720: 1280/960 is about 1.333 and fails, then 1280/720
                    // gives the same float as 16/9f, so that size is returned.
                    if (Float.compare(this.aspectRatio, width / (float) height) == 0) {
                        return size;
                    }
                }
                else {
                    // Since widths only shrink, this test always passes, so every size not wider
                    // than the target gets the ratio check, widest first.
                    if (this.targetWidth - width >= minDiffWithTargetWidth) {
                        minDiffWithTargetWidth = this.targetWidth - width;
                        if (Float.compare(this.aspectRatio, width / (float) height) == 0) {
                            return size;
                        }
                    }
                }
            }
        }
        // No 16:9 match: fall back to the width nearest the target
        sortByHeight(sorted);
        // Example: from 1920x1080 and 1024x768 there is no 16:9 size at most 1280 wide, so the
        // width distances 640 and 256 make 1024x768 the result.
        return pickNearestWidth(sorted);
    }

    // 获取距离目标宽度差距最近的分辨率
    private int[] pickNearestWidth(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("f.([[I)[I", new Object[]{this, sizes});
        }
        // Collections.min keeps the first of equal minima, so after sortByHeight a tie in width
        // distance goes to the lower height; an empty array throws NoSuchElementException.
        return Collections.min(Arrays.asList(sizes),
                new Comparator<int[]>() {

                    public static transient volatile IpChange $ipChange;

                    @Override
                    public int compare(int[] a, int[] b) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, a, b})).intValue();
                        }
                        return widthDistance(a) - widthDistance(b);
                    }

                    private int widthDistance(int[] size) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            return ((Number) ipChange.ipc$dispatch("a.([I)I", new Object[]{this, size})).intValue();
                        }
                        // The gap is absolute, so sizes 200 wider and 200 narrower than the target
                        // rank the same.
                        return Math.abs(targetWidth - size[0]);
                    }
                });
    }

}
