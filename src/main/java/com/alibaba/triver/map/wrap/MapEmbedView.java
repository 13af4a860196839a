/*
 * Hosts a native map inside a web page as an embedded view of type "map", backed by one MapWrapper
 * that getView creates on first use. Bridge messages from the page run on the UI executor and are
 * routed by action name to wrapper calls, with the JSON params parsed by MapArgParser. Route
 * results and the center position go back through the BridgeCallback. Map events from the wrapper
 * reach the page through sendEvent, and render data and webview lifecycle calls are forwarded once
 * the wrapper exists. getView must succeed first, because messages are dropped while the wrapper
 * is null.
 */
package com.alibaba.triver.map.wrap;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.PageContext;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.integration.embedview.BaseEmbedView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.ariver.kernel.common.service.executor.RVExecutorService;
import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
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
 * EmbedView of map
 */
public class MapEmbedView extends BaseEmbedView {

    /**
     * The one wrapper that every callback here shares; it stays null until getView finds an
     * Activity.
     */
    private MapWrapper mapContainer;
    /**
     * Holds the first non-null component passed to onReceivedRender; later renders never replace
     * it.
     */
    private JSONObject renderData;
    public static final String TYPE = "map";

    @Override
    public View getView(int width, int height, String url, String id, Map<String, String> map) {
        // Each missing link (page, context or activity) returns null, so no map is built without
        // an Activity to host it.
        Page page = mOuterPage;
        if (page == null) {
            return null;
        }
        PageContext ctx = page.getPageContext();
        if (ctx == null) {
            return null;
        }
        Activity activity = ctx.getActivity();
        if (activity == null) {
            return null;
        }
        // A repeat call reuses the existing map and refreshes it with update(null) instead of
        // building a second one.
        if (mapContainer != null && mapContainer.getMapView() != null) {
            mapContainer.update(null);
            return mapContainer.getMapView();
        }
        // Setup order is create, attach the map service, onCreate with an empty Bundle, then
        // register the listener before the view is returned.
        mapContainer = new MapWrapper(activity, mOuterApp, map);
        mapContainer.initMapService(RVProxy.get(IMapService.class));
        mapContainer.onCreate(new Bundle());
        mapContainer.setEventListener(new MapEventListener() {
            @Override
            public void onEvent(JSONObject event) {
                // Events are sent under "amap-bridge-event" by default; only an event whose
                // eventType is "onRegionChange" is sent as "bindregionchange", and a null event
                // keeps the default.
                String eventName = "amap-bridge-event";
                if (event != null && event.containsKey("eventType")) {
                    if ("onRegionChange".equals(event.get("eventType"))) {
                        eventName = "bindregionchange";
                    }
                }
                sendEvent(eventName, event, null);
            }
        });
        return mapContainer.getMapView();
    }

    /**
     * Static accessor that the message runnable uses to reach the current wrapper.
     */
    public static MapWrapper getMapContainer(MapEmbedView view) {
        return view.mapContainer;
    }

    @Override
    public void onEmbedViewVisibilityChanged(int i) {

    }

