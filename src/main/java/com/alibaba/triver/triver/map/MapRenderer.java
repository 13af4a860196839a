package com.alibaba.triver.triver.map;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.triver.map.model.Circle;
import com.alibaba.triver.triver.map.model.Control;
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
 * The map view behind MapPresenter2: it draws what the page sets (centre, scale, points, markers,
 * shapes, route, controls) and keeps the map's params.
 */
public interface MapRenderer {
    void init(Context context, App app, Map<String, String> params);

    View getView();

    void clearMap();

    void setCenter(Point point);

    void setScale(float scale);

    void resetMap();

    void setPoints(List<Point> points);

    void showMapText(boolean show);

    void refresh();

    void setZoomEnabled(boolean enabled);

    void setCompassEnabled(boolean enabled);

    void setGesturesEnabled(boolean enabled);

    void setMarkers(List<Marker> markers);

    void addTileOverlay(TileOverlay tileOverlay);

    void setControls(List<Control> controls);

    void setPolygons(List<Polygon> polygons);

    void setPolylines(List<Polyline> polylines);

    void setCircles(List<Circle> circles);

    void setRoute(Route route);

    boolean moveMarker(MarkerTranslation markerTranslation);

    void addParams(Map<String, String> params);

    Map<String, String> getParams();

    Point getCenterPoint();
}
