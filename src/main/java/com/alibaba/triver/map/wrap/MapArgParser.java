/*
 * Converts map component arguments into typed values, and keeps no state between calls.
 * String-keyed parameter maps give a bridge id, a coordinate, a zoom scale and a zoom-button flag.
 * Malformed numbers there are logged and replaced with defaults. JSON text is bound by fastjson
 * onto the marker, polygon, polyline, circle, control, tile overlay and marker-translation models.
 */
package com.alibaba.triver.map.wrap;

import android.util.Log;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.map.wrap.model.Circle;
import com.alibaba.triver.map.wrap.model.Control;
import com.alibaba.triver.map.wrap.model.LatLng;
import com.alibaba.triver.map.wrap.model.MapData;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;

import java.util.List;
import java.util.Map;

public class MapArgParser {

    public static final String ROUTE_MODE = "route-mode";
    public static final String SEARCH_TYPE = "searchType";
    public static final String THROUGH_POINTS = "throughPoints";
    public static final String TRANSLATE_MARKER = "translateMarker";

    /**
     * Returns null when the map has no "bridgeId" entry.
     */
    public static String extractBridgeId(Map<String, String> params) {
        return params.get("bridgeId");
    }

    /**
     * Each coordinate starts at 0.0 and is replaced only if parsing succeeds; a missing key gives
     * null, which parseDouble rejects. Latitude is parsed first, so latitude "30.2" with longitude
     * "x" yields (30.2, 0.0). A bad latitude leaves both at 0.0 because the longitude line is
     * skipped.
     */
    public static LatLng parseLatLng(Map<String, String> params) {
        double latitude = 0.0D;
        double longitude = 0.0D;
        String latString = params.get("latitude");
        String lngString = params.get("longitude");
        try {
            latitude = Double.parseDouble(latString);
            longitude = Double.parseDouble(lngString);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return new LatLng(latitude, longitude);
    }

    /**
     * Copies only the centre coordinate of the map data; markers, scale and other fields are not
     * carried into the Point.
     */
    public static Point toPoint(MapData mapData) {
        Point point = new Point();
        point.setLongitude(mapData.longitude);
        point.setLatitude(mapData.latitude);
        return point;
    }

    /**
     * Reads the "scale" entry and delegates to parseScale, so a missing entry yields the default
     * 16.
     */
    public static float parseMapScale(Map<String, String> params) {
        String scale = params.get("scale");
        return parseScale(scale);
    }

    /**
     * Falls back to 16 when the string is null or not a number, and logs the failure as a warning.
     * For example "abc" gives 16 and "12.5" gives 12.5.
     */
    public static float parseScale(String string) {
        float scale = 16F;
        try {
            scale = Float.parseFloat(string);
        } catch (Exception e) {
            RVLogger.w(Log.getStackTraceString(e));
        }
        return scale;
    }

    /**
     * Disabled unless the entry is present and equals "true" ignoring case; other text such as
     * "yes" or "1" gives false.
     */
    public static boolean isZoomButtonEnabled(Map<String, String> params) {
        String enableStr = params.get("zoom_button_enable");
        boolean enable = false;
        if (enableStr != null) {
            try {
                enable = Boolean.parseBoolean(enableStr);
            } catch (Throwable ignore) {
            }
        }
        return enable;
    }

    /**
     * The fastjson parsers below do not catch errors, so malformed JSON reaches the caller as an
     * exception, unlike MapData.toMapData, which returns null.
     */
    public static List<Marker> parseMarkers(String arg) {
        return JSONArray.parseArray(arg, Marker.class);
    }

    public static List<Polygon> parsePolygons(String arg) {
        return JSONArray.parseArray(arg, Polygon.class);
    }

    public static List<Polyline> parsePolylines(String arg) {
        return JSONArray.parseArray(arg, Polyline.class);
    }

    public static TileOverlay parseTileOverlay(String arg) {
        return JSON.parseObject(arg, TileOverlay.class);
    }

    public static List<Circle> parseCircles(String arg) {
        return JSONArray.parseArray(arg, Circle.class);
    }

    public static List<Control> parseControls(String arg) {
        return JSONArray.parseArray(arg, Control.class);
    }

    public static MarkerTranslation parseMarkerTranslation(String arg) {
        return JSON.parseObject(arg, MarkerTranslation.class);
    }

    /**
     * Takes a JSON object that has already been parsed rather than a string, so the caller handles
     * the text parsing.
     */
    public static Route parseRoute(JSONObject object) {
        return object.toJavaObject(Route.class);
    }
}
