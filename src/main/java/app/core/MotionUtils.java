/*
 * Static heuristics the motion states use for transitions: accelerometer samples are scored for
 * turning and jitter, Wi-Fi scans are compared by set overlap, cell ids are counted, and two
 * positions are bucketed by speed.
 */
package app.core;

import com.taobao.collection.dto.PositionData;
import com.taobao.scene.utils.GeoUtils;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Utils that help our motion state machine can make some judgement
 *
 */
public class MotionUtils {

    /**
     * Whole degrees from acos of the normalized dot product of the first three components; a zero
     * vector yields NaN, which the int cast makes 0.
     */
    private static int angleBetween(float[] a, float[] b){
        float magnitudeA = 0, magnitudeB = 0, result = 0;
        for (int i = 0; i < 3; i++) {
            result += a[i] * b[i];
            magnitudeA += a[i] * a[i];
            magnitudeB += b[i] * b[i];
        }

        magnitudeA = (float) Math.sqrt(magnitudeA);
        magnitudeB = (float) Math.sqrt(magnitudeB);
        result /= (magnitudeA * magnitudeB);

        return (int) (float) Math.toDegrees(Math.acos(result));
    }


    /**
     * True when more than 40 consecutive pairs turn by 20 degrees or more; an empty list gives
     * false.
     */
    public static boolean hasFrequentTurns(List<float[]> values) {
        int size = values.size(), delta = 0;

        for (int i = 1; i < size; i++) {
            if (angleBetween(values.get(i), values.get(i - 1)) >= 20) delta++;
        }

        return delta > 40;
    }

    /**
     * True when pairs jumping over 0.2 on any axis exceed 40 percent of the sample count: with 10
     * samples, 5 such pairs pass and 4 fail.
     */
    public static boolean isStill(List<float[]> values) {
        int size = values.size();

        if (size == 0) {
            return false;
        }

        int delta = 0;

        for (int i = 1; i < size; i++) {
            if (Math.abs(values.get(i)[0] - values.get(i - 1)[0]) > 0.2 ||
                    Math.abs(values.get(i)[1] - values.get(i - 1)[1]) > 0.2 ||
                    Math.abs(values.get(i)[2] - values.get(i - 1)[2]) > 0.2) {
                delta++;
            }
        }

        return (delta * 100) / size > 40;
    }

    /**
     * Integer percent of set1 found in set2, e.g. 3 of 4 is 75; an empty set1 gives 100 only
     * against an empty set2.
     */
    private static int overlapPercent(Set<String> set1, Set<String> set2) {
        int count = 0;

        for (String string : set1) {
            if (set2.contains(string)) count++;
        }

        if (set1.size() == 0 && set2.size() > 0) {
            return 0;
        } else if (set1.size() == 0 && set2.size() == 0) {
            return 100;
        } else {
            return count * 100 / set1.size();
        }
    }

    /**
     * True when past scans sharing over half the current scan make up at most 60 percent of
     * history: 3 of 5 passes, 4 of 5 fails; empty history gives false.
     */
    public static boolean isNotSimilar(Set<String> thiz, Map<Long, Set<String>> others) {
        int count = 0, size = others.size();

        if (size == 0) {
            return false;
        }

        for (Map.Entry<Long, Set<String>> entry : others.entrySet()) {
            if (overlapPercent(thiz, entry.getValue()) > 50) count++;
        }

        return (count * 100 / size) <= 60;
    }

    /**
     * True only for four or more ids.
     */
    public static boolean hasEnoughCells(Set<Long> cells){
        if(cells.size() <= 3){
            return false;
        }

        return true;
    }

    /**
     * Try to classify the movement using GPS information
     *
     * @param trace Input Trace that used to judge
     * @return class:
     *   0 - silent
     *   1 - walking
     *   2 - driving
     */
    public static int classifySpeed(PositionData trace){
        PositionData.Point thiz = trace.getStart(), other = trace.getEnd();

        if(thiz == null || other == null || other.getTime() - thiz.getTime() < 60 * 1000L){
            return 0;
        }

        double distance = GeoUtils.getDistance(thiz.getLatitude(), thiz.getLongitude(), other.getLatitude(), other.getLongitude(), GeoUtils.GaussSphere.WGS84);
        // Elapsed time is cut to whole 60 * 1000 units by long division, so 150000 divides the
        // distance by 2; the guard above keeps the divisor at least 1.
        double speed = distance / ((other.getTime() - thiz.getTime()) / (60 * 1000));

        if(speed < 10.0) {
            return 0;
        } else if (speed < 80.0 && speed >= 10.0) {
            return 1;
        } else {
            return 2;
        }
    }
}
