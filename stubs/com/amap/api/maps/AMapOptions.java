// Stand-in for the 3D map SDK's map settings (com.amap.api.maps.AMapOptions): the starting camera and whether zoom buttons show.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class AMapOptions {
    CameraPosition camera;
    boolean zoomControlsEnabled = true;

    public AMapOptions zoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
        return this;
    }

    public AMapOptions camera(CameraPosition position) {
        camera = position;
        return this;
    }
}
