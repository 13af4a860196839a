/*
 * Mutable holder for the inputs of an AMap route search: start and end points, the travel mode,
 * and mode-specific options such as strategy, city, night flag, maximum distance and pass points.
 * Type.fromString turns a search type string into the enum. The getters and setters only store and
 * return fields, so a caller fills the object before handing it on. Each accessor first checks the
 * static IpChange hook and, when set, forwards the call to ipc$dispatch instead.
 */
package com.alibaba.triver.triver.map.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class AmapRoute {
    public static transient volatile IpChange $ipChange = null;
    /**
     * Strings matched by Type.fromString; walking has no constant because it is the fallback.
     */
    public static final String SEARCH_TYPE_BUS = "bus";
    public static final String SEARCH_TYPE_DRIVE = "drive";
    public static final String SEARCH_TYPE_RIDE = "ride";
    /**
     * All fields start at Java defaults, null objects and zero numbers; routeType in particular
     * stays null, not WALK, until setRouteType is called.
     */
    private String city;
    private LatLng endPoint;
    private float maxDistance;
    private int nightFlag;
    /**
     * Pass points use the search library's LatLonPoint, while start and end use the map library's
     * LatLng, so callers convert between the two types.
     */
    private List<LatLonPoint> passPoints;
    private Type routeType;
    private LatLng startPoint;
    private int strategy;

    public enum Type {
        WALK,
        BUS,
        DRIVE,
        RIDE;

        public static transient volatile IpChange $ipChange;

        /**
         * Matches exact, case-sensitive strings: "bus", "drive" and "ride" map to their modes, and
         * everything else, including null, "Bus" and "walk", returns WALK. The
         * constant.equals(arg) form keeps a null argument from throwing.
         */
        public static Type fromString(String typeStr) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Type) ipChange.ipc$dispatch("fromString.(Ljava/lang/String;)Lcom/alibaba/triver/triver/map/model/AmapRoute$Type;", new Object[]{typeStr});
            } else if (AmapRoute.SEARCH_TYPE_BUS.equals(typeStr)) {
                return BUS;
            } else {
                if (AmapRoute.SEARCH_TYPE_DRIVE.equals(typeStr)) {
                    return DRIVE;
                }
                if (AmapRoute.SEARCH_TYPE_RIDE.equals(typeStr)) {
                    return RIDE;
                }
                return WALK;
            }
        }
    }

    public LatLng getStartPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LatLng) ipChange.ipc$dispatch("a.()Lcom/amap/api/maps/model/LatLng;", new Object[]{this});
        }
        return this.startPoint;
    }

    /**
     * Stores the reference as given; no copy or validation is made.
     */
    public void setStartPoint(LatLng startPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/model/LatLng;)V", new Object[]{this, startPoint});
            return;
        }
        this.startPoint = startPoint;
    }

    public LatLng getEndPoint() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (LatLng) ipChange.ipc$dispatch("b.()Lcom/amap/api/maps/model/LatLng;", new Object[]{this});
        }
        return this.endPoint;
    }

    public void setEndPoint(LatLng endPoint) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/amap/api/maps/model/LatLng;)V", new Object[]{this, endPoint});
            return;
        }
        this.endPoint = endPoint;
    }

    public int getStrategy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        return this.strategy;
    }

    /**
     * Strategy is an int passed through unchanged; this class applies no range.
     */
    public void setStrategy(int strategy) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(strategy)});
            return;
        }
        this.strategy = strategy;
    }

    public float getMaxDistance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("d.()F", new Object[]{this})).floatValue();
        }
        return this.maxDistance;
    }

    /**
     * Any float is accepted, including zero and negatives.
     */
    public void setMaxDistance(float maxDistance) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(maxDistance)});
            return;
        }
        this.maxDistance = maxDistance;
    }

    public List<LatLonPoint> getPassPoints() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("e.()Ljava/util/List;", new Object[]{this});
        }
        return this.passPoints;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list are visible through
     * getPassPoints; null is allowed.
     */
    public void setPassPoints(List<LatLonPoint> passPoints) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, passPoints});
            return;
        }
        this.passPoints = passPoints;
    }

    public Type getRouteType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Type) ipChange.ipc$dispatch("f.()Lcom/alibaba/triver/triver/map/model/AmapRoute$Type;", new Object[]{this});
        }
        return this.routeType;
    }

    /**
     * Setting null here leaves the route with no mode; fromString is the way to get a non-null
     * default.
     */
    public void setRouteType(Type routeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/AmapRoute$Type;)V", new Object[]{this, routeType});
            return;
        }
        this.routeType = routeType;
    }

    public int getNightFlag() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
        }
        return this.nightFlag;
    }

    /**
     * Stored as given; the class places no meaning or range on the value.
     */
    public void setNightFlag(int nightFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(nightFlag)});
            return;
        }
        this.nightFlag = nightFlag;
    }

    public String getCity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[]{this});
        }
        return this.city;
    }

    /**
     * City name is stored as given; null and empty are both accepted.
     */
    public void setCity(String city) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, city});
            return;
        }
        this.city = city;
    }
}
