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

import java.util.List;
import java.util.Map;

/**
 * A map engine as the mini-app's map wrapper drives it (written from its caller MapWrapper): the
 * map view and its life, the camera (centre, zoom, bounds), the map's settings, and what is drawn on
 * it (markers, controls, shapes, overlays, a route).
 */
public interface IMapService {

    void init(Context context, App app, Map<String, String> params);

    View getView();

    void onCreate(Bundle bundle);

    void onResume();

    void onPause();

    void onDestroy();

    void onAttachedToWebView();

    void moveTo(Point point);

    void zoomTo(float zoom);

    void animateBounds(List<Point> include, IncludePadding padding);

    /** The point at the map's centre, or null. */
    Point getCenterLocation();

    void clear();

    /** Takes the page's new map parameters. */
    void update(Map<String, String> params);

    void showMapText(boolean show);

    void showLocation();

    void setTrafficEnable(boolean enabled);

    void setCompass(boolean show);

    void setScaleControl(boolean enabled);

    void setGestureEnable(boolean enabled);

    void addMarkers(List<Marker> markers);

    void addControls(List<Control> controls);

    void addPolygons(List<Polygon> polygons);

    void addPolylines(List<Polyline> polylines);

    void addCircles(List<Circle> circles);

    void addTileOverlay(TileOverlay tileOverlay);

    void setGroundOverlays(List<GroundOverlay> groundOverlays);

    void drawRoute(Route route, RouteCallback callback);

    /** Moves a marker as the translation says; whether it moved. */
    boolean translateMarker(MarkerTranslation translation);
}
