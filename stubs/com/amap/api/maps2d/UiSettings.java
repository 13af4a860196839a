// Stand-in for the 2D map SDK's controls settings (com.amap.api.maps2d.UiSettings): whether the my-location button shows.
package com.amap.api.maps2d;

public class UiSettings {
    private boolean myLocationButtonEnabled;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }
}