    @Override
    public void onReceivedMessage(final String action, final JSONObject params, final BridgeCallback callback) {
        // Map calls are posted to the UI executor, so this method returns before the action runs
        // and a reply, if any, comes later through the callback.
        RVProxy.get(RVExecutorService.class).getExecutor(ExecutorType.UI).execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The wrapper is checked again on the UI thread, and a message that arrives
                    // before getView is silently dropped.
                    if (getMapContainer(MapEmbedView.this) == null) {
                        return;
                    }
                    // The params are serialized back to a string so that the parsers can bind them
                    // to model classes.
                    final String paramJsonStr = JSON.toJSONString(params);
                    //定位到指定的经纬度
                    if ("moveTo".equals(action) || "moveToLocation".equals(action)) {
                        Point location = JSONObject.parseObject(paramJsonStr, Point.class);
                        getMapContainer(MapEmbedView.this).moveTo(location);
                    } else if ("zoomTo".equals(action)) {
                        // 参数处理
                        JSONObject json = JSONObject.parseObject(paramJsonStr);
                        // A missing zoomLevel gives the string "null" here, which is then handed
                        // to parseScale.
                        String level = String.valueOf(json.get("zoomLevel"));
                        float scale = MapArgParser.parseScale(level);
                        getMapContainer(MapEmbedView.this).setZoom(scale);
                    } else if ("addMarkers".equals(action)) {
                        List<Marker> markers = MapArgParser.parseMarkers(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addMarkers(markers);
                    } else if ("addPolylines".equals(action)) {
                        List<Polyline> polylines = MapArgParser.parsePolylines(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addPolylines(polylines);
                    } else if ("addCircles".equals(action)) {
                        List<Circle> circles = MapArgParser.parseCircles(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addCircles(circles);
                    } else if ("addControls".equals(action)) {
                        List<Control> controls = MapArgParser.parseControls(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addControls(controls);
                    } else if ("addPolygons".equals(action)) {
                        List<Polygon> polygons = MapArgParser.parsePolygons(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addPolygons(polygons);
                    } else if ("addTileOverlay".equals(action)) {
                        TileOverlay overlays = MapArgParser.parseTileOverlay(paramJsonStr);
                        getMapContainer(MapEmbedView.this).addTileOverlay(overlays);
                    } else if ("showLocation".equals(action)) {
                        getMapContainer(MapEmbedView.this).applyLocation();
                    } else if ("drawRoute".equals(action) || "showRoute".equals(action)) {
                        // Unlike the other parsers, parseRoute takes the JSONObject directly
                        // rather than the serialized string.
                        Route route = MapArgParser.parseRoute(params);
                        getMapContainer(MapEmbedView.this).drawRoute(route, new RouteCallback() {

                            @Override
                            public void onResult(boolean successful, float distance, long duration, int paintCount) {
                                JSONObject json = new JSONObject();
                                if (successful) {
                                    json.put("success", true);
                                    json.put("distance", distance);
                                    json.put("duration", duration);
                                } else {
                                    json.put("success", false);
                                }
                                callback.sendJSONResponse(json);
                            }

                        });
                    } else if ("clear".equals(action) || "clearRoute".equals(action)) {
                        getMapContainer(MapEmbedView.this).clear();
                    } else if ("update".equals(action) || "updateComponents".equals(action)) {
                        getMapContainer(MapEmbedView.this).update(params);
                    } else if ("getCenterLocation".equals(action)) {
                        getMapContainer(MapEmbedView.this).sendCenterPosition(callback);
                    } else if ("translateMarker".equals(action)) {
                        MarkerTranslation translation = MapArgParser.parseMarkerTranslation(paramJsonStr);
                        getMapContainer(MapEmbedView.this).translateMarker(translation);
                    } else if ("showsCompass".equals(action)) {
                        // Only a value of 1 turns the compass on; null params or any other value
                        // turn it off.
                        if (params != null &&
                                (int) params.get("isShowsCompass") == 1) {
                            getMapContainer(MapEmbedView.this).setCompass(true);
                        } else {
                            getMapContainer(MapEmbedView.this).setCompass(false);
                        }
                    } else if ("showsScale".equals(action)) {
                        // Same rule as the compass: 1 shows the scale control, anything else hides
                        // it.
                        if (params != null &&
                                (int) params.get("isShowsScale") == 1) {
                            getMapContainer(MapEmbedView.this).setScaleControl(true);
                        } else {
                            getMapContainer(MapEmbedView.this).setScaleControl(false);
                        }
                    } else if ("gestureEnable".equals(action)) {
                        // Gestures are enabled only for isGestureEnable equal to 1, otherwise
                        // disabled.
                        if (params != null &&
                                (int) params.get("isGestureEnable") == 1) {
                            getMapContainer(MapEmbedView.this).setGestureEnable(true);
                        } else {
                            getMapContainer(MapEmbedView.this).setGestureEnable(false);
                        }
                    } else if ("moveToLocation".equals(action)) {
                        getMapContainer(MapEmbedView.this).update(null);
                    }
                } catch (Throwable t) {
                    // Every failure is logged, but only the route actions send a failure reply, so
                    // their callback is not left waiting; other actions send nothing.
                    RVLogger.e("EmbedMapView", "onReceivedMessage exception:", t);
                    if ("drawRoute".equals(action) || "showRoute".equals(action)) {
                        JSONObject json = new JSONObject();
                        json.put("success", false);
                        callback.sendJSONResponse(json);
                    }
                }
            }
        });
    }

    @Override
    public void onReceivedRender(JSONObject component, BridgeCallback callback) {

        // Only the first non-null component is kept in renderData, but every render, including a
        // null one, is still passed to the wrapper once it exists.
        if (component != null && renderData == null) {
            renderData = component;
        }
        // A render that arrives before getView is not forwarded to the wrapper.
        if (mapContainer != null) {
            mapContainer.update(component);
        }
    }

    @Override
    public void onWebViewResume() {
        // Resume and pause are passed on only once the map exists.
        if (mapContainer != null) {
            mapContainer.onResume();
        }
    }

    @Override
    public void onWebViewPause() {
        if (mapContainer != null) {
            mapContainer.onPause();
        }
    }

    @Override
    public Bitmap getSnapshot() {
        return null;
    }

    @Override
    public void onDetachedToWebView() {

    }

    @Override
    public void onAttachedToWebView() {
        mapContainer.onAttachedToWebView();
    }

    @Override
    public String getType() {
        return TYPE;
    }

    @Override
    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is paused before it is destroyed, so teardown always runs from the paused state.
        if (mapContainer != null) {
            mapContainer.onPause();
            mapContainer.onDestroy();
        }
    }

}
