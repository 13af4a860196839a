/*
 * Draws a route from an AMap route Path onto a TextureMapView. Walk, drive and ride paths are
 * flattened into the start point, every step's polyline points in order, then the end point, and
 * joined into one polyline of the given dp width and color. Bus paths go to BusRouteDrawer, which
 * adds its own overlays. The polyline drawn afterwards for a bus path holds only the start and end
 * points.
 */
package app.media;

import com.alibaba.triver.map.wrap.utils.DisplayUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.Path;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideStep;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.List;

public class RoutePolylineDrawer {
    public static transient volatile IpChange $ipChange;

    /**
     * latLng is the start and latLng2 the end; f is the width in dp and i the color int. For
     * example, a walk path with two steps of 3 and 2 points yields a 7-point polyline: the start,
     * 5 step points, then the end.
     */
    public static void drawRoute(TextureMapView textureMapView, Path path, LatLng latLng, LatLng latLng2, float f, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/TextureMapView;Lcom/amap/api/services/route/Path;Lcom/amap/api/maps/model/LatLng;Lcom/amap/api/maps/model/LatLng;FI)V", new Object[]{textureMapView, path, latLng, latLng2, new Float(f), new Integer(i)});
            return;
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(latLng);
        // A Path subtype that matches none of these branches contributes no step points, leaving
        // only the start and end.
        if (path instanceof WalkPath) {
            for (WalkStep walkStep : ((WalkPath) path).getSteps()) {
                arrayList.addAll(toLatLngList(walkStep.getPolyline()));
            }
        } else if (path instanceof DrivePath) {
            for (DriveStep driveStep : ((DrivePath) path).getSteps()) {
                arrayList.addAll(toLatLngList(driveStep.getPolyline()));
            }
        } else if (path instanceof RidePath) {
            for (RideStep rideStep : ((RidePath) path).getSteps()) {
                arrayList.addAll(toLatLngList(rideStep.getPolyline()));
            }
        } else if (path instanceof BusPath) {
            // The start and end are converted back to LatLonPoint for BusRouteDrawer, which also
            // receives the view's context and AMap.
            new BusRouteDrawer(textureMapView.getContext(), textureMapView.getMap(), (BusPath) path, new LatLonPoint(latLng.latitude, latLng.longitude), new LatLonPoint(latLng2.latitude, latLng2.longitude)).addToMap();
        }
        // The end point is appended after all step points so the line finishes at the destination
        // in every branch.
        arrayList.add(latLng2);
        drawPolyline(textureMapView, arrayList, f, i);
    }

    /**
     * Converts the points one by one and keeps their order; list must be non-null.
     */
    private static List<LatLng> toLatLngList(List<LatLonPoint> list) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (List) ipChange.ipc$dispatch("a.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        ArrayList arrayList = new ArrayList();
        for (LatLonPoint latLonPoint : list) {
            arrayList.add(toLatLng(latLonPoint));
        }
        return arrayList;
    }

    /**
     * Skips drawing when there are no points, no view or no map. From drawRoute the list always
     * holds at least the start and end.
     */
    private static void drawPolyline(TextureMapView textureMapView, List<LatLng> list, float f, int i) {
        AMap map;
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/TextureMapView;Ljava/util/List;FI)V", new Object[]{textureMapView, list, new Float(f), new Integer(i)});
        } else if (list.isEmpty() || textureMapView == null || (map = textureMapView.getMap()) == null) {
        } else {
            // The dp width is converted to pixels by DisplayUtils.dip2px with the view's context
            // before the polyline is added.
            map.addPolyline(new PolylineOptions().addAll(list).width(DisplayUtils.dip2px(textureMapView.getContext(), f)).color(i));
        }
    }

    private static LatLng toLatLng(LatLonPoint latLonPoint) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()) : (LatLng) ipChange.ipc$dispatch("a.(Lcom/amap/api/services/core/LatLonPoint;)Lcom/amap/api/maps/model/LatLng;", new Object[]{latLonPoint});
    }
}
