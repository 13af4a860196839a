/*
 * Stands between map configuration and a pluggable MapRenderer. The constructor stores the
 * activity, app and parameter map and registers itself as the static instance that listeners reach
 * through getInstance. applyParams merges new string parameters into the static params and lets
 * the renderer reset and absorb them. It then pushes text, location, centre, scale, markers,
 * controls, polygons, polylines, circles, tile overlay and include points, in that order, each
 * parsed by MapParams. Every renderer-facing call does nothing until setMapRenderer has run.
 * Events flow the other way: the notify methods wrap a payload with buildEventData and hand it to
 * the single registered MapEventCallback.
 */
package com.alibaba.triver.triver.map;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.triver.map.model.CallbackMarker;
import com.alibaba.triver.triver.map.model.Circle;
import com.alibaba.triver.triver.map.model.Control;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MapPresenter2 {
    /**
     * When this holds an IpChange, each method forwards its arguments to ipc$dispatch and returns
     * that result instead of running its body.
     */
    public static transient volatile IpChange $ipChange;
    private Activity activity;
    private App app;
    private MapEventCallback eventCallback;
    /**
     * The most recently constructed presenter. Each constructor call overwrites it, so MapListener
     * can reach only one presenter at a time.
     */
    private static MapPresenter2 instance;
    /**
     * Static, so it is shared by all instances: a new presenter replaces it, and applyParams on
     * any instance merges into it. buildEventData reads the bridge id from here.
     */
    private static Map<String, String> params;
    /**
     * Null until setMapRenderer runs. Every forwarding method checks for null and quietly does
     * nothing until a renderer is set.
     */
    private MapRenderer mapRenderer;

    public MapPresenter2(Context context, App app, Map map) {
        // The cast requires an Activity; any other kind of Context throws ClassCastException here.
        this.activity = (Activity) context;
        this.app = app;
        // The caller's map is kept by reference, so later putAll calls in applyParams write into
        // that same map.
        params = map;
        instance = this;
    }

    public <T extends MapRenderer> void setMapRenderer(T renderer) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/c;)V", new Object[]{this, renderer});
            return;
        }
        try {
            // The renderer is stored before init runs. If init throws, the exception is only
            // printed and the renderer stays in place.
            this.mapRenderer = renderer;
            this.mapRenderer.init(getContext(), this.app, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public View getMapView() {
        IpChange ipChange = $ipChange;
        // Returns null while no renderer is set, so callers must cope with a missing view.
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this}) : this.mapRenderer != null ? this.mapRenderer.getView() : null;
    }

    public void clearMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.clearMap();
        }
    }

    public void setCenter(Point point) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Point;)V", new Object[]{this, point});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setCenter(point);
        }
    }

    public void setScale(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(f)});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setScale(f);
        }
    }

    public void resetMap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.resetMap();
        }
    }

    /**
     * Each private update method reads one section of the static params through MapParams and
     * passes it to the matching public setter. This is why applyParams must merge into params
     * before calling them.
     */
    private void updateIncludePoints() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
        } else {
            setPoints(MapParams.getIncludePoints(params));
        }
    }

    public void setPoints(List<Point> points) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, points});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setPoints(points);
        }
    }

    private void updateMapText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        boolean isShowMapText = MapParams.isShowMapText(params);
        if (this.mapRenderer != null) {
            this.mapRenderer.showMapText(isShowMapText);
        }
    }

    public void refresh() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.refresh();
        }
    }

    public void setZoomEnabled(boolean zoomEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(zoomEnabled)});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setZoomEnabled(zoomEnabled);
        }
    }

    public void setCompassEnabled(boolean compassEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(compassEnabled)});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setCompassEnabled(compassEnabled);
        }
    }

    public void setGesturesEnabled(boolean gesturesEnabled) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(gesturesEnabled)});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setGesturesEnabled(gesturesEnabled);
        }
    }

    private void updateMarkers() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
        } else {
            setMarkers(MapParams.getMarkers(params));
        }
    }

    public void setMarkers(List<Marker> markers) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, markers});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setMarkers(markers);
        }
    }

    private void updateTileOverlay() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
        } else {
            addTileOverlay(MapParams.getTileOverlay(params));
        }
    }

    public void addTileOverlay(TileOverlay tileOverlay) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/TileOverlay;)V", new Object[]{this, tileOverlay});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.addTileOverlay(tileOverlay);
        }
    }

    private void updateControls() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
        } else {
            setControls(MapParams.getControls(params));
        }
    }

    public void setControls(List<Control> controls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/util/List;)V", new Object[]{this, controls});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setControls(controls);
        }
    }

    private void updatePolygons() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
        } else {
            setPolygons(MapParams.getPolygons(params));
        }
    }

    public void setPolygons(List<Polygon> polygons) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.(Ljava/util/List;)V", new Object[]{this, polygons});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setPolygons(polygons);
        }
    }

    private void updatePolylines() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
        } else {
            setPolylines(MapParams.getPolylines(params));
        }
    }

    public void setPolylines(List<Polyline> polylines) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.(Ljava/util/List;)V", new Object[]{this, polylines});
            return;
        }
        // Renderer failures here are caught and printed, so a bad polyline does not stop
        // applyParams before circles, tile overlay and include points are applied.
        try {
            if (this.mapRenderer != null) {
                this.mapRenderer.setPolylines(polylines);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCircles() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
        } else {
            setCircles(MapParams.getCircles(params));
        }
    }

    public void setCircles(List<Circle> circles) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Ljava/util/List;)V", new Object[]{this, circles});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setCircles(circles);
        }
    }

    public void setRoute(Route route) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Route;)V", new Object[]{this, route});
        } else if (this.mapRenderer != null) {
            this.mapRenderer.setRoute(route);
        }
    }

    public boolean moveMarker(MarkerTranslation markerTranslation) {
        IpChange ipChange = $ipChange;
        // Returns false when no renderer is set; otherwise it returns the renderer's own result.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/MarkerTranslation;)Z", new Object[]{this, markerTranslation})).booleanValue() : this.mapRenderer != null && this.mapRenderer.moveMarker(markerTranslation);
    }

    public void setEventCallback(MapEventCallback mapEventCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/d;)V", new Object[]{this, mapEventCallback});
        } else {
            // Only one callback is held, so a later call replaces the earlier one.
            this.eventCallback = mapEventCallback;
        }
    }

    public void applyParams(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        // merge the new values into the shared params
        if (map != null) {
            // params is null when the constructor received null; it is created here only when a
            // non-null map arrives.
            if (params == null) {
                params = new HashMap();
            }
            params.putAll(map);
        }
        if (this.mapRenderer != null) {
            this.mapRenderer.resetMap();
            this.mapRenderer.addParams(map);
            // After the renderer absorbs the new values, map is replaced by the renderer's full
            // parameter set, so the checks below see all parameters and not just this delta.
            // Without a renderer they read only the map passed in.
            map = this.mapRenderer.getParams();
        }
        // updateMapText and the update calls below read the static params, while the location,
        // centre and scale steps read the local map.
        updateMapText();
        if (MapParams.isShowLocation(map)) {
            refresh();
        }
        // setCenter runs on every call, with whatever MapParams.parsePoint returns for this map.
        setCenter(MapParams.parsePoint(map));
        if (map.containsKey("scale")) {
            // Scale is parsed as a float, so "15" becomes 15.0f and "15.5" becomes 15.5f.
            setScale(Float.valueOf(map.get("scale")).floatValue());
        }
        // Each update re-reads its section of params and hands that layer to the renderer; include
        // points are applied last.
        updateMarkers();
        updateControls();
        updatePolygons();
        updatePolylines();
        updateCircles();
        updateTileOverlay();
        updateIncludePoints();
    }

    public void notifyTranslateMarkerEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        MapEventCallback mapEventCallback = this.eventCallback;
        if (mapEventCallback != null) {
            // There is no payload, so the event holds only eventType and bridgeId.
            mapEventCallback.onEvent(buildEventData((CallbackMarker) null, "translateMarkerEnd"));
        }
    }

    public void notifyCalloutTap(String markerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, markerId});
        } else if (!TextUtils.isEmpty(markerId) && this.eventCallback != null) {
            CallbackMarker callbackMarker = new CallbackMarker();
            callbackMarker.setId(markerId);
            this.eventCallback.onEvent(buildEventData(callbackMarker, "onCalloutTap"));
        }
    }

    public void notifyMarkerTap(String markerId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, markerId});
        } else if (!TextUtils.isEmpty(markerId) && this.eventCallback != null) {
            CallbackMarker callbackMarker = new CallbackMarker();
            callbackMarker.setId(markerId);
            this.eventCallback.onEvent(buildEventData(callbackMarker, "onMarkerTap"));
        }
    }

    public void notifyControlTap(String controlId) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, controlId});
        } else if (!TextUtils.isEmpty(controlId) && this.eventCallback != null) {
            // Control ids reuse CallbackMarker, so a control tap has the same JSON shape as a
            // marker tap and differs only in eventType.
            CallbackMarker callbackMarker = new CallbackMarker();
            callbackMarker.setId(controlId);
            this.eventCallback.onEvent(buildEventData(callbackMarker, "onControlTap"));
        }
    }

    public void notifyRegionChange(Point point) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/alibaba/triver/triver/map/model/Point;)V", new Object[]{this, point});
        } else if (this.eventCallback != null) {
            // The point is serialized as given; a null point gives an event with only eventType
            // and bridgeId.
            this.eventCallback.onEvent(buildEventData(point, "onRegionChange"));
        }
    }

    public void notifyTap() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
        } else if (this.eventCallback != null) {
            this.eventCallback.onEvent(buildEventData((CallbackMarker) null, "onTap"));
        }
    }

    public Context getContext() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? this.activity : (Context) ipChange.ipc$dispatch("g.()Landroid/content/Context;", new Object[]{this});
    }

    public boolean sendCenterPosition(BridgeCallback bridgeCallback) {
        IpChange ipChange = $ipChange;
        Point point = null;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/ariver/engine/api/bridge/extension/BridgeCallback;)Z", new Object[]{this, bridgeCallback})).booleanValue();
        }
        boolean sent = false;
        // Without a callback nothing is sent, not even to bridgeCallback, and the method returns
        // false.
        if (this.eventCallback == null) {
            return false;
        }
        if (this.mapRenderer != null) {
            point = this.mapRenderer.getCenterPoint();
        }
        // A null centre from the renderer, or no renderer at all, returns false. Otherwise the
        // same data goes to both the event callback and the bridge caller, built twice so each
        // receives its own JSONObject.
        if (point != null) {
            this.eventCallback.onEvent(buildEventData(point, "centerPosition"));
            bridgeCallback.sendJSONResponse(buildEventData(point, "centerPosition"));
            sent = true;
        }
        return sent;
    }

    /**
     * Returns null until a presenter has been constructed; MapListener checks for that.
     */
    public static MapPresenter2 getInstance() {
        IpChange ipChange = $ipChange;
        return !(ipChange instanceof IpChange) ? instance : (MapPresenter2) ipChange.ipc$dispatch("h.()Lcom/alibaba/triver/triver/map/i;", new Object[0]);
    }

    private static JSONObject buildEventData(Object payload, String eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (JSONObject) ipChange.ipc$dispatch("a.(Ljava/lang/Object;Ljava/lang/String;)Lcom/alibaba/fastjson/JSONObject;", new Object[]{payload, eventType});
        }
        try {
            // fastjson's JSON.toJSON turns a bean payload into a JSONObject. A payload that
            // serializes to some other type fails the cast and falls into the catch.
            JSONObject event = payload != null ? (JSONObject) JSON.toJSON(payload) : new JSONObject();
            // eventType and bridgeId are written after serialization, so they overwrite any
            // payload properties with the same names.
            event.put("eventType", (Object) eventType);
            event.put("bridgeId", (Object) MapParams.getBridgeId(params));
            return event;
        } catch (Throwable th) {
            return new JSONObject();
        }
    }
}
