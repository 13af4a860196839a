/*
 * Wraps an AMap TextureMapView behind the MapRenderer interface. Callers create the view with
 * init, wire it with initMap, and then push markers, controls, shapes, tile layers and routes onto
 * it. Marker and control icons arrive through ResourceUtils.loadBitmap callbacks, and each created
 * AMap marker is recorded against its model id in markerIdMap or controlIdMap; the click,
 * info-window and translateMarker paths read those maps to report ids to MapPresenter2. drawRoute
 * stores the route's endpoints, strategy and max distance in fields and starts an asynchronous
 * AMap route search, and the on…RouteResult methods draw the first returned path through
 * RouteDrawer using those fields. The hosting Activity must relay onCreate, onPause and onDestroy,
 * and onDestroy clears the id maps and drops the view.
 */
package com.alibaba.triver.triver.map;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.triver.triver.map.model.AmapRoute;
import com.alibaba.triver.triver.map.model.Callout;
import com.alibaba.triver.triver.map.model.Circle;
import com.alibaba.triver.triver.map.model.Control;
import com.alibaba.triver.triver.map.model.MarkerTranslation;
import com.alibaba.triver.triver.map.model.Point;
import com.alibaba.triver.triver.map.model.Polygon;
import com.alibaba.triver.triver.map.model.Polyline;
import com.alibaba.triver.triver.map.model.Position;
import com.alibaba.triver.triver.map.model.Route;
import com.alibaba.triver.triver.map.model.TileOverlay;
import com.alibaba.triver.triver.map.util.DimensionUtils;
import com.alibaba.triver.triver.map.util.ResourceUtils;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.Projection;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.maps.model.TileOverlayOptions;
import com.amap.api.maps.model.UrlTileProvider;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.AnimationSet;
import com.amap.api.maps.model.animation.RotateAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusPath;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RidePath;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.core.RouteDrawer;

/**
 * initMap registers this presenter as the map's load, marker-click and info-window-click listener.
 * Touch, gesture and camera events go to a separate MapListener built around this instance.
 */
public class MapPresenter implements MapRenderer, AMap.OnInfoWindowClickListener, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener {
    /**
     * Every instance method checks this field first. When it is non-null, the call and its
     * arguments are handed to its ipc$dispatch, any result is returned from there, and the local
     * body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    private Activity activity;                                                      // 上下文对象
    private App app;                                                                // 应用上下文
    private Map<String, String> params;                                             // 初始化地图参数
    private TextureMapView mapView;                                                 // textureMapView
    /**
     * Start and end points of the route last passed to drawRoute. The route-result callbacks read
     * them when a search answers, so they describe the most recent request even if an earlier
     * search answers later.
     */
    private LatLng startPoint;                                                      // 路线起点
    private LatLng endPoint;                                                        // 路线终点
    /**
     * Strategy value from the last AmapRoute, passed unchanged to RouteDrawer. The AMap queries
     * themselves take nightFlag instead.
     */
    private int routeStrategy;
    /**
     * Filled from AmapRoute.getMaxDistance and passed to RouteDrawer in its zoom argument
     * position.
     */
    private float routeZoom;
    /**
     * Starts empty and is replaced by drawRoute. Only the driving query reads it; the walk, ride
     * and bus searches ignore it.
     */
    private List<LatLonPoint> waypoints = new ArrayList<>();                        // 途经点
    /**
     * Zoom used by animateTo. It changes only in createMapView (from the init scale) and in
     * setZoom, so a pinch zoom by the user is not recorded and the next moveToPoint returns to
     * this value.
     */
    private float zoomLevel = 16;                                                   // 缩放等级
    private boolean initialized = true;
    /**
     * Keyed by the AMap Marker object that addMarker returned. Several markers may share one id,
     * and markers with an empty id are never entered.
     */
    private Map<Marker, String> markerIdMap = new HashMap<>();                      // marker和ID对应map
    /**
     * Has the same shape for control markers. onMarkerClick falls back to it when a tapped marker
     * has no id in markerIdMap.
     */
    private Map<Marker, String> controlIdMap = new HashMap<>();                     // control和ID对应map
    private Handler mainHandler = new Handler(Looper.getMainLooper());              // 主线程Handler

    // 获取markerIdMap属性
    public static Map getMarkerIdMap(MapPresenter mapPresenter2) {
        // Lets the anonymous bitmap callback in addMarkers reach the private map through
        // MapPresenter.this.
        return mapPresenter2.markerIdMap;
    }

    // 获取controlIdMap属性
    public static Map getControlIdMap(MapPresenter mapPresenter2) {
        // Lets the anonymous bitmap callback in addControls reach the private map.
        return mapPresenter2.controlIdMap;
    }

    // 添加model对应的marker
    public static Marker addModelMarker(MapPresenter mapPresenter2, com.alibaba.triver.triver.map.model.Marker marker, Bitmap bitmap, MarkerOptions markerOptions, AMap aMap) {
        // Bridge from the addMarkers callback to the private createMarker. The marker it returns
        // is the key later stored in markerIdMap.
        return mapPresenter2.createMarker(marker, bitmap, markerOptions, aMap);
    }

    // 添加control对应的marker
    public static Marker addControlMarker(MapPresenter mapPresenter2, Position position, MarkerOptions markerOptions, Bitmap bitmap, AMap aMap) {
        // Bridge from the addControls callback to the private createControlMarker.
        return mapPresenter2.createControlMarker(position, markerOptions, bitmap, aMap);
    }

