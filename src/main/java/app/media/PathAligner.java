/*
 * Reorders lists of curves so one shape lines up with another before the two are paired curve by
 * curve. alignRing tries every ordering of a ring's segments and scores it by the bounding boxes
 * of paired segments, while matchRotation tries only cyclic shifts of a single list of curves and
 * scores them by control-point distance. Both keep the lowest-scoring order; ties go to the
 * earliest candidate, since the sort is stable and the identity order is generated first. Curves
 * are eight doubles with x at even and y at odd indices.
 */
package app.media;

import android.support.annotation.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reorders the segments of a ring so that it lines up as closely as possible with another ring.
 */
public class PathAligner {
    /**
     * Pairs largeRing[perm[k]] with shortRing[k] for every permutation perm, so shortRing needs at
     * least as many segments as largeRing. There are n! candidates, e.g. 120 for five segments,
     * each rebuilding two bounding boxes per position. An empty ring yields a single empty
     * permutation and stays empty.
     */
    public static void alignRing(List<List<List<Double>>> largeRing, List<List<List<Double>>> shortRing) {
        List<ArrayList<Integer>> permutations = permutations(largeRing.size());

        @SuppressWarnings("UnnecessaryLocalVariable")
                List<Map<String, Object>> distances = new ArrayList<>();

        for (ArrayList<Integer> startIndexes : permutations) {
            double distance = 0;
            int position = 0;
            for (Integer currInt : startIndexes) {
                int currentIndex = currInt;
                List<Double> rect1 = boundingBox(largeRing.get(currentIndex));
                List<Double> rect2 = boundingBox(shortRing.get(position++));
                distance += boundsDistance(rect1, rect2);
            }

            Map<String, Object> distanceForShifting = new HashMap<>();
            distanceForShifting.put("index", startIndexes);
            distanceForShifting.put("distance", distance);
            distances.add(distanceForShifting);
        }

        // Ascending by distance, so entry 0 is the best match.
        Collections.sort(distances, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                return compareDistance((Map) o1, (Map) o2);
            }

            public int compareDistance(Map a, Map b) {
                return Double.compare((Double) a.get("distance"), (Double) b.get("distance"));
            }
        });
        List<List<List<Double>>> newSegments = new ArrayList<>();

        ArrayList<Integer> startArr = (ArrayList<Integer>) distances.get(0).get("index");
        for (Integer currIndex : startArr) {
            List<List<Double>> currentSegment = largeRing.get(currIndex);
            newSegments.add(currentSegment);
        }
        // Clearing and refilling keeps the caller's list object, which is the only way this void
        // method hands back its result.
        largeRing.clear();
        largeRing.addAll(newSegments);
    }

    @SuppressWarnings("unchecked")
    public static List<List<Double>> matchRotation(List<List<Double>> originRing, List<List<Double>> comparisonRing) {
        List<List<Integer>> permutations = rotationIndices(originRing.size());

        @SuppressWarnings("UnnecessaryLocalVariable")
                List<Map<String, Object>> distances = new ArrayList<>();

        for (List<Integer> startIndexes : permutations) {
            double distance = 0;
            for (int i = 0, startIndexesSize = startIndexes.size(); i < startIndexesSize; i++) {
                int currInt = startIndexes.get(i);
                List<Double> bezFrom;
                bezFrom = originRing.get(currInt);

                List<Double> bezTo;
                bezTo = comparisonRing.get(i);
                distance += bezierDistance(bezFrom, bezTo);
            }
            Map<String, Object> distanceForShifting = new HashMap<>(2);
            distanceForShifting.put("index", startIndexes);
            distanceForShifting.put("distance", distance);
            distances.add(distanceForShifting);
        }

        Collections.sort(distances, new Comparator() {
            @SuppressWarnings("all")
            @Override
            public int compare(Object o1, Object o2) {
                return compareDistance((Map<String, Object>) o1, (Map<String, Object>) o2);
            }

            public int compareDistance(Map<String, Object> a, Map<String, Object> b) {
                return Double.compare((Double) a.get("distance"), (Double) b.get("distance"));
            }
        });
        List<List<Double>> newSegments = new ArrayList<>();

        List<Integer> startArr = (List<Integer>) distances.get(0).get("index");
        for (Integer currentIndex : startArr) {
            List<Double> currentSegment = originRing.get(currentIndex);
            newSegments.add(currentSegment);
        }
        return newSegments;
    }

    /**
     * This function measures a bezier curve distance by summing the distance for each point.
     * The bezier points are in the following order:
     * From: [P0, P1, P2, P3]
     * To: [P0`, P1`, P2`, P3`]
     * Result = Distance(P0 -> P0`) + Distance(P1 -> P1`) + Distance(P2 -> P2`) + Distance(P3 -> P3`)
     */
    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public static double bezierDistance(List<Double> a, List<Double> b) {
        Double aX1 = a.get(0);
        Double aX2 = a.get(2);
        Double aX3 = a.get(4);
        Double aX4 = a.get(6);
        Double aY1 = a.get(1);
        Double aY2 = a.get(3);
        Double aY3 = a.get(5);
        Double aY4 = a.get(7);

        Double bX1 = b.get(0);
        Double bX2 = b.get(2);
        Double bX3 = b.get(4);
        Double bX4 = b.get(6);
        Double bY1 = b.get(1);
        Double bY2 = b.get(3);
        Double bY3 = b.get(5);
        Double bY4 = b.get(7);

        // Each term is the Euclidean distance between matching points, so the sum is zero only
        // when all four point pairs coincide.
        double distanceX1 = Math.sqrt(Math.pow(bX1 - aX1, 2) + Math.pow(bY1 - aY1, 2));
        double distanceX2 = Math.sqrt(Math.pow(bX2 - aX2, 2) + Math.pow(bY2 - aY2, 2));
        double distanceX3 = Math.sqrt(Math.pow(bX3 - aX3, 2) + Math.pow(bY3 - aY3, 2));
        double distanceX4 = Math.sqrt(Math.pow(bX4 - aX4, 2) + Math.pow(bY4 - aY4, 2));
        return distanceX1 + distanceX2 + distanceX3 + distanceX4;
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public static List<List<Integer>> rotationIndices(int length) {
        List<List<Integer>> rotations = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            List<Integer> currentRotation = new ArrayList<>();
            for (int c = 0; c < length; c++) {
                currentRotation.add(0);
            }
            for (int j = 0; j < length; j++) {
                int nextIndex = j + i;
                if (nextIndex > length - 1) {
                    nextIndex -= length;
                }
                currentRotation.set(nextIndex, j);
            }
            rotations.add(currentRotation);
        }
        return rotations;
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public static List<Double> boundingBox(List<List<Double>> arr) {
        double minX = arr.get(0).get(0);
        double minY = arr.get(0).get(1);
        double maxX = minX;
        double maxY = minY;

        for (List<Double> curve : arr) {
            List<Double> allX = Arrays.asList(
                    curve.get(0),
                    curve.get(2),
                    curve.get(4),
                    curve.get(6));
            List<Double> allY = Arrays.asList(
                    curve.get(1),
                    curve.get(3),
                    curve.get(5),
                    curve.get(7));
            minX = Math.min(minX, Math.min(allX.get(0), Math.min(allX.get(1), Math.min(allX.get(2), allX.get(3)))));
            minY = Math.min(minY, Math.min(allY.get(0), Math.min(allY.get(1), Math.min(allY.get(2), allY.get(3)))));
            maxX = Math.max(maxX, Math.max(allX.get(0), Math.max(allX.get(1), Math.max(allX.get(2), allX.get(3)))));
            maxY = Math.max(maxY, Math.max(allY.get(0), Math.max(allY.get(1), Math.max(allY.get(2), allY.get(3)))));
        }
        return Arrays.asList(minX, minY, maxX, maxY);
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public static double boundsDistance(List<Double> a, List<Double> b) {
        double aX1 = a.get(0);
        double aY1 = a.get(1);
        double aX2 = a.get(2);
        double aY2 = a.get(3);

        double bX1 = b.get(0);
        double bY1 = b.get(1);
        double bX2 = b.get(2);
        double bY2 = b.get(3);

        double distanceX1 = Math.sqrt(Math.pow(aX1 - bX1, 2) + Math.pow(aY1 - bY1, 2));
        double distanceX2 = Math.sqrt(Math.pow(aX2 - bX2, 2) + Math.pow(aY2 - bY2, 2));
        return distanceX1 + distanceX2;
    }

    @SuppressWarnings("WeakerAccess")
    @VisibleForTesting
    public static ArrayList<ArrayList<Integer>> permutations(int length) {
        int[] array = new int[length];
        for (int i = 0; i < length; i++) {
            array[i] = i;
        }
        return permute(array);
    }

    private static ArrayList<ArrayList<Integer>> permute(int[] num) {
        ArrayList<ArrayList<Integer>> result = new ArrayList<>();
        permuteFrom(num, 0, result);
        return result;
    }

    /**
     * Collects every ordering of num from index begin onward by swapping elements in place.
     */
    private static void permuteFrom(int[] num, int begin, ArrayList<ArrayList<Integer>> result) {
        // A full ordering is copied out because the array keeps being swapped afterwards.
        if (begin >= num.length) {
            ArrayList<Integer> list = toList(num);
            result.add(list);
            return;
        }
        for (int i = begin; i <= num.length - 1; i++) {
            swap(num, begin, i);
            permuteFrom(num, begin + 1, result);
            // Swapping back restores the array, so each loop pass starts from the same order and
            // every element takes position begin exactly once.
            swap(num, begin, i);
        }
    }

    private static ArrayList<Integer> toList(int[] num) {
        ArrayList<Integer> list = new ArrayList<>();
        for (int value : num) {
            list.add(value);
        }
        return list;
    }

    private static void swap(int num[], int i, int j) {
        int temp = num[i];
        num[i] = num[j];
        num[j] = temp;
    }
}
