/*
 * Approximates an SVG elliptical arc from (x1, y1) to (x2, y2) with cubic Bezier curves.
 * arcToBeziers moves the endpoints into the ellipse's rotated frame, enlarges radii too small to
 * span them, and gets the centre, start angle and signed sweep from arcCenterAndAngles. The sweep
 * is cut into equal pieces of at most a quarter turn; bezierControlPoints builds each piece on the
 * unit circle and transformPoint scales, rotates and shifts it onto the ellipse. Each returned map
 * holds two control points and an end point, the start being the previous curve's end or (x1, y1)
 * for the first.
 */
package app.media;

import android.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Converts an elliptical arc (SVG arc parameters) into a list of cubic Bezier segments.
 */
public class ArcToBezier {
    /**
     * angle is in degrees; largeArc and sweep are flags compared with 0 and 1. A zero radius or
     * coincident endpoints give an empty list.
     */
    public static List<Map<String, Double>> arcToBeziers(double x1, double y1, double x2, double y2, double rx, double ry,
                                                double angle, double largeArc, double sweep) {
        List<List<Pair<Double, Double>>> beziers = new ArrayList<>();

        if (rx == 0 || ry == 0) {
            return Collections.emptyList();
        }

        angle = (angle * (Math.PI * 2)) / 360;
        double sinTheta = Math.sin(angle);
        double cosTheta = Math.cos(angle);

        // Start point relative to the chord midpoint, rotated by -angle so the ellipse's axes line
        // up with x and y.
        double x1p = (cosTheta * (x1 - x2) / 2) + (sinTheta * (y1 - y2) / 2);
        double y1p = (-sinTheta * (x1 - x2) / 2) + (cosTheta * (y1 - y2) / 2);

        // Returning here also keeps the denominator in arcCenterAndAngles above zero.
        if (x1p == 0 && y1p == 0) {
            return Collections.emptyList();
        }

        rx = Math.abs(rx);
        ry = Math.abs(ry);

        // Above 1, no ellipse with these radii reaches both points; scaling by sqrt(lambda) gives
        // the smallest one that does, e.g. lambda = 4 doubles both radii.
        double lambda = (Math.pow(x1p, 2) / Math.pow(rx, 2)) +
                (Math.pow(y1p, 2) / Math.pow(ry, 2));

        if (lambda > 1) {
            rx *= Math.sqrt(lambda);
            ry *= Math.sqrt(lambda);
        }

        List<Double> centerAndAngles = arcCenterAndAngles(x1, y1, x2, y2, rx, ry, largeArc, sweep, sinTheta, cosTheta, x1p, y1p);
        double cx = centerAndAngles.get(0);
        double cy = centerAndAngles.get(1);
        double phi = centerAndAngles.get(2);
        double dphi = centerAndAngles.get(3);
        // Split the arc into pieces of at most a quarter turn each
        double segments = Math.max(Math.ceil(Math.abs(dphi) / (Math.PI / 2)), 1);

        dphi /= segments;

        for (int i = 0; i < segments; i++) {
            List<Pair<Double, Double>> bezierControlPoints = bezierControlPoints(phi, dphi);
            beziers.add(bezierControlPoints);
            phi += dphi;
        }

        List<Map<String, Double>> toReturn = new ArrayList<>();
        for (List<Pair<Double, Double>> bez : beziers) {
            Pair<Double, Double> bez1 = transformPoint(bez.get(0), rx, ry, cosTheta, sinTheta, cx, cy);
            Pair<Double, Double> bez2 = transformPoint(bez.get(1), rx, ry, cosTheta, sinTheta, cx, cy);
            Pair<Double, Double> bez3 = transformPoint(bez.get(2), rx, ry, cosTheta, sinTheta, cx, cy);
            Map<String, Double> curve = new HashMap<>(6);
            curve.put("x1", bez1.first);
            curve.put("y1", bez1.second);
            curve.put("x2", bez2.first);
            curve.put("y2", bez2.second);
            curve.put("x", bez3.first);
            curve.put("y", bez3.second);
            toReturn.add(curve);
        }
        return toReturn;
    }

