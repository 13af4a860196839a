/*
 * Connects a mini-app map component to a pluggable IMapService. The host constructs the wrapper,
 * which records itself as the static instance and stores the params, then installs a service with
 * initMapService and forwards lifecycle and drawing calls to it. update merges a JSON config into
 * the shared params and MapData, clears the service and reapplies settings, location, center,
 * shapes, overlays and include-point bounds in a fixed order. Tap and center-position events go
 * back to the listener as JSON stamped with an event type and a bridge id. mapData and params are
 * static, so every wrapper shares them.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.alibaba.triver.map.wrap.model.CallbackMarker;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.IncludePadding;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapWrapper {
    private Activity activity;
    /**
     * Shared by all wrappers and read by the apply helpers; update replaces it only when the
     * config parses to a non-null MapData.
     */
    private static MapData mapData;
    private IMapService mapService;
    private App app;
    /**
     * Shared by all wrappers: the constructor replaces it, update merges into it, and
     * buildEventJson reads the bridge id from it.
     */
    private static Map<String, String> params;
    private MapEventListener eventListener;
    /**
     * Holds the most recently constructed wrapper, since each constructor call overwrites it.
     */
    private static MapWrapper instance;

    /**
     * The context must be an Activity, otherwise the cast throws ClassCastException.
     */
    public MapWrapper(Context context,App app,Map params){
        this.activity = (Activity)context;
        this.app = app;
        MapWrapper.params = params;
        instance = this;
    }

    public static MapWrapper getInstance(){
        return instance;
    }

    /**
     * The lifecycle calls forward without a null check, so initMapService has to run before any of
     * them.
     */
    public void onCreate(Bundle bundle) {
        mapService.onCreate(bundle);
    }

    public void onResume() {
        mapService.onResume();
    }

    public void onPause() {
        mapService.onPause();
    }

    public void onDestroy() {
        mapService.onDestroy();
    }

    /**
     * The service is assigned before init, so if init throws, the failure is only logged and later
     * calls still reach this service.
     */
    public <T extends IMapService> void initMapService(T service) {
        try {
            mapService = service;
            mapService.init(getContext(), app, params);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    public View getMapView() {
        if (mapService != null) {
            return mapService.getView();
        }
        return null;
    }

    public void onAttachedToWebView() {
        if (mapService != null) {
            mapService.onAttachedToWebView();
        }
    }

    /**
     * Derives the center from the shared mapData through MapArgParser.toPoint. Any exception is
     * swallowed, so update carries on with its later steps.
     */
    public void moveToCenter() {
        try {
            if (mapService != null) {
                mapService.moveTo(MapArgParser.toPoint(mapData));
            }
        } catch (Exception e) {
            return;
        }
    }

    public void moveTo(Point point) {
        try {
            if (mapService != null) {
                mapService.moveTo(point);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void setZoom(float zoom) {
        try {
            if (mapService != null) {
                mapService.zoomTo(zoom);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void clear() {
        if (mapService != null) {
            mapService.clear();
        }
    }

    /**
     * Passes null for whichever of include points or padding the config lacks and leaves that case
     * to the service.
     */
    private void fitIncludePoints() {
        if (mapData == null) {
            return;
        }
        List<Point> points = null;
        IncludePadding includePadding = null;
        if (mapData.includePoints != null) {
            points = mapData.includePoints;
        }
        if (mapData.includePadding != null) {
            includePadding = mapData.includePadding;
        }
        animateBounds(points, includePadding);
    }

    public void animateBounds(List<Point> include, IncludePadding padding) {
        if (mapService != null) {
            mapService.animateBounds(include, padding);
        }
    }

    /**
     * showMapText is an int flag, and any positive value turns map text on.
     */
    private void applyMapText() {
        try {
            if (mapService != null) {
                mapService.showMapText(mapData.setting.showMapText > 0);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Setting ints are read as booleans through "> 0", e.g. showCompass 1 shows the compass and 0
     * hides it. If one step throws, the remaining settings in this block are skipped.
     */
    private void applySettings() {
        try {
            if (mapData.setting != null) {
                setGestureEnable(mapData.setting.gestureEnable > 0);
                setScaleControl(mapData.setting.gestureEnable > 0);
                setCompass(mapData.setting.showCompass > 0);
                setTrafficEnabled(mapData.setting.trafficEnabled > 0);
                applyMapText();
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Runs only with a service present and showLocation set. A null mapData throws
     * NullPointerException here, which the catch absorbs.
     */
    public void applyLocation() {
        try {
            if (mapService != null && mapData.showLocation) {
                mapService.showLocation();
            }
        } catch (Exception e) {
            return;
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        try {
            if (mapService != null) {
                mapService.setTrafficEnable(enabled);
            }
        } catch (Exception e) {
            return;
        }
    }

    public void setCompass(boolean show) {
        if (mapService != null) {
            mapService.setCompass(show);
        }
    }

    public void setScaleControl(boolean enabled) {
        if (mapService != null) {
            mapService.setScaleControl(enabled);
        }
    }

    public void setGestureEnable(boolean enabled) {
        if (mapService != null) {
            mapService.setGestureEnable(enabled);
        }
    }

    private void applyMarkers() {
        if (mapData != null) {
            addMarkers(mapData.markers);
        }
    }

    public void addMarkers(List<Marker> markers) {
        if (mapService != null) {
            mapService.addMarkers(markers);
        }
    }

    public void addTileOverlay(TileOverlay tileOverlay){
        if (mapService != null) {
            mapService.addTileOverlay(tileOverlay);
        }
    }

    private void applyControls() {
        if (mapData != null) {
            addControls(mapData.controls);
        }
    }

    public void addControls(List<Control> controls) {
        if (mapService != null) {
            mapService.addControls(controls);
        }
    }

    private void applyPolygons() {
        if (mapData != null) {
            addPolygons(mapData.polygon);
        }
    }

    public void addPolygons(List<Polygon> polygons) {
        if (mapService != null) {
            mapService.addPolygons(polygons);
        }
    }

    private void applyPolylines() {
        if (mapData != null) {
            addPolylines(mapData.polyline);
        }
    }

    public void addPolylines(List<Polyline> polylines) {
        try {
            if (mapService != null) {
                mapService.addPolylines(polylines);
            }
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
    }

    private void applyCircles() {
        if (mapData != null) {
            addCircles(mapData.circles);
        }
    }

    public void addCircles(List<Circle> circles) {
        if (mapService != null) {
            mapService.addCircles(circles);
        }
    }

    public void drawRoute(Route route, final RouteCallback callback) {
        if (mapService != null) {
            mapService.drawRoute(route, callback);
        }
    }

    /**
     * Returns true only when a service exists and reports that it translated the marker.
     */
    public boolean translateMarker(final MarkerTranslation translation) {
        if (mapService != null) {
            if (mapService.translateMarker(translation)) {
                return true;
            }
        }
        return false;
    }

    public void setEventListener(MapEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Serializes the config, reparses it as a string-to-string map and merges it into the shared
     * params, so repeated keys take the new value. The service is cleared and then given only this
     * call's map, not the merged one. The apply steps run even when parsing yields null, in which
     * case they reuse the previous mapData. Bounds fitting runs last, after every shape and
     * overlay has been added.
     */
    public void update(JSONObject config) {
        // fastjson coerces each value to a String, so {"scale":16} becomes the entry scale ->
        // "16".
        Map params = com.alibaba.fastjson.JSONObject.parseObject(JSON.toJSONString(config), new TypeReference<HashMap<String, String>>() {
        });
        if (params != null) {
            if (MapWrapper.params == null) {
                MapWrapper.params = new HashMap<>();
            }
            MapWrapper.params.putAll(params);
            // A config that does not convert to MapData leaves the previous mapData in place.
            MapData config_map = MapData.toMapData(config.toJSONString());
            if (config_map != null) {
                mapData = config_map;
            }
            if (mapService != null) {
                mapService.clear();
                mapService.update(params);
            }
        }
        applySettings();
        applyLocation();
        moveToCenter();
        applyMarkers();
        applyControls();
        applyPolygons();
        applyPolylines();
        applyCircles();
        applyTileOverlay();
        applyGroundOverlays();
        fitIncludePoints();
        // postInvalidate queues a redraw of the map view and may be called off the UI thread.
        getMapView().postInvalidate();
    }

    /**
     * Adds a tile overlay only when the config carries one; exceptions, including those from a
     * null mapData, are swallowed.
     */
    public void applyTileOverlay() {
        try {
            if (mapData.tileOverlay != null && mapService != null) {
                mapService.addTileOverlay(mapData.tileOverlay);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Passes the whole ground-overlay list to the service in one call; exceptions are swallowed as
     * in the other apply steps.
     */
    public void applyGroundOverlays() {
        try {
            if (mapData.groundOverlays != null && mapService != null) {
                mapService.setGroundOverlays(mapData.groundOverlays);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Sends nothing when the id is null or empty or no listener is set; otherwise the payload is a
     * CallbackMarker holding the id, plus eventType "onCalloutTap" and the bridge id.
     */
    public void notifyCalloutTap(String id) {
        if (!TextUtils.isEmpty(id) && eventListener != null) {
            CallbackMarker marker = new CallbackMarker();
            marker.setId(id);
            eventListener.onEvent(buildEventJson(marker, "onCalloutTap"));
        }
    }

    public void notifyMarkerTap(String id) {
        if (!TextUtils.isEmpty(id) && eventListener != null) {
            CallbackMarker marker = new CallbackMarker();
            marker.setId(id);
            eventListener.onEvent(buildEventJson(marker, "onMarkerTap"));
        }
    }

    public void notifyControlTap(String id) {
        if (!TextUtils.isEmpty(id) && eventListener != null) {
            CallbackMarker marker = new CallbackMarker();
            marker.setId(id);
            eventListener.onEvent(buildEventJson(marker, "onControlTap"));
        }
    }

    public Context getContext() {
        return activity;
    }

    /**
     * Returns false when no listener is set or no center point is available. Otherwise it builds
     * the same JSON twice, sending one copy to the listener and one as the bridge response, so
     * bridgeCallback must be non-null on that path.
     */
    public boolean sendCenterPosition(BridgeCallback bridgeCallback) {
        if (eventListener == null) {
            return false;
        }
        Point point = null;
        if (mapService != null) {
            point = mapService.getCenterLocation();
        }

        if (point != null) {
            eventListener.onEvent(buildEventJson(point, "centerPosition"));
            bridgeCallback.sendJSONResponse(buildEventJson(point, "centerPosition"));
            return true;
        } else {
            return false;
        }
    }

    /**
     * For a bean model, JSON.toJSON yields a JSONObject of its properties, and the eventType and
     * bridgeId keys are added to it. Any Throwable, such as a model that does not convert to an
     * object, returns an empty JSONObject that has neither key.
     */
    private static JSONObject buildEventJson(final Object model, String eventType) {
        try {
            JSONObject json;
            if (model != null) {
                json = (JSONObject) JSON.toJSON(model);
            } else {
                json = new JSONObject();
            }
            json.put("eventType", eventType);
            json.put("bridgeId", MapArgParser.extractBridgeId(params));
            return json;
        } catch (Throwable t) {
            return new JSONObject();
        }
    }

}
