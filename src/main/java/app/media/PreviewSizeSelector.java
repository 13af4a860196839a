/*
 * Picks a preview size from {width, height} pairs for a target width: widths at or below the
 * target are tried from widest down and the first with an exact 16:9 ratio wins; failing that, the
 * size whose width is nearest the target, wider or narrower, is chosen. findBestSize runs the 16:9
 * pass and hands its sorted copy to pickClosestWidth.
 */
package app.media;

import com.taobao.tixel.api.android.camera.SizeSelector;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

@Deprecated
public class PreviewSizeSelector implements SizeSelector
{
    private final float aspectRatio;
    private final int targetWidth;

    private int tolerance = 30;

    /**
     * Static accessor used by the anonymous comparator in pickClosestWidth.
     */
    public static int getTargetWidth(PreviewSizeSelector outer) {
        return outer.targetWidth;
    }

    public PreviewSizeSelector(int desiredWidth) {
        this.aspectRatio = 16f/9f;
        this.targetWidth = desiredWidth;
    }

    @Override
    public int[] selectSize(int[][] sizes) {
        return findBestSize(sizes);
    }


    private static void sortByHeight(int[][] sizes) {
        // sort by height
        Arrays.sort(sizes, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return a[1] - b[1];
            }
        });
    }

    private static void sortByWidthDesc(int[][] sizes) {
        // sort by width
        Arrays.sort(sizes, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return b[0] - a[0];
            }
        });

    }


    private int[] findBestSize(int[][] sizes) {
        // sort by width
        int[][] sorted = sizes.clone();

        sortByWidthDesc(sorted);

        int minDelta = -1;

        int childIndex;
        {
            // select the best from preferred resolutions
            for (childIndex=0; childIndex<sorted.length; ++childIndex) {
                int[] size = sorted[childIndex];
                final int width = size[0];
                final int height = size[1];

                // sizes wider than the target are skipped
                if (width > this.targetWidth) {
                    continue;
                }

                int delta = this.targetWidth - width;
                // Widths descend, so delta grows down the list. The first fitting size, an
                // exact-width size, and each one no wider than the last tested is checked;
                // same-width alternates are checked too.
                if (delta == 0 || minDelta == -1) {
                    minDelta = delta;
                    final float aspectRatio = (float) width / height;
                    // Float.compare needs an exact match: 1920x1080 and 1280x720 give the same
                    // float as 16f/9f, but 854x480 does not. With target 1280 and sizes 1920x1080
                    // and 1280x720, the first is skipped as too wide and the second, delta 0, is
                    // returned.
                    if (0 == Float.compare(this.aspectRatio, aspectRatio)) {
                        return size;
                    }
                } else if (delta >= minDelta) {
                    minDelta = delta;
                    final float aspectRatio = (float) width / height;
                    if (0 == Float.compare(this.aspectRatio, aspectRatio)) {
                        return size;
                    }
                }
            }
        }


        sortByHeight(sorted);

        // if no matched size, select the closest width
        return pickClosestWidth(sorted);
    }

    /**
     * Distance is the absolute width gap, so wider sizes count too: target 1000 with 1280x720 and
     * 800x600 gives 280 and 200, picking 800x600. An empty size list reaches here and
     * Collections.min throws NoSuchElementException.
     */
    private int[] pickClosestWidth(int[][] sizes) {
        int[] target = Collections.min(Arrays.asList(sizes), new Comparator<int[]>() {
            private int distanceFromTarget(int[] value) {
                return Math.abs(PreviewSizeSelector.getTargetWidth(PreviewSizeSelector.this) - value[0]);
            }

            @Override
            public int compare(int[] a, int[] b) {
                return distanceFromTarget(a) - distanceFromTarget(b);
            }
        });

        return target;
    }

}
