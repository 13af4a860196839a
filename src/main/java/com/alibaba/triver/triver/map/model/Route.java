/*
 * Holds a route request read from JSON by fastjson and turns it into an AmapRoute for the map
 * layer. Each field is bound to the JSON key of the same name by @JSONField, and the accessors
 * repeat the same name. getRouteStart and getRouteEnd build Point objects from the four coordinate
 * fields. toAmapRoute combines those points with the city, the through points and the other fields
 * to fill a new AmapRoute. Every method first checks the shared static $ipChange hook; when the
 * hook is set, the method hands the whole call to it and skips its own body.
 */
package com.alibaba.triver.triver.map.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.triver.triver.map.ColorParser;
import com.amap.api.services.core.LatLonPoint;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Route implements Serializable{
    /**
     * Shared by all instances and left out of serialized state. When it is non-null, each method
     * passes a signature string, such as "getCity.()Ljava/lang/String;", together with this and
     * its arguments to ipc$dispatch, and returns whatever comes back.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Read only by toAmapRoute, which passes it to AmapRoute.Type.fromString to choose the route
     * type.
     */
    @JSONField(name = "searchType")
    private String searchType;
    @JSONField(name = "city")
    private String city;
    /**
     * The coordinate fields stay 0.0 when the JSON omits them, so an unset start or end becomes
     * the point (0, 0) rather than being absent.
     */
    @JSONField(name = "startLat")
    private double startLat;
    @JSONField(name = "startLng")
    private double startLng;
    @JSONField(name = "endLat")
    private double endLat;
    @JSONField(name = "endLng")
    private double endLng;
    @JSONField(name = "iconWidth")
    private int iconWidth;
    @JSONField(name = "iconPath")
    private String iconPath;
    @JSONField(name = "zIndex")
    private int zIndex;
    @JSONField(name = "routeColor")
    private String routeColor;
    @JSONField(name = "routeWidth")
    private float routeWidth;
    /**
     * May be null or hold null entries when the JSON omits or blanks them; toAmapRoute tolerates
     * both.
     */
    @JSONField(name = "throughPoints")
    private List<Point> throughPoints;
    @JSONField(name = "mode")
    private int mode;

    /**
     * Returns a new Point on every call, so changing the result does not change this route. For
     * example, startLat 30.1 and startLng 120.2 give a Point with latitude 30.1 and longitude
     * 120.2.
     */
    public Point getRouteStart() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast relies on the hook returning a Point for this signature.
            return ((Point) ipChange.ipc$dispatch("getRouteStart.()Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{this}));
        }
        Point start = new Point();
        start.setLatitude(startLat);
        start.setLongitude(startLng);
        return start;
    }

    /**
     * Works the same way as getRouteStart, using endLat and endLng.
     */
    public Point getRouteEnd() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Point) ipChange.ipc$dispatch("getRouteEnd.()Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{this}));
        }
        Point end = new Point();
        end.setLatitude(endLat);
        end.setLongitude(endLng);
        return end;
    }

    /**
     * The annotation on the accessor uses the same key as the one on the field, so fastjson maps
     * both to the single JSON property "endLat".
     */
    @JSONField(name = "endLat")
    public double getEndLat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook returns an Object, so the result is unboxed through Number to get the
            // primitive double.
            return ((Number) ipChange.ipc$dispatch("getEndLat.()D", new Object[]{this})).doubleValue();
        }
        return endLat;
    }

    @JSONField(name = "endLat")
    public void setEndLat(double endLat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The primitive argument is boxed because ipc$dispatch takes an Object array.
            ipChange.ipc$dispatch("setEndLat.(D)V", new Object[]{this, new Double(endLat)});
            return;
        }
        this.endLat = endLat;
    }

    @JSONField(name = "endLng")
    public double getEndLng() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getEndLng.()D", new Object[]{this})).doubleValue();
        }
        return endLng;
    }

    @JSONField(name = "endLng")
    public void setEndLng(double endLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setEndLng.(D)V", new Object[]{this, new Double(endLng)});
            return;
        }
        this.endLng = endLng;
    }

    @JSONField(name = "iconPath")
    public String getIconPath() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getIconPath.()Ljava/lang/String;", new Object[]{this}));
        }
        return iconPath;
    }

    @JSONField(name = "iconPath")
    public void setIconPath(String iconPath) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIconPath.(Ljava/lang/String;)V", new Object[]{this, iconPath});
            return;
        }
        this.iconPath = iconPath;
    }

    @JSONField(name = "iconWidth")
    public int getIconWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getIconWidth.()I", new Object[]{this})).intValue();
        }
        return iconWidth;
    }

    @JSONField(name = "iconWidth")
    public void setIconWidth(int iconWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setIconWidth.(I)V", new Object[]{this, new Integer(iconWidth)});
            return;
        }
        this.iconWidth = iconWidth;
    }

    @JSONField(name = "startLat")
    public double getStartLat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStartLat.()D", new Object[]{this})).doubleValue();
        }
        return startLat;
    }

    @JSONField(name = "startLat")
    public void setStartLat(double startLat) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStartLat.(D)V", new Object[]{this, new Double(startLat)});
            return;
        }
        this.startLat = startLat;
    }

    @JSONField(name = "startLng")
    public double getStartLng() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getStartLng.()D", new Object[]{this})).doubleValue();
        }
        return startLng;
    }

    @JSONField(name = "startLng")
    public void setStartLng(double startLng) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setStartLng.(D)V", new Object[]{this, new Double(startLng)});
            return;
        }
        this.startLng = startLng;
    }

    @JSONField(name = "zIndex")
    public int getZIndex() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getZIndex.()I", new Object[]{this})).intValue();
        }
        return zIndex;
    }

    @JSONField(name = "zIndex")
    public void setZIndex(int zIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setZIndex.(I)V", new Object[]{this, new Integer(zIndex)});
            return;
        }
        this.zIndex = zIndex;
    }

    @JSONField(name = "routeColor")
    public String getRouteColor() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getRouteColor.()Ljava/lang/String;", new Object[]{this}));
        }
        return routeColor;
    }

    @JSONField(name = "routeColor")
    public void setRouteColor(String routeColor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRouteColor.(Ljava/lang/String;)V", new Object[]{this, routeColor});
            return;
        }
        this.routeColor = routeColor;
    }

    @JSONField(name = "routeWidth")
    public float getRouteWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRouteWidth.()F", new Object[]{this})).floatValue();
        }
        return routeWidth;
    }

    @JSONField(name = "routeWidth")
    public void setRouteWidth(float routeWidth) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRouteWidth.(F)V", new Object[]{this, new Float(routeWidth)});
            return;
        }
        this.routeWidth = routeWidth;
    }

    @JSONField(name = "throughPoints")
    public List<Point> getThroughPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((List) ipChange.ipc$dispatch("getThroughPoints.()Ljava/util/List;", new Object[]{this}));
        }
        return throughPoints;
    }

    @JSONField(name = "throughPoints")
    public void setThroughPoints(List<Point> throughPoints) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setThroughPoints.(Ljava/util/List;)V", new Object[]{this, throughPoints});
            return;
        }
        this.throughPoints = throughPoints;
    }

    @JSONField(name = "searchType")
    public String getSearchType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getSearchType.()Ljava/lang/String;", new Object[]{this}));
        }
        return searchType;
    }

    @JSONField(name = "searchType")
    public void setSearchType(String searchType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSearchType.(Ljava/lang/String;)V", new Object[]{this, searchType});
            return;
        }
        this.searchType = searchType;
    }

    @JSONField(name = "mode")
    public int getMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getMode.()I", new Object[]{this})).intValue();
        }
        return mode;
    }

    @JSONField(name = "mode")
    public void setMode(int mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setMode.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }
        this.mode = mode;
    }

    @JSONField(name = "city")
    public String getCity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((String) ipChange.ipc$dispatch("getCity.()Ljava/lang/String;", new Object[]{this}));
        }
        return city;
    }

    @JSONField(name = "city")
    public void setCity(String city) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setCity.(Ljava/lang/String;)V", new Object[]{this, city});
            return;
        }
        this.city = city;
    }

    /**
     * Builds a fresh AmapRoute on each call. The route's own fields are only read, never changed.
     */
    public AmapRoute toAmapRoute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((AmapRoute) ipChange.ipc$dispatch("toAmapRoute.()Lcom/alibaba/triver/triver/map/model/AmapRoute;", new Object[]{this}));
        }
        AmapRoute amapRoute = new AmapRoute();
        // The city is copied as is, including null.
        amapRoute.setCity(city);

        // Goes through getRouteStart rather than the raw fields, so a set hook can also supply the
        // start point used here.
        Point start = getRouteStart();
        if (start != null) {
            amapRoute.setStartPoint(start.toLatLng());
        }
        Point end = getRouteEnd();
        if (end != null) {
            amapRoute.setEndPoint(end.toLatLng());
        }
        amapRoute.setMaxDistance(routeWidth);
        amapRoute.setStrategy(ColorParser.parseColor(routeColor));
        amapRoute.setRouteType(AmapRoute.Type.fromString(searchType));
        // Always passes a list, never null, so a missing throughPoints value gives AmapRoute an
        // empty pass-point list.
        List<LatLonPoint> latlonPoints = new ArrayList<>();
        if (throughPoints != null) {
            // Keeps the JSON order and drops null entries. For example, [p1, null, p2] yields two
            // LatLonPoints, from p1 and then p2.
            for (Point point : throughPoints) {
                if (point != null) {
                    latlonPoints.add(point.toLatlonPoint());
                }
            }
        }
        amapRoute.setPassPoints(latlonPoints);
        amapRoute.setNightFlag(mode);
        return amapRoute;
    }
}
