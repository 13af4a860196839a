// Stand-in for the 2D map SDK's location source (com.amap.api.maps2d.LocationSource): the map activates it to be told the user's place.
package com.amap.api.maps2d;

import android.location.Location;

public interface LocationSource {
    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
