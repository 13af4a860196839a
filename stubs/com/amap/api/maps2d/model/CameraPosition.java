// Stand-in for the 2D map SDK's camera (com.amap.api.maps2d.model.CameraPosition): the point the map centres on and its zoom.
package com.amap.api.maps2d.model;

public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
