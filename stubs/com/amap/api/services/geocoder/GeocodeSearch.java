// Stand-in for the map search SDK's geocoder (com.amap.api.services.geocoder.GeocodeSearch, a search service not rebuilt): hands reverse geocoding to the platform's Geocoder; fails with AMapException where the device has none or it finds nothing.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.amap.api.services.core.AMapException;

import java.io.IOException;
import java.util.List;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    private final Context context;

    public GeocodeSearch(Context context) {
        this.context = context;
    }

    public RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        if (!Geocoder.isPresent()) {
            throw new AMapException("no geocoder on this device");
        }
        List<Address> found;
        try {
            found = new Geocoder(context).getFromLocation(query.getPoint().getLatitude(), query.getPoint().getLongitude(), 1);
        } catch (IOException e) {
            throw new AMapException(e.getMessage());
        }
        if (found == null || found.isEmpty()) {
            throw new AMapException("no address found");
        }
        Address a = found.get(0);
        StringBuilder line = new StringBuilder();
        for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
            line.append(a.getAddressLine(i));
        }
        return new RegeocodeAddress(line.toString());
    }
}
