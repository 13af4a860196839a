// Stand-in for the 3D map SDK's texture view (com.amap.api.maps.TextureMapView, a map renderer not rebuilt): a plain frame that holds the map's info windows; the lifecycle calls have nothing to load or free.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class TextureMapView extends FrameLayout {
    private final AMap map;

    public TextureMapView(Context context) {
        this(context, new AMapOptions());
    }

    public TextureMapView(Context context, AMapOptions options) {
        super(context);
        map = new AMap(this, options.camera != null ? options.camera : new CameraPosition.Builder().target(new LatLng(0, 0)).zoom(10).build());
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    public void onDestroy() {
    }
}
