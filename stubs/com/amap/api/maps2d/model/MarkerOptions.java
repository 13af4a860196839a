// Stand-in for the 2D map SDK's marker settings (com.amap.api.maps2d.model.MarkerOptions): its icon.
package com.amap.api.maps2d.model;

public class MarkerOptions {
    private BitmapDescriptor icon;

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }
}
