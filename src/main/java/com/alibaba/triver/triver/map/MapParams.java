/*
 * Static helpers that turn the string map a map component receives into typed values and model
 * objects. Scalar getters read one key and fall back to a fixed default when it is missing or
 * unparsable. The list and object getters read a JSON string from a key and hand it to fastjson
 * through a matching parse method. No state is shared between calls apart from the static IpChange
 * hook: when it is set, every method forwards its arguments to ipc$dispatch and returns that
 * result instead of running its own body.
 */
package com.alibaba.triver.triver.map;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.triver.map.model.Circle;
import com.alibaba.triver.triver.map.model.Control;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;
import com.amap.api.maps.model.LatLng;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MapParams {
    /**
     * Static hook checked at the start of each method; null means the local body runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Key names offered to callers; ROUTE_MODE is hyphenated while the other three are camelCase.
     */
    public static final String ROUTE_MODE = "route-mode";
    public static final String SEARCH_TYPE = "searchType";
    public static final String THROUGH_POINTS = "throughPoints";
    public static final String TRANSLATE_MARKER = "translateMarker";

    /**
     * Returns the raw bridgeId value, or null when the key is absent; params must be non-null here
     * and in every other map-based method.
     */
    public static String getBridgeId(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/util/Map;)Ljava/lang/String;", new Object[]{params});
        }
        return params.get("bridgeId");
    }

    public static LatLng parseLatLng(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LatLng) ipChange.ipc$dispatch("b.(Ljava/util/Map;)Lcom/amap/api/maps/model/LatLng;", new Object[]{params});
        }
        // Both coordinates come from separate keys and are parsed as doubles; a missing key gives
        // a null string, which makes parseDouble throw and lands in the catch.
        String latitude = params.get("latitude");
        String longitude = params.get("longitude");
        double latitudeD = 0.0d;
        double lng;
        // Latitude is parsed first, so a failure on longitude keeps the parsed latitude: latitude
        // "30.25" with longitude "x" yields (30.25, 0.0), while a bad latitude yields (0.0, 0.0).
        try {
            latitudeD = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (Exception e) {
            e.printStackTrace();
            lng = 0.0d;
        }
        return new LatLng(latitudeD, lng);
    }

    public static Point parsePoint(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Point) ipChange.ipc$dispatch("c.(Ljava/util/Map;)Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{params});
        }
        // Same parsing and fallbacks as parseLatLng, but the result is the module's own Point
        // model rather than the AMap LatLng.
        String latitude = params.get("latitude");
        String longitude = params.get("longitude");
        double latitudeD = 0.0d;
        double lng;
        try {
            latitudeD = Double.parseDouble(latitude);
            lng = Double.parseDouble(longitude);
        } catch (Exception e) {
            e.printStackTrace();
            lng = 0.0d;
        }
        Point p = new Point();
        p.setLongitude(lng);
        p.setLatitude(latitudeD);
        return p;
    }

    public static List<Point> getIncludePoints(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("d.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // The hyphenated key wins; the camelCase key is read only when the first is absent or
        // empty, and its value, possibly null, goes to parsePoints.
        String includePointsStr = params.get("include-points");
        if (includePointsStr == null || includePointsStr.isEmpty()) {
            includePointsStr = params.get("includePoints");
        }
        return parsePoints(includePointsStr);
    }

    public static float getScale(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.(Ljava/util/Map;)F", new Object[]{params})).floatValue();
        }
        // Delegates to parseScale, so a missing scale key ends at the 16.0 default.
        return parseScale(params.get("scale"));
    }

    public static float parseScale(String scaleStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)F", new Object[]{scaleStr})).floatValue();
        }
        // Any parse failure, including a null string, returns 16.0f; a value like "18" returns
        // 18.0f and no range check is applied, so "-3" passes through unchanged.
        try {
            return Float.parseFloat(scaleStr);
        } catch (Exception e) {
            e.printStackTrace();
            return 16.0f;
        }
    }

    public static boolean isZoomButtonEnabled(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.(Ljava/util/Map;)Z", new Object[]{params})).booleanValue();
        }
        // Absent key gives false; otherwise Boolean.parseBoolean returns true only for "true" in
        // any letter case, so "1" or "yes" also give false.
        String isEnable = params.get("zoom_button_enable");
        if (isEnable != null) {
            try {
                return Boolean.parseBoolean(isEnable);
            } catch (Throwable th) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static List<Point> parsePoints(String pointsStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Ljava/util/List;", new Object[]{pointsStr});
        }
        // Unlike the other list parsers, this one catches parse errors and returns an empty
        // mutable list instead of throwing.
        try {
            return JSONArray.parseArray(pointsStr, Point.class);
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList();
        }
    }

    public static List<Marker> getMarkers(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("g.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // Reads the JSON array under markers; malformed JSON throws out of parseMarkers because it
        // has no catch.
        return parseMarkers(params.get("markers"));
    }

    public static List<Marker> parseMarkers(String markers) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Ljava/util/List;", new Object[]{markers});
        }
        // Binds each array element to Marker through fastjson; any exception from the parse
        // reaches the caller.
        return JSONArray.parseArray(markers, Marker.class);
    }

    public static List<Polygon> getPolygons(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("h.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // The key is the singular polygon even though the value is parsed as an array.
        return parsePolygons(params.get("polygon"));
    }

    public static List<Polygon> parsePolygons(String polygonsStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Ljava/util/List;", new Object[]{polygonsStr});
        }
        return JSONArray.parseArray(polygonsStr, Polygon.class);
    }

    public static List<Polyline> getPolylines(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("i.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // Singular key polyline, parsed as an array of Polyline objects by parsePolylines.
        return parsePolylines(params.get("polyline"));
    }

    public static List<Polyline> parsePolylines(String polylinesStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("e.(Ljava/lang/String;)Ljava/util/List;", new Object[]{polylinesStr});
        }
        return JSONArray.parseArray(polylinesStr, Polyline.class);
    }

    public static TileOverlay getTileOverlay(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TileOverlay) ipChange.ipc$dispatch("j.(Ljava/util/Map;)Lcom/alibaba/triver/triver/map/model/TileOverlay;", new Object[]{params});
        }
        // Reads one JSON object, not an array, under the tile-overlay key.
        return parseTileOverlay(params.get("tile-overlay"));
    }

    public static TileOverlay parseTileOverlay(String tileOverlayStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (TileOverlay) ipChange.ipc$dispatch("f.(Ljava/lang/String;)Lcom/alibaba/triver/triver/map/model/TileOverlay;", new Object[]{tileOverlayStr});
        }
        // Single-object parse; exceptions propagate as in the other parsers without a catch.
        return JSON.parseObject(tileOverlayStr, TileOverlay.class);
    }

    public static List<Circle> getCircles(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("k.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // Reads the circles key and binds each element to Circle, whose JSON field names are
        // latitude, longitude, radius, color, fillColor and strokeWidth.
        return parseCircles(params.get("circles"));
    }

    public static List<Circle> parseCircles(String circlesStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("g.(Ljava/lang/String;)Ljava/util/List;", new Object[]{circlesStr});
        }
        return JSONArray.parseArray(circlesStr, Circle.class);
    }

    public static List<Control> getControls(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("l.(Ljava/util/Map;)Ljava/util/List;", new Object[]{params});
        }
        // Reads the controls key; each element binds to Control through its iconPath, id and
        // position fields.
        return parseControls(params.get("controls"));
    }

    public static List<Control> parseControls(String controlsStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("h.(Ljava/lang/String;)Ljava/util/List;", new Object[]{controlsStr});
        }
        return JSONArray.parseArray(controlsStr, Control.class);
    }

    public static boolean isShowLocation(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("m.(Ljava/util/Map;)Z", new Object[]{params})).booleanValue();
        }
        // TextUtils.isEmpty treats both null and an empty string as missing, so either gives
        // false; otherwise only a case-insensitive "true" enables it.
        String paramStr = params.get("show-location");
        if (!TextUtils.isEmpty(paramStr)) {
            try {
                return Boolean.parseBoolean(paramStr);
            } catch (Throwable th) {
                return false;
            }
        } else {
            return false;
        }
    }

    public static boolean isShowMapText(Map<String, String> params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("n.(Ljava/util/Map;)Z", new Object[]{params})).booleanValue();
        }
        // Defaults the other way from isShowLocation: a missing or empty value gives true, but any
        // non-empty value other than "true" in any case, such as "yes", gives false.
        String paramStr = params.get("show-map-text");
        try {
            if (!TextUtils.isEmpty(paramStr)) {
                return Boolean.parseBoolean(paramStr);
            }
            return true;
        } catch (Throwable th) {
            return true;
        }
    }

    /**
     * Takes the JSON string directly rather than a params map, so the caller picks which key it
     * came from.
     */
    public static MarkerTranslation parseMarkerTranslation(String markerTranslationStr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MarkerTranslation) ipChange.ipc$dispatch("i.(Ljava/lang/String;)Lcom/alibaba/triver/triver/map/model/MarkerTranslation;", new Object[]{markerTranslationStr});
        }
        return JSON.parseObject(markerTranslationStr, MarkerTranslation.class);
    }

    public static Route parseRoute(JSONObject routeObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Route) ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;)Lcom/alibaba/triver/triver/map/model/Route;", new Object[]{routeObject});
        }
        // Converts an already parsed JSONObject to Route through fastjson; routeObject must be
        // non-null since toJavaObject is called on it.
        return routeObject.toJavaObject(Route.class);
    }
}
