/*
 * Receives camera, touch and gesture callbacks from an AMap view and passes two of them on to the
 * MapPresenter2 singleton. When a camera move finishes, it converts the view's centre pixel to a
 * map coordinate and reports a region change. A single tap is reported as a tap. The other
 * callbacks do nothing unless $ipChange is set. The singleton is looked up again on each event, so
 * events that arrive before any MapPresenter2 exists are dropped.
 */
package com.alibaba.triver.triver.map;

import android.graphics.Point;
import android.view.MotionEvent;

import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.CameraPosition;
import com.android.alibaba.ip.runtime.IpChange;

public class MapListener implements AMap.OnCameraChangeListener, AMap.OnMapTouchListener, AMapGestureListener {
    /**
     * When this holds an IpChange, each callback passes its arguments to ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the map view and the screen-to-map conversion used in onCameraChangeFinish; events
     * themselves are not delivered through it.
     */
    private MapPresenter map;

    public MapListener(MapPresenter mapPresenter) {
        this.map = mapPresenter;
    }

    @Override // com.amap.api.maps.AMap.OnCameraChangeListener
    public void onCameraChange(CameraPosition cameraPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCameraChange.(Lcom/amap/api/maps/model/CameraPosition;)V", new Object[]{this, cameraPosition});
        }
    }

    @Override // com.amap.api.maps.AMap.OnCameraChangeListener
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCameraChangeFinish.(Lcom/amap/api/maps/model/CameraPosition;)V", new Object[]{this, cameraPosition});
            return;
        }
        // report the coordinate under the center of the map view
        TextureMapView mapView = this.map.getMapView();
        // Integer division picks the centre pixel, so a 1081x1920 view uses (540, 960). The result
        // of moveToPoint is wrapped by Point.fromLatLng into the model Point that the event
        // carries.
        com.alibaba.triver.triver.map.model.Point center = com.alibaba.triver.triver.map.model.Point.fromLatLng(this.map.moveToPoint(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2)));
        // The presenter comes from the static instance, not from the map field, so the event goes
        // to the most recently built MapPresenter2. If none exists yet, the result is null and the
        // event is dropped.
        MapPresenter2 presenter = MapPresenter2.getInstance();
        if (presenter != null) {
            presenter.notifyRegionChange(center);
        }
    }

    @Override // com.amap.api.maps.AMap.OnMapTouchListener
    public void onTouch(MotionEvent motionEvent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onTouch.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onDoubleTap(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDoubleTap.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onSingleTap(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSingleTap.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        } else {
            // The tap coordinates are not passed on, because notifyTap builds its event with no
            // payload.
            MapPresenter2 presenter = MapPresenter2.getInstance();
            if (presenter != null) {
                presenter.notifyTap();
            }
        }
    }

    /**
     * Fling, scroll, long-press, down, up and map-stable events have no behaviour of their own
     * here.
     */
    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onFling(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onFling.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onScroll(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onScroll.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onLongPress(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onLongPress.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onDown(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDown.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onUp(float f, float f2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUp.(FF)V", new Object[]{this, new Float(f), new Float(f2)});
        }
    }

    @Override // com.amap.api.maps.model.AMapGestureListener
    public void onMapStable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMapStable.()V", new Object[]{this});
        }
    }
}
