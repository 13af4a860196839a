/*
 * Drives a map screen in one of two modes: showing a location passed in the intent URI, or picking
 * a location and returning it as the activity result. onCreate must run first, and in this order:
 * it creates the geocoder, reads mode and coordinates from the intent, sets the title, configures
 * aMap and then adds the marker, which needs aMap. In select mode the map activates this class as
 * its location source, and a single successful fix sets isInit. Camera callbacks keep the map
 * centre in fields and reverse-geocode it into mCameraAddress. onSendBtnClick then saves a
 * screenshot and returns the centre, the address and the image path.
 */
package com.taobao.message.ui.biz.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.ThreadPoolManager;
import com.taobao.message.kit.util.FileUtil;
import com.taobao.message.kit.util.LocalLog;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 地理位置presenter
 */
public class GeoPresenter implements LocationSource,
        AMap.OnCameraChangeListener, AMapLocationListener {
    /**
     * When this static hook is set, each method in the class hands its call and arguments to it
     * and returns its result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Name of the URI query parameter that parseIntent reads; its value 0 or 1 selects one of the
     * modes below.
     */
    public static final String MODE = "mode";
    /**
     * With any mode value other than these two, no buttons are shown and location stays off. The
     * marker keeps its default placement, and onCameraChangeFinish still geocodes because it tests
     * only for "not VIEW_MODE".
     */
    public static final int VIEW_MODE = 0;
    public static final int SELECT_MODE = 1;

    /**
     * Contract the hosting screen implements. The presenter calls it for its context, intent, map
     * and resources, and to drive the dialogs and progress indicator, set the result and finish.
     */
    public interface View {
        Context getContext();
        Intent getIntent();
        void setTitle(String title);
        ViewGroup getMapView();
        Resources getResources();
        AMap getMap();
        void hideProgress();
        void showProgress();
        void finish();
        void setResult(int code, Intent intent);
        void showMyLocationBtn();
        void showSendBtn();

        void showFindLocationDialog();
        void hideFindLocationDialog();
    }

    private static final String TAG = "GeoPresenter";

    private static final int DEFAULT_ZOOM = 18;

    private View mView;
    private AMap aMap;
    private Marker marker;
    /**
     * Set only by a successful fix in onLocationChanged and never cleared. Until then
     * onSendBtnClick returns without doing anything.
     */
    private boolean isInit = false;//定位成功后才允许发送

    private int mode = 0;//默认为显示模式

    private LocationSource.OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private MarkerOptions markerOption;

    private GeocodeSearch geocoder;

    /**
     * Centre used when the intent has no usable coordinates. onCameraChange and
     * onCameraChangeFinish overwrite it as the map moves.
     */
    private double mCameraLatitude = 39.915085; //当前显示的地图中心位置纬度
    private double mCameraLongitude = 116.368324; //当前显示的地图中心位置经度
    /**
     * Replaced by the intent's address in view mode, or by the reverse-geocoded address in select
     * mode; the send result carries whatever value it holds at that moment.
     */
    private String mCameraAddress = "未知位置";

    /**
     * Replaced only by a successful fix. Before that, onMyLocationClick moves the camera to these
     * default coordinates.
     */
    private double myLocationLatitude = 39.915085; //当前位置的纬度
    private double myLocationLongitude = 116.368324; //当前位置的经度


    /**
     * Only stores the view; nothing touches the map until onCreate.
     */
    public GeoPresenter(View view) {
        mView = view;
    }

    /**
     * 初始化
     */
    public void onCreate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.()V", new Object[]{this});
            return;
        }
        geocoder = new GeocodeSearch(mView.getContext());

        // parseIntent must run before the other steps, because the title, the map settings and the
        // marker placement all branch on mode, and setUpMap centres the camera on the coordinates
        // it reads.
        parseIntent();
        initTilte();
        setUpMap();
        addMarker();
    }

    private void parseIntent() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("parseIntent.()V", new Object[]{this});
            return;
        }
        // Without an intent or data URI, the mode stays VIEW_MODE and the coordinates keep their
        // defaults.
        Intent intent = mView.getIntent();
        if (intent == null || intent.getData() == null) {
            return;
        }
        try {
            Uri uri = Uri.parse(intent.getData().toString());
            // A missing or non-numeric mode makes parseInt throw. The catch below then leaves mode
            // at 0 and skips the coordinates.
            mode = Integer.parseInt(uri.getQueryParameter(MODE));
            if (mode == VIEW_MODE) {
                // Coordinates are read only in view mode. If latitude parses but longitude does
                // not, the new latitude is kept with the default longitude. For example,
                // "?mode=0&latitude=30.1" centres at 30.1, 116.368324.
                mCameraLatitude = Double.parseDouble(uri.getQueryParameter("latitude"));
                mCameraLongitude = Double.parseDouble(uri.getQueryParameter("longitude"));
                // An absent address gives null here; addMarker then shows the fallback text
                // instead.
                mCameraAddress = uri.getQueryParameter("address");
            }
        } catch (Exception e) {
            //do nothing
        }
    }

    /**
     * 初始化标题
     */
    private void initTilte() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTilte.()V", new Object[]{this});
            return;
        }
        // Only select mode gets the send and my-location buttons, so onSendBtnClick and
        // onMyLocationClick are reachable only there.
        if (mode == SELECT_MODE) {
            mView.showSendBtn();
            mView.showMyLocationBtn();
        }
        mView.setTitle("位置");
    }

    /**
     * 点击发送按钮
     */
    public void onSendBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSendBtnClick.()V", new Object[]{this});
            return;
        }

        if(!isInit){
            return;
        }

        // When there is no map centre to report, the screen closes without setting a result.
        if (aMap == null || aMap.getCameraPosition() == null || aMap.getCameraPosition().target == null) {
            mView.finish();
            return;
        }

        mView.showProgress();

        // Hides the address bubble before the capture is requested.
        if (marker != null) {
            marker.hideInfoWindow();
        }

        ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void execute() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                    return;
                }

                try {
                    // The pool thread waits one second before asking for the screenshot; an
                    // interruption only shortens the wait.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                aMap.getMapScreenShot(new AMap.OnMapScreenShotListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onMapScreenShot(Bitmap bitmap) {

                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onMapScreenShot.(Landroid/graphics/Bitmap;)V", new Object[]{this, bitmap});
                            return;
                        }
                        // The file name comes from the current time in milliseconds, inside the
                        // disk cache directory.
                        String screenShotPath = FileUtil.getDiskCacheDir(mView.getContext(), System.currentTimeMillis() + ".jpg");
                        File file = new File(screenShotPath);
                        try {
                            FileOutputStream fos = new FileOutputStream(file);
                            // Quality 100 is the maximum JPEG quality. A failure to write is only
                            // printed, and the path below is still returned even if the file is
                            // missing or incomplete.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                            try {
                                fos.flush();
                                fos.close();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Hiding the progress indicator is posted to the UI handler, because this
                        // callback is not assumed to run on the main thread.
                        UIHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }
                                mView.hideProgress();
                            }
                        });

                        // The returned coordinates are read from the camera at capture time, not
                        // from the mCamera fields. The address is the last geocoded one, which may
                        // not match yet if a lookup is still pending.
                        LatLng target = aMap.getCameraPosition().target;
                        Intent intent = new Intent();
                        intent.putExtra("latitude", target.latitude);
                        intent.putExtra("longitude", target.longitude);
                        intent.putExtra("address", mCameraAddress);
                        intent.putExtra("pic_url", file.getAbsolutePath());

                        mView.setResult(Activity.RESULT_OK, intent);
                        mView.finish();
                    }
                });
            }
        });
    }

    private void setUpMap() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUpMap.()V", new Object[]{this});
            return;
        }

        // aMap is assigned here, and addMarker, onSendBtnClick and onMyLocationClick all rely on
        // it being set before they run.
        aMap = mView.getMap();
        aMap.setMapType(AMap.MAP_TYPE_NORMAL); //设置地图的类型

        // With this class as the location source, enabling my-location below makes the map call
        // activate, which starts the location client.
        aMap.setLocationSource(this);// 设置定位监听

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Zero stroke and transparent colours hide the accuracy circle, so only the icon marks the
        // user's position.
        myLocationStyle.strokeWidth(0f).radiusFillColor(Color.TRANSPARENT).strokeColor(Color.TRANSPARENT)
                       .myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.aliwx_ic_position_blue));
        aMap.setMyLocationStyle(myLocationStyle);
        // Centres on the intent coordinates or the defaults at zoom 17; the DEFAULT_ZOOM constant
        // is not used here.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(mCameraLatitude, mCameraLongitude)));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(17));

        aMap.setOnCameraChangeListener(this);

        if (mode == VIEW_MODE) {
            aMap.getUiSettings().setMyLocationButtonEnabled(false); // 是否显示默认的定位按钮
            aMap.setMyLocationEnabled(false);// 设置为true表示可触发定位并显示当前位置
        } else if (mode == SELECT_MODE) {
            aMap.getUiSettings().setMyLocationButtonEnabled(true); // 是否显示默认的定位按钮
            aMap.setMyLocationEnabled(true);// 设置为true表示可触发定位并显示当前位置
            // The find-location dialog stays open until onLocationChanged hides it, on success or
            // on failure.
            mView.showFindLocationDialog();
        }

        aMap.setInfoWindowAdapter(new AMap.InfoWindowAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public android.view.View getInfoWindow(Marker marker) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (android.view.View)ipChange.ipc$dispatch("getInfoWindow.(Lcom/amap/api/maps2d/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
                }
                // Supplies the whole bubble as a custom layout showing the marker's snippet, so
                // getInfoContents returning null is never consulted for content.
                android.view.View infoWindow = LayoutInflater.from(mView.getContext()).inflate(R.layout.location_mark_info, mView.getMapView(), false);
                TextView address = (TextView)infoWindow.findViewById(R.id.content);
                address.setText(marker.getSnippet());
                return infoWindow;
            }

            @Override
            public android.view.View getInfoContents(Marker marker) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    return (android.view.View)ipChange.ipc$dispatch("getInfoContents.(Lcom/amap/api/maps2d/model/Marker;)Landroid/view/View;", new Object[]{this, marker});
                }
                return null;
            }
        });
        aMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onTouch(MotionEvent motionEvent) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onTouch.(Landroid/view/MotionEvent;)V", new Object[]{this, motionEvent});
                    return;
                }

                // Every touch makes the marker non-draggable. In select mode, a drag hides the
                // bubble until geocoding shows it again after the camera stops.
                LocalLog.i(TAG, "setOnMapTouchListener");
                // Dereferences marker, which addMarker sets right after setUpMap in onCreate.
                marker.setDraggable(false);
                switch (motionEvent.getAction()){
                    case MotionEvent.ACTION_MOVE:
                    {
                        if(mode == SELECT_MODE){
                            marker.hideInfoWindow();
                        }
                    }
                    break;
                    default:break;
                }
            }
        });
    }

    private void addMarker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addMarker.()V", new Object[]{this});
            return;
        }
        markerOption = new MarkerOptions();
        // Requires aMap, so it must run after setUpMap; the marker is added and its bubble shown
        // before its mode-specific settings are applied.
        markerOption.icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(mView.getResources(),R.drawable.icon_tao_position_orange)));
        marker = aMap.addMarker(markerOption);
        marker.showInfoWindow();

        if(mode == VIEW_MODE){
            marker.setDraggable(false);
            LatLng latLng = new LatLng(mCameraLatitude, mCameraLongitude);
            marker.setTitle("位置");
            // TextUtils.isEmpty treats both null and "" as empty, so a missing address shows the
            // fallback text.
            marker.setSnippet(TextUtils.isEmpty(mCameraAddress) ? "未知位置" : mCameraAddress);
            marker.showInfoWindow();
            marker.setPosition(latLng);
        }else if(mode == SELECT_MODE){
            DisplayMetrics dm = mView.getResources().getDisplayMetrics();
            marker.setDraggable(false);
            // Pins the marker to the screen centre, so it stays over the camera target while the
            // map pans. For example, a 1080x1920 display gives pixel 540, 960.
            marker.setPositionByPixels(dm.widthPixels / 2, dm.heightPixels / 2);
        }
    }

    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
    }

    /**
     * 地图关闭时调用
     */
    public void onDestory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestory.()V", new Object[]{this});
            return;
        }

        // Only the location client is released here; it exists only if the map called activate.
        if(mlocationClient != null){
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void activate(OnLocationChangedListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("activate.(Lcom/amap/api/maps2d/LocationSource$OnLocationChangedListener;)V", new Object[]{this, listener});
            return;
        }

        // The listener is kept so onLocationChanged can pass fixes back to the map's blue-dot
        // display.
        mListener = listener;
        // The client is built only once per activation. deactivate nulls it, so the next activate
        // builds a fresh one and asks for a new fix.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(mView.getContext());
            mLocationOption = new AMapLocationClientOption();
            // With once-location on, the client delivers a single fix; the 10000 ms interval
            // applies only to continuous mode.
            mLocationOption.setOnceLocation(true);
            mLocationOption.setInterval(10000);
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deactivate.()V", new Object[]{this});
            return;
        }
        // Clearing the listener makes onLocationChanged ignore any fix that arrives after
        // deactivation.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V", new Object[]{this, amapLocation});
            return;
        }

        LocalLog.i(TAG, "onLocationChanged");
        // Fixes arriving with no listener, or a null location, are dropped entirely: the dialog
        // stays open and isInit is unchanged.
        if (mListener != null && amapLocation != null) {
            // An error code of 0 means a valid fix; only then does sending become possible.
            if (amapLocation.getErrorCode() == 0) {
                isInit = true;
                myLocationLatitude = amapLocation.getLatitude();
                myLocationLongitude = amapLocation.getLongitude();
            } else {
                LocalLog.i(TAG, "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo());
                TBToast.makeText(mView.getContext(), "定位失败,").show();
            }
            // The dialog is hidden and the location is forwarded whether or not the fix
            // succeeded; only a successful fix is stored for onMyLocationClick.
            mView.hideFindLocationDialog();
            mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCameraChange.(Lcom/amap/api/maps2d/model/CameraPosition;)V", new Object[]{this, cameraPosition});
            return;
        }

        // Tracks the centre continuously while the camera moves, so the values are current even
        // before the move finishes.
        mCameraLatitude = cameraPosition.target.latitude;
        mCameraLongitude = cameraPosition.target.longitude;
    }

    /**
     * 当目标位置移动结束后会回调
     */
    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCameraChangeFinish.(Lcom/amap/api/maps2d/model/CameraPosition;)V", new Object[]{this, cameraPosition});
            return;
        }

        mCameraLatitude = cameraPosition.target.latitude;
        mCameraLongitude = cameraPosition.target.longitude;

        LocalLog.i(TAG, "onCameraChangeFinish");

        // 选择模式下对地图中心点做逆地理编码，并更新标记的地址
        if(mode != VIEW_MODE){
            ThreadPoolManager.getInstance().doAsyncRun(new BaseRunnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void execute() {

                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("execute.()V", new Object[]{this});
                        return;
                    }
                    // The centre fields are read when the task runs, not when it was queued, so a
                    // later move is picked up if it happened in between.
                    final LatLonPoint latLonPoint = new LatLonPoint(mCameraLatitude, mCameraLongitude);
                    //位置逆编码
                    RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 100, GeocodeSearch.AMAP);
                    try {
                        final RegeocodeAddress reGeocodeResult = geocoder.getFromLocation(regeocodeQuery);
                        // A null result leaves the previous address and bubble unchanged.
                        if(reGeocodeResult == null){
                            return;
                        }

                        UIHandler.post(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {

                                IpChange ipChange = $ipChange;
                                if (ipChange != null) {
                                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                                    return;
                                }

                                // Marker and address updates are posted to the UI handler.
                                // mCameraAddress changes here, so the send result uses the last
                                // completed lookup.
                                marker.setTitle("位置:");
                                mCameraAddress = reGeocodeResult.getFormatAddress();
                                marker.setSnippet(mCameraAddress);
                                try {
                                    // A failure while showing the bubble is logged and does not
                                    // stop the address update.
                                    marker.showInfoWindow();
                                } catch (Throwable e) {
                                    MessageLog.e("GeoPresenter", e);
                                }
                            }
                        });
                    } catch (AMapException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public void onBackBtnClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackBtnClick.()V", new Object[]{this});
            return;
        }
        // Finishes without calling setResult, so no location is returned.
        mView.finish();
    }

    public void onMyLocationClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMyLocationClick.()V", new Object[]{this});
            return;
        }
        // changeLatLng moves only the centre and keeps the current zoom; the target is the last
        // successful fix, or the default coordinates if there has been none.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(myLocationLatitude, myLocationLongitude)));
    }
}
