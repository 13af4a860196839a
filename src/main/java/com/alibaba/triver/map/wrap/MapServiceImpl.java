package com.alibaba.triver.map.wrap;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.GroundOverlay;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The mini-app's map engine that MapWrapper drives (written from its callers), on the app's 2D map
 * (the map the message module's map screen shows): the map view and its life, the camera (the
 * page's centre and scale, a move, a zoom, the middle of the points to include), the map's
 * settings, the user's place, and the markers, kept by their ids so that a translation moves one.
 * The 2D map draws no shapes, controls or overlays, and there is no route search here, so a route
 * is answered as not found.
 */
public class MapServiceImpl implements IMapService {
    private MapView mapView;
    private final Map<String, com.amap.api.maps2d.model.Marker> markers = new HashMap<>();

    @Override
    public void init(Context context, App app, Map<String, String> params) {
        mapView = new MapView(context);
        markers.clear();
        update(params);
    }

    @Override
    public View getView() {
        return mapView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        mapView.onCreate(bundle);
    }

    @Override
    public void onResume() {
        mapView.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onAttachedToWebView() {
    }

    @Override
    public void moveTo(Point point) {
        centreOn(point.getLatitude(), point.getLongitude());
    }

    @Override
    public void zoomTo(float zoom) {
        map().moveCamera(CameraUpdateFactory.zoomTo(zoom));
    }

    /** Centres the map on the middle of the points' bounds. */
    @Override
    public void animateBounds(List<Point> include, IncludePadding padding) {
        if (include == null || include.isEmpty()) {
            return;
        }
        double south = 90, north = -90, west = 180, east = -180;
        for (Point point : include) {
            south = Math.min(south, point.getLatitude());
            north = Math.max(north, point.getLatitude());
            west = Math.min(west, point.getLongitude());
            east = Math.max(east, point.getLongitude());
        }
        centreOn((south + north) / 2, (west + east) / 2);
    }

    @Override
    public Point getCenterLocation() {
        LatLng target = map().getCameraPosition().target;
        Point point = new Point();
        point.setLatitude(target.latitude);
        point.setLongitude(target.longitude);
        return point;
    }

    @Override
    public void clear() {
        for (com.amap.api.maps2d.model.Marker marker : markers.values()) {
            marker.remove();
        }
        markers.clear();
    }

    /** The page's centre and scale, when it gives a centre. */
    @Override
    public void update(Map<String, String> params) {
        if (params == null || !params.containsKey("latitude")) {
            return;
        }
        com.alibaba.triver.map.wrap.model.LatLng center = MapArgParser.parseLatLng(params);
        centreOn(center.mLatitude, center.mLongitude);
        zoomTo(MapArgParser.parseMapScale(params));
    }

    /** The 2D map always shows its labels. */
    @Override
    public void showMapText(boolean show) {
    }

    @Override
    public void showLocation() {
        map().setMyLocationEnabled(true);
    }

    @Override
    public void setTrafficEnable(boolean enabled) {
        map().setTrafficEnabled(enabled);
    }

    @Override
    public void setCompass(boolean show) {
        map().getUiSettings().setCompassEnabled(show);
    }

    @Override
    public void setScaleControl(boolean enabled) {
        map().getUiSettings().setScaleControlsEnabled(enabled);
    }

    @Override
    public void setGestureEnable(boolean enabled) {
        map().getUiSettings().setAllGesturesEnabled(enabled);
    }

    @Override
    public void addMarkers(List<Marker> list) {
        if (list == null) {
            return;
        }
        for (Marker model : list) {
            com.amap.api.maps2d.model.Marker marker = map().addMarker(new MarkerOptions());
            marker.setPosition(new LatLng(model.getLatitude(), model.getLongitude()));
            marker.setTitle(model.getTitle());
            markers.put(model.getId(), marker);
        }
    }

    @Override
    public void addControls(List<Control> controls) {
    }

    @Override
    public void addPolygons(List<Polygon> polygons) {
    }

    @Override
    public void addPolylines(List<Polyline> polylines) {
    }

    @Override
    public void addCircles(List<Circle> circles) {
    }

    @Override
    public void addTileOverlay(TileOverlay tileOverlay) {
    }

    @Override
    public void setGroundOverlays(List<GroundOverlay> groundOverlays) {
    }

    @Override
    public void drawRoute(Route route, RouteCallback callback) {
        callback.onResult(false, 0, 0, 0);
    }

    /** Moves the marker of the translation's id to its destination; false when there is no such marker. */
    @Override
    public boolean translateMarker(MarkerTranslation translation) {
        com.amap.api.maps2d.model.Marker marker = markers.get(translation.getMarkerId());
        if (marker == null || translation.getDestination() == null) {
            return false;
        }
        marker.setPosition(new LatLng(translation.getDestination().getLatitude(),
                translation.getDestination().getLongitude()));
        return true;
    }

    private void centreOn(double latitude, double longitude) {
        map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latitude, longitude)));
    }

    private AMap map() {
        return mapView.getMap();
    }
}
