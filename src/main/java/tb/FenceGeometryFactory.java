package tb;

/**
 * Makes the shape of a fence from its corner points (longitude, latitude pairs).
 */
public interface FenceGeometryFactory {
    Object createPolygon(double[][] points);
}
