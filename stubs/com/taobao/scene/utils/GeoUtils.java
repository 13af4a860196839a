// Stand-in for the scene module's geometry helper (com.taobao.scene.utils.GeoUtils): the distance in metres between two points on the earth's sphere.
package com.taobao.scene.utils;

public class GeoUtils {

    /** The sphere a distance is measured on, by its radius in metres. */
    public enum GaussSphere {
        WGS84(6378137.0);

        final double radius;

        GaussSphere(double radius) {
            this.radius = radius;
        }
    }

    /** The great-circle distance (haversine) between two points given in degrees. */
    public static double getDistance(double lon1, double lat1, double lon2, double lat2, GaussSphere sphere) {
        double phi1 = Math.toRadians(lat1);
        double phi2 = Math.toRadians(lat2);
        double dPhi = phi2 - phi1;
        double dLambda = Math.toRadians(lon2 - lon1);
        double h = Math.sin(dPhi / 2) * Math.sin(dPhi / 2)
                + Math.cos(phi1) * Math.cos(phi2) * Math.sin(dLambda / 2) * Math.sin(dLambda / 2);
        return 2 * sphere.radius * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
