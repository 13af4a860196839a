/*
 * Describes the whole map state sent as one JSON document, bound by fastjson onto public fields.
 * It covers centre, scale, overlays, controls, tilt, rotation, settings and display options.
 * toMapData is the entry point and turns any parse failure into a logged null.
 */
package com.alibaba.triver.map.wrap.model;

import com.alibaba.ariver.kernel.common.utils.RVLogger;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.triver.triver.map.model.Marker;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.TileOverlay;

import java.io.Serializable;
import java.util.List;

public class MapData implements Serializable {

    public double latitude;
    public double longitude;
    /**
     * Defaults to 16 when the JSON has no scale, the same fallback MapArgParser.parseScale uses.
     */
    public float scale = 16F;
    public List<Marker> markers;
    public List<Polygon> polygon;
    public List<Polyline> polyline;
    public List<Circle> circles;
    public List<Control> controls;
    /**
     * Hyphenated JSON keys such as "include-points" are mapped through JSONField names because a
     * hyphen is not allowed in a Java field name.
     */
    @JSONField(name = "include-points")
    public List<Point> includePoints;
    @JSONField(name = "include-padding")
    public IncludePadding includePadding;
    /**
     * Skew and rotate stay at -1 when the JSON omits them, so an absent value differs from an
     * explicit 0.
     */
    public float skew = -1f;
    public float rotate = -1f;
    public SkewAnim skewAnim;
    public MapSetting setting;

    @JSONField(name = "ground-overlays")
    public List<GroundOverlay> groundOverlays;
    @JSONField(name = "tile-overlay")
    public TileOverlay tileOverlay;

    @JSONField(name = "show-location")
    public boolean showLocation;

    public String element;

    public String customMapStyle;

    public List<Point> limitRegion;

    /**
     * Catches every Throwable, including errors, logs it under the "MapData" tag and returns null,
     * so callers must check for null before reading fields.
     */
    public static MapData toMapData(String mapDataJson) {
        try {
            return JSON.parseObject(mapDataJson, MapData.class);
        } catch (Throwable e) {
            RVLogger.e("MapData", "toMapData exception:", e);
            return null;
        }
    }


}
