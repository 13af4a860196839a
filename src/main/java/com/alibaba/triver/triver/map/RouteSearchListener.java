/*
 * Receives AMap route-search results for bus, drive, walk and ride queries and passes each one,
 * with its result code, to a MapPresenter held only through a WeakReference. Each callback looks
 * the presenter up again and skips quietly if it has been garbage-collected. Any exception from
 * the presenter is caught and printed, so a failing handler does not escape into the search
 * service's callback.
 */
package com.alibaba.triver.triver.map;

import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.ref.WeakReference;

public class RouteSearchListener implements RouteSearch.OnRouteSearchListener {
    /**
     * When this holds an IpChange, each callback forwards its arguments to ipc$dispatch and skips
     * its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Held weakly so that a pending search does not keep the presenter, and whatever it holds,
     * alive after it is otherwise released. Results that arrive after it has been collected are
     * dropped.
     */
    private WeakReference<MapPresenter> mapRef;

    public RouteSearchListener(MapPresenter mapPresenter) {
        this.mapRef = new WeakReference<>(mapPresenter);
    }

    @Override // com.amap.api.services.route.RouteSearch.OnRouteSearchListener
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBusRouteSearched.(Lcom/amap/api/services/route/BusRouteResult;I)V", new Object[]{this, busRouteResult, new Integer(i)});
            return;
        }
        // Exceptions from the presenter are printed and swallowed; the other three callbacks do
        // the same.
        try {
            MapPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onBusRouteSearched(busRouteResult, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.amap.api.services.route.RouteSearch.OnRouteSearchListener
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDriveRouteSearched.(Lcom/amap/api/services/route/DriveRouteResult;I)V", new Object[]{this, driveRouteResult, new Integer(i)});
            return;
        }
        try {
            MapPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onDriveRouteSearched(driveRouteResult, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.amap.api.services.route.RouteSearch.OnRouteSearchListener
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onWalkRouteSearched.(Lcom/amap/api/services/route/WalkRouteResult;I)V", new Object[]{this, walkRouteResult, new Integer(i)});
            return;
        }
        try {
            MapPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onWalkRouteSearched(walkRouteResult, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // com.amap.api.services.route.RouteSearch.OnRouteSearchListener
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onRideRouteSearched.(Lcom/amap/api/services/route/RideRouteResult;I)V", new Object[]{this, rideRouteResult, new Integer(i)});
            return;
        }
        try {
            MapPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onRideRouteSearched(rideRouteResult, i);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private MapPresenter getPresenter() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (MapPresenter) ipChange.ipc$dispatch("a.()Lcom/alibaba/triver/triver/map/a;", new Object[]{this});
        }
        WeakReference<MapPresenter> weakReference = this.mapRef;
        if (weakReference != null) {
            // get() returns null once the presenter has been collected, and each caller checks for
            // that before relaying.
            return weakReference.get();
        }
        return null;
    }
}
