/*
 * Picks one {width, height} pair from a list of candidate sizes on behalf of a VideoStrategy.
 * computeFrameIndices calls pickBest with the target width and ratio given to the constructor,
 * while computeFrameWeights hands the sizes to OrientationUtils.pickClosestSize with a fixed
 * target of 30. pickBest scans a copy from widest to narrowest for an exact ratio match among
 * sizes no wider than the target, then falls back to pickClosest on the same copy sorted by
 * height.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

public class RatioPicker implements VideoStrategy {

    public static transient volatile IpChange $ipChange;
    private final int targetValue;
    private final float targetRatio;

    /**
     * Fixed target used only by computeFrameWeights.
     */
    private int defaultTarget = 30;

    public RatioPicker(int targetValue, float targetRatio) {
        this.targetValue = targetValue;
        this.targetRatio = targetRatio;
    }

    @Override
    public int[] computeFrameIndices(int[][] calSizesRawVideo) {
        IpChange ipChange = $ipChange;
        return (int[]) (ipChange != null ? ipChange.ipc$dispatch("a.([[I)[I", new Object[]{this, calSizesRawVideo}) : pickBest(calSizesRawVideo, targetValue, targetRatio));
    }

    @Override
    public int[] computeFrameWeights(int[][] calSizesRawVideo) {
        IpChange ipChange = $ipChange;
        return (int[]) (ipChange != null ? ipChange.ipc$dispatch("b.([[I)[I", new Object[]{this, calSizesRawVideo}) : OrientationUtils.pickClosestSize(defaultTarget, calSizesRawVideo));
    }

    /**
     * sort framesizes by frame height in the ascending order
     */
    private static void sortBySecondAsc(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.([[I)V", new Object[]{sizes});
            return;
        }
        // Subtracting heights (lhs minus rhs) gives ascending order by the second element.
        Arrays.sort(sizes, new Comparator<int[]>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(int[] lhs, int[] rhs) {
                return compareSecond(lhs, rhs);
            }

            public int compareSecond(int[] lhs, int[] rhs) {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, lhs, rhs})).intValue() : lhs[1] - rhs[1];
            }
        });
    }


    /**
     * sort framesizes by frame width in the descending order
     */
    private static void sortByFirstDesc(int[][] sizes) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("d.([[I)V", new Object[]{sizes});
        } else {
            // Subtracting widths as rhs minus lhs puts the widest size first.
            Arrays.sort(sizes, new Comparator<int[]>() {

                public static transient volatile IpChange $ipChange;

                @Override
                public int compare(int[] lhs, int[] rhs) {
                    return compareFirstDesc(lhs, rhs);
                }

                public int compareFirstDesc(int[] lhs, int[] rhs) {
                    IpChange ipChange = $ipChange;
                    return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, lhs, rhs})).intValue() : rhs[0] - lhs[0];
                }
            });
        }
    }

    /**
     * Returns best-matching {width,height} pair from an array w.r.t. targetValue:
     * the widest one not wider than targetValue that matches the given aspect ratio,
     * otherwise the one whose width is closest to targetValue.
     */
    public static int[] pickBest(int[][] sizes, final int targetValue, final float targetRatio) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (int[]) ipChange.ipc$dispatch("a.([[IIF)[I", new Object[]{sizes, new Integer(targetValue), new Float(targetRatio)});
        }
        // clone copies only the outer array, so both sorts reorder this copy and leave the
        // caller's array order alone, while the pair returned is still one of the caller's inner
        // arrays.
        int[][] sorted = sizes.clone();
        sortByFirstDesc(sorted);
        int bestDiff = -1;
        // Widths shrink as the loop goes on, so diff never decreases and the diff >= bestDiff test
        // passes for every width within the target; each such size is checked for the ratio, and
        // the first match is the widest. Example: 1920x1080, 1280x720 and 640x480 with target 1280
        // and ratio 1280/720f: 1920 is skipped, and 1280 gives diff 0 and an exact ratio, so
        // {1280, 720} is returned.
        for (int[] size : sorted) {
            int width = size[0];
            int height = size[1];
            if (width <= targetValue) {
                int diff = targetValue - width;
                if (diff == 0 || bestDiff == -1 || diff >= bestDiff) {
                    bestDiff = diff;
                    // Float.compare demands an exact match, so a size qualifies only when width /
                    // height rounds to the very same float as targetRatio; a height of 0 yields
                    // Infinity or NaN rather than an exception.
                    if (Float.compare(targetRatio, (float) width / height) == 0) {
                        return size;
                    }
                }
            }
        }
        // With no ratio match, the width closest to the target wins. Example: target 1000 with
        // widths 1280 and 960 gives distances 280 and 40, so the 960-wide size is returned.
        sortBySecondAsc(sorted);
        return pickClosest(sorted, targetValue);
    }

    /**
     * Distance uses width alone; heights matter only through the order the caller sorted into.
     * Collections.min throws NoSuchElementException for an empty array, so pickBest fails on empty
     * input.
     */
    private static int[] pickClosest(int[][] sizes, final int targetValue) {
        IpChange ipChange = $ipChange;
        return (int[]) (ipChange != null ? ipChange.ipc$dispatch("a.([[II)[I", new Object[]{sizes, new Integer(targetValue)}) : Collections.min(Arrays.asList(sizes), new Comparator<int[]>() {

            public static transient volatile IpChange $ipChange;

            @Override
            public int compare(int[] lhs, int[] rhs) {
                return compareDistance(lhs, rhs);
            }

            private int distanceTo(int[] size) {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.([I)I", new Object[]{this, size})).intValue() : Math.abs(targetValue - size[0]);
            }

            public int compareDistance(int[] lhs, int[] rhs) {
                IpChange ipChange = $ipChange;
                return ipChange != null ? ((Number) ipChange.ipc$dispatch("a.([I[I)I", new Object[]{this, lhs, rhs})).intValue() : distanceTo(lhs) - distanceTo(rhs);
            }
        }));
    }
}