    private static Pair<Double, Double> transformPoint(Pair<Double, Double> pair, double rx, double ry, double cosTheta,
                                                       double sinTheta, double cx, double cy) {
        double px = pair.first * rx;
        double py = pair.second * ry;

        Double x = (cosTheta * px) - (sinTheta * py) + cx;
        Double y = (sinTheta * px) + (cosTheta * py) + cy;
        return new Pair<>(x, y);
    }

    private static List<Pair<Double, Double>> bezierControlPoints(double phi, double dphi) {
        // 4/3·tan(dphi/4) is the handle length that puts the cubic's midpoint on the circle; a
        // quarter turn gives about 0.552.
        double a = (4.0 / 3) * Math.tan(dphi / 4);
        double p0 = Math.cos(phi);
        double q0 = Math.sin(phi);
        double p3 = Math.cos(phi + dphi);
        double q3 = Math.sin(phi + dphi);

        List<Pair<Double, Double>> controlPoints = new ArrayList<>();
        controlPoints.add(new Pair<>(p0 - (a * q0), q0 + (a * p0)));
        controlPoints.add(new Pair<>(p3 + (a * q3), q3 - (a * p3)));
        controlPoints.add(new Pair<>(p3, q3));
        return controlPoints;
    }

    private static List<Double> arcCenterAndAngles(double x1, double y1, double x2, double y2, double rx, double ry,
                                                   double largeArc, double sweep, double sinTheta, double cosTheta, double x1p, double y1p) {
        double numerator = Math.pow(rx, 2) * Math.pow(ry, 2) -
                (Math.pow(rx, 2) * Math.pow(y1p, 2)) -
                (Math.pow(ry, 2) * Math.pow(x1p, 2));
        // Rounding after the radius scaling can leave this slightly negative, which would make the
        // square root NaN.
        if (numerator < 0) numerator = 0;
        double denominator = (Math.pow(rx, 2) * Math.pow(y1p, 2)) +
                (Math.pow(ry, 2) * Math.pow(x1p, 2));

        int sign = 1;
        if (largeArc == sweep) {
            sign = -1;
        }
        double coefficient = sign * Math.sqrt(numerator / denominator);
        double cxp = coefficient * rx / ry * y1p;
        double cyp = coefficient * -ry / rx * x1p;

        double cx = cosTheta * cxp - sinTheta * cyp + (x1 + x2) / 2;
        double cy = sinTheta * cxp + cosTheta * cyp + (y1 + y2) / 2;

        double ux = (x1p - cxp) / rx;
        double uy = (y1p - cyp) / ry;
        double vx = (-x1p - cxp) / rx;
        double vy = (-y1p - cyp) / ry;
        double theta = angleBetween(1, 0, ux, uy);
        double dtheta = angleBetween(ux, uy, vx, vy);

        // Forces dtheta negative for sweep 0 and positive for sweep 1; any other sweep value
        // leaves it unchanged.
        if (sweep == 0 && dtheta > 0) {
            dtheta -= Math.PI * 2;
        } else if (sweep == 1 && dtheta < 0) {
            dtheta += Math.PI * 2;
        }
        return Arrays.asList(cx, cy, theta, dtheta);
    }

    private static double angleBetween(double ux, double uy, double vx, double vy) {
        int sign = 1;
        if ((ux * vy) - (uy * vx) < 0) {
            sign = -1;
        }
        double ua = Math.sqrt(Math.pow(ux, 2) + Math.pow(uy, 2));
        double dot = ux * vx + uy * vy;
        // |u|² stands in for |u||v|, which holds when both vectors have equal length, as the
        // unit-length vectors passed here do; the clamp keeps rounding out of acos's domain.
        double cos = dot / (ua * ua);
        if (cos > 1) cos = 1;
        if (cos < -1) cos = -1;
        return sign * Math.acos(cos);
    }
}
