/*
 * Splits cubic Bezier curves, each stored as eight doubles (start, two control points, end, x
 * before y), at their midpoint with de Casteljau's construction. subdivideCurves replaces curves
 * in a list with their two halves in place, splitCurve produces both halves, and
 * subdivideControlPoints runs the three interpolation rounds.
 */
package app.media;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Splits cubic Bezier curves in two using de Casteljau's algorithm.
 */
public class CurveSubdivider {

    @SuppressWarnings("all")
    public static void subdivideCurves(List<List<Double>> segment, int count) {
        int currentCurve = 0;
        for (int i = 0; i < count; i += 1) {
            Map<String, List<Double>> subdividedSegments = splitCurve(segment.get(currentCurve), 0.5f);
            segment.remove(currentCurve);
            segment.add(currentCurve, subdividedSegments.get("left"));
            segment.add(currentCurve + 1, subdividedSegments.get("right"));

            currentCurve += 2;
            if (currentCurve >= segment.size() - 1) {
                currentCurve = 0;
            }
        }
    }

    private static Map<String, List<Double>> splitCurve(List<Double> bezier, float t) {
        double cx1 = bezier.get(0);
        double cx2 = bezier.get(2);
        double cx3 = bezier.get(4);
        double cx4 = bezier.get(6);

        double cy1 = bezier.get(1);
        double cy2 = bezier.get(3);
        double cy3 = bezier.get(5);
        double cy4 = bezier.get(7);

        Map<String, List<Double>> result = new HashMap<>(2);
        result.put("left", subdivideControlPoints(cx1, cy1, cx2, cy2, cx3, cy3, cx4, cy4, t, false));
        // The right half reruns the construction from the far end with 1 - t; its reversed output
        // starts at the same split point and ends at the original end point.
        result.put("right", subdivideControlPoints(cx4, cy4, cx3, cy3, cx2, cy2, cx1, cy1, 1 - t, true));
        return result;
    }

    private static List<Double> subdivideControlPoints(double cx1, double cy1,
                                                       double cx2, double cy2,
                                                       double cx3, double cy3,
                                                       double cx4, double cy4,
                                                       float t,
                                                       boolean reverse) {

        // First round
        double p1x = cx1 + (t * (cx2 - cx1));
        double p1y = cy1 + (t * (cy2 - cy1));
        double p2x = cx2 + (t * (cx3 - cx2));
        double p2y = cy2 + (t * (cy3 - cy2));
        double p3x = cx3 + (t * (cx4 - cx3));
        double p3y = cy3 + (t * (cy4 - cy3));

        // Second round
        double q1x = p1x + (t * (p2x - p1x));
        double q1y = p1y + (t * (p2y - p1y));
        double q2x = p2x + (t * (p3x - p2x));
        double q2y = p2y + (t * (p3y - p2y));

        // Third round
        double r1x = q1x + (t * (q2x - q1x));
        double r1y = q1y + (t * (q2y - q1y));

        // reverse puts the points back into start-to-end order for the right half.
        if (reverse) {
            return Arrays.asList(r1x, r1y, q1x, q1y, p1x, p1y, cx1, cy1);
        } else {
            return Arrays.asList(cx1, cy1, p1x, p1y, q1x, q1y, r1x, r1y);
        }
    }
}