    // map初始化方法，初始化地图资源
    @Override
    public void init(Context context, App app2, Map<String, String> map) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/ariver/app/api/App;Ljava/util/Map;)V", new Object[]{this, context, app2, map});
            return;
        }
        // The context is cast to Activity, so a context that is not an Activity throws
        // ClassCastException here. The Activity is later used for pixel conversion, for the
        // info-window adapter and for RouteSearch.
        activity = (Activity) context;
        app = app2;
        // params must be assigned before createMapView runs, because that method reads the field.
        // The caller's map object itself is kept, so addParams later writes into that same map.
        params = map;
        mapView = createMapView(context);
    }

    // 根据地图参数创建textureMapView对象
    private TextureMapView createMapView(Context context) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (TextureMapView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Lcom/amap/api/maps/TextureMapView;", new Object[]{this, context});
        }
        // 初始化textureMapView
        if (params == null || params.isEmpty()) {
            return new TextureMapView(context);
        } else {
            AMapOptions aMapOptions = new AMapOptions();
            // This option does not last: initMap turns the zoom controls off again once the map is
            // wired.
            aMapOptions.zoomControlsEnabled(MapParams.isZoomButtonEnabled(params));
            LatLng latLng = MapParams.parseLatLng(params);
            // A parsed position of exactly (0, 0) counts as not given, so the camera and the scale
            // are left at their defaults. For example, latitude 0 with longitude 120 still counts
            // as given, because only one coordinate has to be non-zero.
            if (latLng.latitude != 0 || latLng.longitude != 0) {
                // The scale is kept in zoomLevel so that later animateTo calls reuse it.
                zoomLevel = MapParams.getScale(params);
                CameraPosition build = new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build();
                aMapOptions.camera(build);
            }
            return new TextureMapView(context, aMapOptions);
        }
    }

    // 地图初始化参数
    @Override
    public Map<String, String> getParams() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Map<String, String>) ipChange.ipc$dispatch("a.()Ljava/util/Map;", new Object[]{this});
        }
        return params;
    }

    // 获取mapView对象
    @Override
    public View getView() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (View) ipChange.ipc$dispatch("b.()Landroid/view/View;", new Object[]{this});
        }
        return mapView;
    }

    // 初始化MapView
    @Override
    public void initMap() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Must run after init, because it dereferences mapView and would throw a
        // NullPointerException while that field is unset.
        mapView.getMap().setOnMapLoadedListener(this);                              // 监听地图加载部分
        mapView.getMap().setOnMarkerClickListener(this);                            // 监听Marker点击事件
        mapView.getMap().setOnInfoWindowClickListener(this);                        // 监听气泡点击事件
        // One MapListener instance handles touch, gesture and camera-change events together.
        MapListener mapListener = new MapListener(this);                      // 创建监听适配器
        mapView.getMap().setOnMapTouchListener(mapListener);                  // 监听触摸事件
        mapView.getMap().setAMapGestureListener(mapListener);                 // 监听地图手势事件
        mapView.getMap().setOnCameraChangeListener(mapListener);              // 监听地图相机变化事件
        // Compass and scale start hidden here. setCompassEnabled2 and setScaleControlsEnabled2 can
        // show them again later.
        mapView.getMap().getUiSettings().setZoomControlsEnabled(false);             // 禁止显示默认加减放大的缩放按钮.
        mapView.getMap().getUiSettings().setScaleControlsEnabled(false);            // 禁止显示比例尺控件
        mapView.getMap().getUiSettings().setCompassEnabled(false);                  // 禁止显示默认指南针控件
        // Gesture zooming and zoom-in both anchor on the center instead of the touch point.
        mapView.getMap().getUiSettings().setGestureScaleByMapCenter(true);          // 以地图中心进行手势缩放
        mapView.getMap().getUiSettings().setZoomInByScreenCenter(true);             // 使用屏幕中心缩放
        initialized = false;
    }

    // 移动到中心点
    @Override
    public void moveToPoint(Point point) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Point;)V", new Object[]{this, point});
            return;
        }
        // (0, 0) is taken as no point and ignored. Any other coordinate, even one with a zero
        // component, animates the camera there.
        if (point.getLongitude() != 0 || point.getLatitude() != 0) {
            animateTo(point.toLatLng());
        }
    }

    // 设置地图动画
    private void animateTo(LatLng latLng) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/model/LatLng;)V", new Object[]{this, latLng});
            return;
        }
        // A null target is ignored. Otherwise the camera animates to the target at zoomLevel
        // rather than at the current camera zoom, so after setZoom(12) every later move lands at
        // zoom 12.
        if (latLng == null) {
            return;
        }

        // 封装更新模型CameraPosition
        CameraUpdate cameraPosition = CameraUpdateFactory.newCameraPosition(
                new CameraPosition.Builder().target(latLng).zoom(zoomLevel).build());

        // 移动相机
        mapView.getMap().animateCamera(cameraPosition);
    }

    // 设置缩放等级
    @Override
    public void setZoom(float zoom) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(F)V", new Object[]{this, new Float(zoom)});
            return;
        }
        // zoomLevel is updated first so that later moveToPoint calls keep this zoom. The camera
        // then jumps to the new zoom without animation and keeps its current target.
        zoomLevel = zoom;
        CameraUpdate cameraUpdate = CameraUpdateFactory.zoomTo(zoom);
        mapView.getMap().moveCamera(cameraUpdate);
    }

    // 清空map
    @Override
    public void clearMap() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // Removes every overlay from the map. markerIdMap and controlIdMap are not touched, so
        // entries for removed markers stay until onDestroy.
        mapView.getMap().clear();
    }

    // 地图切换至多个点缩放大小
    @Override
    public void zoomToPoints(List<Point> list) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // A null or empty list leaves the camera unchanged. Otherwise the bounds grow to cover
        // every point; a single point gives zero-size bounds around it.
        if (list != null && !list.isEmpty()) {
            AMap aMap = mapView.getMap();
            LatLngBounds.Builder builder = LatLngBounds.builder();
            for (Point point : list) {
                builder.include(point.toLatLng());
            }
            // The padding is 16 converted by DimensionUtils.toPixels, which keeps edge points away
            // from the view border. No completion callback is passed.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DimensionUtils.toPixels(activity, 16.0)), null);
        }
    }

    // 设置是否显示地图文字
    @Override
    public void showMapText2(boolean showMapText) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Z)V", new Object[]{this, new Boolean(showMapText)});
            return;
        }
        mapView.getMap().showMapText(showMapText);
    }

    // 启用定位光标
    @Override
    public void enableMyLocation() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // Builds a style from the bundled location icon with an interval of 1000 and location type
        // 5, applies it, then enables location display. Each call creates and applies a fresh
        // style.
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.triver_ic_map_location_point));
        myLocationStyle.interval(1000);
        myLocationStyle.myLocationType(5);
        AMap aMap = mapView.getMap();
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);
    }

    // 给地图添加markers
    @Override
    public void addMarkers(List<com.alibaba.triver.triver.map.model.Marker> markers) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Ljava/util/List;)V", new Object[]{this, markers});
            return;
        }
        // A null or empty list returns before the info-window adapter is changed.
        if (markers == null || markers.isEmpty()) {
            return;
        }
        try {
            AMap aMap = mapView.getMap();
            // A new adapter is set for the whole map on every non-empty call. It renders the
            // callouts that createMarker opens.
            aMap.setInfoWindowAdapter(new MarkerInfoWindowAdapter(activity));
            for (final com.alibaba.triver.triver.map.model.Marker marker : markers) {
                final String markerId = marker.getId();
                com.alibaba.triver.triver.map.model.Marker.FixedPoint fixedPoint = marker.getFixedPoint();
                final MarkerOptions markerOptions = new MarkerOptions()
                        .alpha(marker.getAlpha())
                        .anchor(marker.getAnchorX(), marker.getAnchorY())
                        .rotateAngle((float) marker.getRotate())
                        .title(marker.getTitle());
                // Markers with a fixed point get no geographic position here. createMarker pins
                // them to screen pixels after they are added.
                if (fixedPoint == null) {
                    markerOptions.position(marker.getLatLng());
                }
                String iconPath = marker.getIconPath();
                // The AMap marker is created only inside this callback. A marker whose icon never
                // arrives is never added or mapped, and if loading is asynchronous the markers
                // appear in the order their icons arrive.
                ResourceUtils.loadBitmap(app, iconPath, new ResourceUtils.BitmapCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if(ipChange != null) {
                            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                            return;
                        }
                        // A failure while building one marker drops only that marker. For example,
                        // a size that truncates to 0 makes createScaledBitmap throw, and the
                        // exception is swallowed here.
                        try {
                            Marker marker2 = addModelMarker(MapPresenter.this, marker, bitmap, markerOptions, aMap);
                            // Only non-empty ids are recorded. A marker without an id can't be
                            // found by translateMarker, and a tap on it falls through to the
                            // control lookup in onMarkerClick.
                            if (!TextUtils.isEmpty(markerId)) {
                                getMarkerIdMap(MapPresenter.this).put(marker2, markerId);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }

    // 创建marker
    private Marker createMarker(com.alibaba.triver.triver.map.model.Marker marker, Bitmap bitmap, MarkerOptions markerOptions, AMap aMap) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object magic = ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Marker;Landroid/graphics/Bitmap;Lcom/amap/api/maps/model/MarkerOptions;Lcom/amap/api/maps/AMap;)Lcom/amap/api/maps/model/Marker;", new Object[]{this, marker, bitmap, markerOptions, aMap});
            return (Marker) magic;
        }
        // A model width or height above 0 is converted with DimensionUtils.toPixels; otherwise the
        // bitmap's own size is used. The int cast below truncates the value, so a result under 1
        // becomes 0.
        double width = marker.getWidth() > 0 ? DimensionUtils.toPixels(activity, marker.getWidth()) : bitmap.getWidth();
        double height = marker.getHeight() > 0 ? DimensionUtils.toPixels(activity, marker.getHeight()) : bitmap.getHeight();
        // filter false scales without bilinear smoothing.
        Bitmap bitmapScaled = Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false);
        markerOptions.icon(BitmapDescriptorFactory.fromBitmap(bitmapScaled));
        Callout callout = marker.getCallout();
        // A callout's title replaces the marker title, its description becomes the snippet, and
        // its offsets move the info window. The window is opened straight after adding, so the
        // bubble shows without a tap.
        if (callout != null) {
            markerOptions.setInfoWindowOffset(callout.getOffsetX(), callout.getOffsetY())
                    .snippet(callout.getDesc()).title(callout.getTitle());
        }
        Marker addMarker = aMap.addMarker(markerOptions);
        if (callout != null) {
            addMarker.showInfoWindow();
        }
        com.alibaba.triver.triver.map.model.Marker.FixedPoint fixedPoint = marker.getFixedPoint();
        // setPositionByPixels pins the marker to the screen position converted from the model's x
        // and y, so it holds that screen spot instead of following a coordinate.
        if (fixedPoint != null) {
            addMarker.setPositionByPixels(DimensionUtils.toPixels(activity, fixedPoint.getX()),
                    DimensionUtils.toPixels(activity, fixedPoint.getY()));
        }
        return addMarker;
    }

    // 添加瓦片图层覆盖物
    @Override
    public void addTileOverlay(final TileOverlay tileOverlay) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/TileOverlay;)V", new Object[]{this, tileOverlay});
            return;
        }
        // A null overlay adds nothing and leaves the map's text z-index unchanged.
        if (tileOverlay == null) {
            return;
        }
        AMap aMap = mapView.getMap();
        // Map labels get z-index 2 before the tile layer is added. Their stacking against the
        // tiles then depends on the zIndex given to the layer below.
        aMap.setMapTextZIndex(2);
        TileOverlayOptions tileOverlayOptions = new TileOverlayOptions();
        // Tile width and height come from the model. The provider builds one URL per requested
        // tile.
        UrlTileProvider urlTileProvider = new UrlTileProvider(tileOverlay.getTileWidth(), tileOverlay.getTileHeight()) {
            public static transient volatile IpChange $ipChange;

            @Override
            public URL getTileUrl(int x, int y, int z) {
                com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                if(ipChange != null) {
                    Object magic = ipChange.ipc$dispatch("getTileUrl.(III)Ljava/net/URL;", new Object[]{this, new Integer(x), new Integer(y), new Integer(z)});
                    return (URL) magic;
                }
                try {
                    // The base URL is followed by z, then x-y-z. For a base B with x 5, y 2 and z
                    // 3, the result is "B/3/5-2-3.png".
                    String format = String.format("%s/%d/%d-%d-%d.png", tileOverlay.getUrl(), z, x, y, z);
                    return new URL(format);
                } catch (Throwable ignored) {
                }
                // A malformed URL or a null base yields null for that tile instead of an
                // exception.
                return null;
            }
        };
        // The zIndex is cast from the model value. Disk and memory caches are both enabled, each
        // with size 100000.
        tileOverlayOptions.tileProvider(urlTileProvider)
                .zIndex((float) tileOverlay.getzIndex())
                .diskCacheEnabled(true)
                .diskCacheSize(100000)
                .memoryCacheEnabled(true)
                .memCacheSize(100000);
        // 在地图上添加tile图层
        aMap.addTileOverlay(tileOverlayOptions);
    }

    // 给地图添加固定定位控件
    @Override
    public void addControls(List<Control> list) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // A null or empty list returns without touching the map.
        if (list == null || list.isEmpty()) {
            return;
        }
        try {
            AMap aMap = mapView.getMap();
            for (final Control control : list) {
                final String controlId = control.getId();
                final MarkerOptions markerOptions = new MarkerOptions();
                final Position position = control.getPosition();
                String iconPath = control.getIconPath();
                // As with markers, the control marker is created only when its icon bitmap is
                // delivered. Failures inside the callback are swallowed per control.
                ResourceUtils.loadBitmap(app, iconPath, new ResourceUtils.BitmapCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onBitmapLoaded(Bitmap bitmap) {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if(ipChange != null) {
                            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                            return;
                        }
                        try {
                            Marker marker = addControlMarker(MapPresenter.this, position, markerOptions, bitmap, aMap);
                            // Only a non-empty control id is recorded, so a tap on an id-less
                            // control reports null to notifyControlTap.
                            if (!TextUtils.isEmpty(controlId)) {
                                getControlIdMap(MapPresenter.this).put(marker, controlId);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                });
            }
        } catch (Throwable ignored) {
        }
    }

    // 创建固定控件的marker
    private Marker createControlMarker(Position position, MarkerOptions markerOptions, Bitmap bitmap, AMap aMap) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            Object magic = ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Position;Lcom/amap/api/maps/model/MarkerOptions;Landroid/graphics/Bitmap;Lcom/amap/api/maps/AMap;)Lcom/amap/api/maps/model/Marker;", new Object[]{this, position, markerOptions, bitmap, aMap});
            return (Marker) magic;
        }
        // Defaults are the bitmap's own size, with the screen offset at 0, 0.
        double width = bitmap.getWidth();
        double height = bitmap.getHeight();
        double left = 0;
        double top = 0;
        if (position != null) {
            // A Position overrides width and height only when they are above 0, converted with
            // DimensionUtils.toPixels. Left and top are taken as given and converted below.
            width = position.getWidth() > 0 ? DimensionUtils.toPixels(activity, position.getWidth()) : width;
            height = position.getHeight() > 0 ? DimensionUtils.toPixels(activity, position.getHeight()) : height;
            left = position.getLeft();
            top = position.getTop();
        }
        // Controls are added as draggable markers with the scaled icon.
        markerOptions.draggable(true)
                .icon(BitmapDescriptorFactory.fromBitmap(Bitmap.createScaledBitmap(bitmap, (int) width, (int) height, false)));
        Marker addMarker = aMap.addMarker(markerOptions);
        // Controls are always pinned to screen pixels, never to coordinates. With no Position, the
        // control sits at the converted (0, 0), the top-left of the map.
        addMarker.setPositionByPixels(DimensionUtils.toPixels(activity, left), DimensionUtils.toPixels(activity, top));
        return addMarker;
    }

    // 给地图添加多边形
    @Override
    public void addPolygons(List<Polygon> list) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("d.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        try {
            // One try wraps the whole loop, so an exception on one polygon (for example null
            // points) stops all polygons after it.
            if (list != null && !list.isEmpty()) {
                for (Polygon polygon : list) {
                    PolygonOptions polygonOptions = new PolygonOptions();
                    List<Point> points = polygon.getPoints();
                    for (Point point : points) {
                        polygonOptions.add(point.toLatLng());
                    }
                    // Stroke and fill colors go through ColorParser, and the stroke width through
                    // DimensionUtils.toPixels.
                    polygonOptions
                            .strokeColor(ColorParser.parseColor(polygon.getColor()))
                            .fillColor(ColorParser.parseColor(polygon.getFillColor()))
                            .strokeWidth(DimensionUtils.toPixels(activity, polygon.getWidth()));
                    mapView.getMap().addPolygon(polygonOptions);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // 给地图添加折线
    @Override
    public void addPolylines(List<Polyline> list) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("e.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // This loop has no try block, so an exception, for example from a polyline with null
        // points, reaches the caller and stops the lines after it.
        if (list == null || list.isEmpty()) {
            return;
        }
        AMap map = mapView.getMap();
        for (Polyline polyline : list) {
            PolylineOptions polylineOptions = new PolylineOptions();
            List<Point> points = polyline.getPoints();
            for (final Point point : points) {
                polylineOptions.add(point.toLatLng());
            }
            // The color is parsed, the width converted to pixels, and the dotted flag passed
            // through.
            polylineOptions.color(ColorParser.parseColor(polyline.getColor()))
                    .width(DimensionUtils.toPixels(activity, polyline.getWidth()))
                    .setDottedLine(polyline.isDottedLine());
            map.addPolyline(polylineOptions);
        }
    }

    // 给地图添加圆
    @Override
    public void addCircles(List<Circle> list) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("f.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        if (list == null || list.isEmpty()) {
            return;
        }
        AMap map = mapView.getMap();
        // Like addPolylines, this loop has no try block, so an exception stops the circles after
        // it and reaches the caller.
        for (Circle circle : list) {
            // Stroke width goes through DimensionUtils.toPixels before it reaches CircleOptions;
            // the radius is passed on in metres.
            map.addCircle(new CircleOptions().center(circle.getCenter())
                    .strokeColor(ColorParser.parseColor(circle.getColor()))
                    .fillColor(ColorParser.parseColor(circle.getFillColor()))
                    .radius(circle.getRadius())
                    .strokeWidth(DimensionUtils.toPixels(activity, circle.getStrokeWidth())));
        }
    }

    // 画地图路径
    @Override
    public void drawRoute(Route route) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/Route;)V", new Object[]{this, route});
            return;
        }
        try {
            // A null AmapRoute draws nothing. Any exception in this method is swallowed, so a bad
            // route simply produces no search.
            AmapRoute amapRoute = route.toAmapRoute();
            if (amapRoute != null) {
                // These fields must be set before the asynchronous search starts, because the
                // result methods below draw with them. A second drawRoute before the first answers
                // overwrites them for both.
                waypoints = amapRoute.getPassPoints();
                routeZoom = amapRoute.getMaxDistance();
                routeStrategy = amapRoute.getStrategy();
                startPoint = amapRoute.getStartPoint();
                endPoint = amapRoute.getEndPoint();
                // Each call makes a new RouteSearch whose listener is built around this presenter.
                RouteSearch routeSearch = new RouteSearch(activity);
                routeSearch.setRouteSearchListener(new RouteSearchListener(this));
                LatLng endLatLng = amapRoute.getEndPoint();
                LatLng startLatLng = amapRoute.getStartPoint();
                // The AMap LatLng endpoints are copied into the LatLonPoint type that the search
                // service takes.
                LatLonPoint endLatLonPoint = new LatLonPoint(endLatLng.latitude, endLatLng.longitude);
                LatLonPoint startLatLonPoint = new LatLonPoint(startLatLng.latitude, startLatLng.longitude);
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startLatLonPoint, endLatLonPoint);
                int nightFlag = amapRoute.getNightFlag();                   // 公交、驾车查询的模式参数
                AmapRoute.Type strategy = amapRoute.getRouteType();         // 路线类型
                // WALK and any unlisted type both run a walking search. A null type throws inside
                // the switch, and the exception is swallowed by the catch above.
                switch (strategy) {
                    case DRIVE:
                        searchDriveRoute(routeSearch, fromAndTo, nightFlag);
                        break;
                    case BUS:
                        // The city is read only for bus searches.
                        String city = amapRoute.getCity();
                        searchBusRoute(routeSearch, fromAndTo, nightFlag, city);
                        break;
                    case RIDE:
                        searchRideRoute(routeSearch, fromAndTo);
                        break;
                    case WALK:
                    default:
                        searchWalkRoute(routeSearch, fromAndTo);
                        break;
                }
            }
        } catch (Throwable ignored) {
        }
    }

    // 步行路线规划回调
    public void onWalkRouteResult(WalkRouteResult walkRouteResult, int errorCode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/WalkRouteResult;I)V", new Object[]{this, walkRouteResult, new Integer(errorCode)});
            return;
        }
        // Non-success codes, null results and empty path lists are dropped silently. On success
        // only the first path is drawn.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (walkRouteResult != null && walkRouteResult.getPaths() != null) {
                if (!walkRouteResult.getPaths().isEmpty()) {
                    WalkPath walkPath = walkRouteResult.getPaths().get(0);
                    RouteDrawer.drawRoute(mapView, walkPath, startPoint, endPoint, routeZoom, routeStrategy);
                }
            }
        }
    }

    // 调用公交路线搜索API
    private void searchBusRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo, int nightFlag, String city) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/RouteSearch;Lcom/amap/api/services/route/RouteSearch$FromAndTo;ILjava/lang/String;)V", new Object[]{this, routeSearch, fromAndTo, new Integer(nightFlag), city});
            return;
        }
        // nightFlag is passed as the query mode, together with the city; the last argument is 0.
        RouteSearch.BusRouteQuery busRouteQuery = new RouteSearch.BusRouteQuery(fromAndTo, nightFlag, city, 0);
        routeSearch.calculateBusRouteAsyn(busRouteQuery);
    }

    // 调用驾车路线搜索API
    private void searchDriveRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo, int nightFlag) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/RouteSearch;Lcom/amap/api/services/route/RouteSearch$FromAndTo;I)V", new Object[]{this, routeSearch, fromAndTo, new Integer(nightFlag)});
            return;
        }
        // Uses nightFlag as the mode, the stored waypoints as pass points, no avoid polygons and
        // an empty avoid road.
        RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo, nightFlag,
                waypoints, null, "");
        routeSearch.calculateDriveRouteAsyn(driveRouteQuery);
    }

    // 调用骑行路线搜索API
    private void searchRideRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/RouteSearch;Lcom/amap/api/services/route/RouteSearch$FromAndTo;)V", new Object[]{this, routeSearch, fromAndTo});
            return;
        }
        // Riding queries take only the endpoints; mode and waypoints are not used.
        RouteSearch.RideRouteQuery rideRouteQuery = new RouteSearch.RideRouteQuery(fromAndTo);
        routeSearch.calculateRideRouteAsyn(rideRouteQuery);
    }

    // 调用步行路线搜索API
    private void searchWalkRoute(RouteSearch routeSearch, RouteSearch.FromAndTo fromAndTo) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Lcom/amap/api/services/route/RouteSearch;Lcom/amap/api/services/route/RouteSearch$FromAndTo;)V", new Object[]{this, routeSearch, fromAndTo});
            return;
        }
        // Walking queries take only the endpoints.
        RouteSearch.WalkRouteQuery walkRouteQuery = new RouteSearch.WalkRouteQuery(fromAndTo);
        routeSearch.calculateWalkRouteAsyn(walkRouteQuery);
    }

    //设置compass是否显示
    @Override
    public void setCompassEnabled2(boolean enabled) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // Ignored after onDestroy has cleared mapView. Otherwise it shows or hides the compass
        // that initMap hid.
        if (mapView != null) {
            if (enabled) {
                mapView.getMap().getUiSettings().setCompassEnabled(true);
            } else {
                mapView.getMap().getUiSettings().setCompassEnabled(false);
            }
        }
    }

    // 是否支持所有手势
    @Override
    public void setGesturesEnabled(boolean enabled) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // Scroll, zoom, tilt and rotate gestures are always switched together. The call does
        // nothing once mapView is null.
        if (mapView != null) {
            if (enabled) {
                mapView.getMap().getUiSettings().setScrollGesturesEnabled(true);
                mapView.getMap().getUiSettings().setZoomGesturesEnabled(true);
                mapView.getMap().getUiSettings().setTiltGesturesEnabled(true);
                mapView.getMap().getUiSettings().setRotateGesturesEnabled(true);
            } else {
                mapView.getMap().getUiSettings().setScrollGesturesEnabled(false);
                mapView.getMap().getUiSettings().setZoomGesturesEnabled(false);
                mapView.getMap().getUiSettings().setTiltGesturesEnabled(false);
                mapView.getMap().getUiSettings().setRotateGesturesEnabled(false);
            }
        }
    }

    // 设置scaleControls是否显示
    @Override
    public void setScaleControlsEnabled2(boolean enabled) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("d.(Z)V", new Object[]{this, new Boolean(enabled)});
            return;
        }
        // Ignored after onDestroy. Otherwise it shows or hides the scale bar that initMap hid.
        if (mapView != null) {
            if (enabled) {
                mapView.getMap().getUiSettings().setScaleControlsEnabled(true);
            } else {
                mapView.getMap().getUiSettings().setScaleControlsEnabled(false);
            }
        }
    }

    // 地图中心点坐标
    @Override
    public Point getCenterPoint() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Point) ipChange.ipc$dispatch("f.()Lcom/alibaba/triver/triver/map/model/Point;", new Object[]{this});
        }
        // Before layout the view has zero size, and the method returns null.
        int width = mapView.getWidth();
        int height = mapView.getHeight();
        if (width > 0 && height > 0) {
            int left = mapView.getLeft();
            int top = mapView.getTop();
            // The pixel center is offset by the view's left and top. A 1080×600 view at left 0,
            // top 200 gives (540, 500), which the projection turns into a coordinate.
            android.graphics.Point point = new android.graphics.Point(width / 2 + left, height / 2 + top);
            LatLng latLng = mapView.getMap().getProjection().fromScreenLocation(point);
            Point point2 = new Point();
            point2.setLatitude(latLng.latitude);
            point2.setLongitude(latLng.longitude);
            return point2;
        }
        return null;
    }

    // marker移动动画
    @Override
    public boolean translateMarker(MarkerTranslation markerTranslation) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/triver/triver/map/model/MarkerTranslation;)Z", new Object[]{this, markerTranslation});
        }
        try {
            // A null id makes findMarkerById throw when markerIdMap has entries. The exception is
            // caught below and the method returns false, as it does for an unknown id.
            final Marker marker = findMarkerById(markerTranslation.getMarkerId());
            if (marker != null) {
                // 创建AnimationSet 动画集合
                AnimationSet animationSet = new AnimationSet(false);
                // 动画配置
                animationSet.setDuration(markerTranslation.getDuration());

                // 创建平移动画
                LatLng destLatLng = markerTranslation.getDestination().toLatLng();
                // The set's duration applies to every animation added to it, so the move and any
                // rotation take the same time.
                TranslateAnimation translateAnimation = new TranslateAnimation(destLatLng);
                animationSet.addAnimation(translateAnimation);

                // 创建旋转动画
                float fromRotate = marker.getRotateAngle();
                // With auto-rotate, the target angle is the screen bearing from the marker's
                // current position to the destination, computed by calculateBearing.
                if (markerTranslation.isAutoRotate()) {
                    float rotate = calculateBearing(marker.getPosition(), destLatLng);
                    RotateAnimation rotateAnimation = new RotateAnimation(fromRotate, rotate);
                    animationSet.addAnimation(rotateAnimation);
                } else {
                    // Without auto-rotate, a requested rotate of 0 adds no rotation, so the marker
                    // keeps its current angle.
                    if (markerTranslation.getRotate() != 0) {
                        RotateAnimation rotateAnimation = new RotateAnimation(fromRotate, markerTranslation.getRotate());
                        animationSet.addAnimation(rotateAnimation);
                    }
                }
                // The animation set must be attached before startAnimation is called.
                marker.setAnimation(animationSet);
                marker.startAnimation();
                marker.setAnimationListener(new Animation.AnimationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationStart() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("onAnimationStart.()V", new Object[]{this});
                        }
                    }

                    @Override
                    public void onAnimationEnd() {
                        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("onAnimationEnd.()V", new Object[]{this});
                            return;
                        }
                        // The end of the animation is reported to MapPresenter2 only when its
                        // instance exists.
                        MapPresenter2 mapPresenter2 = MapPresenter2.getInstance();
                        if (mapPresenter2 != null) {
                            mapPresenter2.notifyTranslateMarkerEnd();
                        }
                    }
                });
                // true means an animation was started. false means no marker matched the id or
                // something threw.
                return true;
            }
        } catch (Throwable ignored) {
        }
        return false;
    }

    // 追加参数
    @Override
    public void addParams(Map<String, String> map) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        // Does nothing if init got a null map. Keys already present are overwritten, and the
        // change lands in the same map object the caller passed to init.
        if (params != null && map != null) {
            params.putAll(map);
        }
    }

    // Activity生命周期onCreate
    @Override
    public void onCreate(Bundle bundle) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        // The hosting Activity must forward onCreate with its saved state, because the
        // TextureMapView builds its map there.
        if (mapView != null) {
            mapView.onCreate(bundle);
        }
    }

    // Activity生命周期onPause
    @Override
    public void onPause() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Forwards the pause to the view; it is skipped once the view has been destroyed.
        if (mapView != null) {
            mapView.onPause();
        }
    }

    // Activity生命周期onDestroy
    @Override
    public void onDestroy() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        // The id maps are cleared before the view is destroyed, so no stale Marker keys outlive
        // the map.
        if (markerIdMap != null) {
            markerIdMap.clear();
        }
        if (controlIdMap != null) {
            controlIdMap.clear();
        }
        // After mapView is set to null, only the methods that check it for null stay callable; the
        // rest dereference it.
        if (mapView != null) {
            mapView.onDestroy();
            mapView = null;
        }
    }

    // 计算点之间的角度
    private float calculateBearing(LatLng source, LatLng target) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/amap/api/maps/model/LatLng;Lcom/amap/api/maps/model/LatLng;)F", new Object[]{this, source, target})).floatValue();
        }
        // The bearing is measured in screen pixels through the current projection, so it reflects
        // the map's present rotation and zoom.
        Projection projection = mapView.getMap().getProjection();
        android.graphics.Point sourcePoint = projection.toScreenLocation(source);
        android.graphics.Point targetPoint = projection.toScreenLocation(target);

        // Because screen y grows downward, atan2(sy − ty, tx − sx) measures counter-clockwise from
        // screen right. A target 10 px right gives 0, 10 px above gives 90, and 10 px left gives
        // 180.
        float diffX = sourcePoint.x - targetPoint.x;
        float diffY = sourcePoint.y - targetPoint.y;

        double radians = Math.atan2(diffY, -diffX);
        double degrees = Math.toDegrees(radians);

        // Shifts the angle into the range 0 to 360. A target 10 px below gives −90, which becomes
        // 270.
        return ((float) degrees + 360.0F) % 360.0F;
    }

    // 根据ID，返回marker
    private Marker findMarkerById(String markerId) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Marker) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Lcom/amap/api/maps/model/Marker;", new Object[]{this, markerId});
        }
        // A linear scan over every mapped marker. When several markers share the id, the first one
        // in HashMap iteration order is returned.
        Set<Marker> markerSet = markerIdMap.keySet();
        for (Marker marker : markerSet) {
            if (markerId.equals(markerIdMap.get(marker))) {
                return marker;
            }
        }
        return null;
    }

    // 监听点击
    @Override
    public void onInfoWindowClick(Marker marker) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onInfoWindowClick.(Lcom/amap/api/maps/model/Marker;)V", new Object[]{this, marker});
            return;
        }
        // 根据marker对应的markerId通知气泡点击
        String markerId = markerIdMap.get(marker);
        // A marker with no mapped id reports null to notifyCalloutTap.
        MapPresenter2.getInstance().notifyCalloutTap(markerId);
    }

    // 监听地图加载部分
    @Override
    public void onMapLoaded() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onMapLoaded.()V", new Object[]{this});
            return;
        }
        // Once the map has loaded, the init parameters, including any merged in by addParams, are
        // handed to MapPresenter2.
        MapPresenter2 mapPresenter2 = MapPresenter2.getInstance();
        if (mapPresenter2 != null) {
            mapPresenter2.applyParams(params);
        }
    }

    // 监听markerClick事件，markerClick回调
    @Override
    public boolean onMarkerClick(Marker marker) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("onMarkerClick.(Lcom/amap/api/maps/model/Marker;)Z", new Object[]{this, marker});
        }
        // A marker id takes precedence. Without one, the control id is looked up and passed on
        // even if it is null.
        String markerId = markerIdMap.get(marker);
        MapPresenter2 mapPresenter2 = MapPresenter2.getInstance();
        if (!TextUtils.isEmpty(markerId)) {
            mapPresenter2.notifyMarkerTap(markerId);
        } else {
            String controlId = controlIdMap.get(marker);
            mapPresenter2.notifyControlTap(controlId);
        }
        // Returning false leaves the click unconsumed, so the map's default marker-click handling
        // still runs.
        return false;
    }

    // 获取mapview对象
    public TextureMapView getMapView() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            return (TextureMapView) ipChange.ipc$dispatch("i.()Lcom/amap/api/maps/TextureMapView;", new Object[]{this});
        }
        return mapView;
    }

    // 选定的屏幕坐标转换成对应的经纬度坐标
    public LatLng screenToLatLng(android.graphics.Point point) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (LatLng) ipChange.ipc$dispatch("a.(Landroid/graphics/Point;)Lcom/amap/api/maps/model/LatLng;", new Object[]{this, point});
        }
        // The point is converted by the map's current projection, so the result depends on the
        // present camera.
        return mapView.getMap().getProjection().fromScreenLocation(point);
    }

    // 驾车路线规划回调
    public void onDriveRouteResult(DriveRouteResult driveRouteResult, int errorCode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/DriveRouteResult;I)V", new Object[]{this, driveRouteResult, new Integer(errorCode)});
            return;
        }
        // Non-success codes, null results and empty path lists are ignored. Otherwise the first
        // path is drawn, and a null first path is skipped.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {
                    DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    if (drivePath == null) {
                        return;
                    }
                    RouteDrawer.drawRoute(mapView, drivePath, startPoint, endPoint, routeZoom, routeStrategy);
                }
            }
        }
    }

    // 公交路线规划回调
    public void onBusRouteResult(BusRouteResult busRouteResult, int errorCode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/BusRouteResult;I)V", new Object[]{this, busRouteResult, new Integer(errorCode)});
            return;
        }
        // On success the first bus path is drawn with the stored endpoints, max distance and
        // strategy.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (busRouteResult != null && busRouteResult.getPaths() != null) {
                if (!busRouteResult.getPaths().isEmpty()) {
                    BusPath busPath = busRouteResult.getPaths().get(0);
                    RouteDrawer.drawRoute(mapView, busPath, startPoint, endPoint, routeZoom, routeStrategy);
                }
            }
        }
    }

    // 骑行路线规划回调
    public void onRideRouteResult(RideRouteResult rideRouteResult, int errorCode) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/amap/api/services/route/RideRouteResult;I)V", new Object[]{this, rideRouteResult, new Integer(errorCode)});
            return;
        }
        // Same handling as the drive result: the first path is drawn only when it is present and
        // not null.
        if (errorCode == AMapException.CODE_AMAP_SUCCESS) {
            if (rideRouteResult != null && rideRouteResult.getPaths() != null) {
                if (rideRouteResult.getPaths().size() > 0) {
                    RidePath ridePath = rideRouteResult.getPaths().get(0);
                    if (ridePath == null) {
                        return;
                    }
                    RouteDrawer.drawRoute(mapView, ridePath, startPoint, endPoint, routeZoom, routeStrategy);
                }
            }
        }
    }
}
