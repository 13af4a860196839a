// Stand-in for the 3D map SDK's camera move (com.amap.api.maps.CameraUpdate): the camera to move to.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public class CameraUpdate {
    private final CameraPosition position;

    CameraUpdate(CameraPosition position) {
        this.position = position;
    }

    CameraPosition applyTo(CameraPosition from) {
        return position != null ? position : from;
    }
}
