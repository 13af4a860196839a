/*
 * Copies a wrapper-level Route into an AmapRoute for the AMap SDK, one field at a time. Points
 * become LatLng for the endpoints and LatLonPoint for the through-points. The color string becomes
 * an int through ColorParser, and the search type becomes an enum through
 * AmapRoute.Type.fromString.
 */
package app.media;

import com.alibaba.triver.map.model.AmapRoute;
import com.alibaba.triver.map.wrap.ColorParser;
import com.alibaba.triver.map.wrap.model.Point;
import com.alibaba.triver.map.wrap.model.Route;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class RouteConverter {
    public static transient volatile IpChange $ipChange;

    /**
     * route must be non-null, since its getters are called without a check.
     */
    public static AmapRoute toAmapRoute(Route route) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AmapRoute) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/map/wrap/model/Route;)Lcom/alibaba/triver/map/model/AmapRoute;", new Object[]{route});
        }
        AmapRoute amapRoute = new AmapRoute();
        amapRoute.setCity(route.getCity());
        Point routeStart = route.getRouteStart();
        // A null start or end leaves that endpoint unset on the result rather than failing.
        if (routeStart != null) {
            amapRoute.setStart(new LatLng(routeStart.getLatitude(), routeStart.getLongitude()));
        }
        Point routeEnd = route.getRouteEnd();
        if (routeEnd != null) {
            amapRoute.setEnd(new LatLng(routeEnd.getLatitude(), routeEnd.getLongitude()));
        }
        amapRoute.setWidth(route.getRouteWidth());
        // Color parsing is fully delegated, so how an invalid or missing color string maps to an
        // int depends on ColorParser.
        amapRoute.setColor(ColorParser.parseColor(route.getRouteColor()));
        amapRoute.setType(AmapRoute.Type.fromString(route.getSearchType()));
        List<LatLonPoint> arrayList = new ArrayList<>();
        // A null through-point list, and any null entry inside it, are skipped. The result always
        // receives a non-null list, possibly empty, in the original order.
        if (route.getThroughPoints() != null) {
            for (Point point : route.getThroughPoints()) {
                if (point != null) {
                    arrayList.add(new LatLonPoint(point.getLatitude(), point.getLongitude()));
                }
            }
        }
        amapRoute.setThroughPoints(arrayList);
        // Mode and destination city are copied as they are, without conversion.
        amapRoute.setMode(route.getMode());
        amapRoute.setDestinationCity(route.getDestinationCity());
        return amapRoute;
    }
}
