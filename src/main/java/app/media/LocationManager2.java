/*
 * Gets the device location from the AMap location client on demand and whenever an activity
 * pauses, and shares one result object among all waiting callers. A request from any thread is
 * moved onto the main looper, checks the fine location permission, joins the list of waiting
 * callbacks and is either answered from the cached location or starts a single one-shot client.
 * The client's listener copies the result into the shared LocationInfo2 and delivers it, while a 3
 * second timer delivers whatever is cached if the listener has not answered. Both paths end in
 * deliverResult, which calls every waiting callback once and clears the list.
 */
package app.media;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.taobao.windvane.util.l;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.Globals;

import java.util.ArrayList;
import java.util.List;

import mtopsdk.mtop.intf.Mtop;

public class LocationManager2 {
    /**
     * While non-null, each method here forwards its call and arguments to ipc$dispatch and skips
     * its own body; the anonymous classes carry their own copy of this field.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile, so a thread that sees it non-null in getInstance without taking the lock also sees
     * the handler, list and info assigned before the write.
     */
    private static volatile LocationManager2 instance;
    /**
     * Callbacks waiting for the location request in progress; deliverResult calls them in order of
     * arrival and then empties the list.
     */
    private List<LocationCallback> callbacks;
    private Context context;
    private Handler handler;
    /**
     * True from the moment a client is started until the listener or deliverResult clears it;
     * while it is true, new requests only join callbacks.
     */
    private boolean locating;
    private final String tag = "IHomeLiteLocation";
    /**
     * One object for the whole manager: each successful result overwrites its fields in place, so
     * every callback that kept the reference sees later updates too. On failure or timeout it
     * keeps its previous values.
     */
    private LocationInfo2 locationInfo;
    /**
     * Wall-clock time of the last successful result; starting at 0 makes the first cache check
     * fail for ordinary windows such as 30 s or 5 min, so the first permitted request starts a
     * client.
     */
    private long lastLocationTime = 0;
    private long lastRequestTime = 0;
    private Runnable timeoutRunnable;
    /**
     * The newest client; a listener whose client is no longer this one discards its result.
     */
    private AMapLocationClient currentClient;

    /**
     * These static helpers let the anonymous listener and timer classes read and write the
     * manager's private state; the setters return the value they stored.
     */
    public static long getLastRequestTime(LocationManager2 locationManager2) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? locationManager2.lastRequestTime : ((Number) ipChange.ipc$dispatch("a.(Ltb/dqg;)J", new Object[]{locationManager2})).longValue();
    }

    public static long setLastLocationTime(LocationManager2 locationManager2, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("a.(Ltb/dqg;J)J", new Object[]{locationManager2, new Long(time)})).longValue();
        }
        locationManager2.lastLocationTime = time;
        return time;
    }

    public static void notifyCallbacks(LocationManager2 locationManager2, LocationInfo2 locationInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            locationManager2.deliverResult(locationInfo2);
        } else {
            ipChange.ipc$dispatch("a.(Ltb/dqg;Ltb/dqh;)V", new Object[]{locationManager2, locationInfo2});
        }
    }

    public static boolean setLocating(LocationManager2 locationManager2, boolean locating) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/dqg;Z)Z", new Object[]{locationManager2, new Boolean(locating)})).booleanValue();
        }
        locationManager2.locating = locating;
        return locating;
    }

    public static LocationInfo2 locationInfoOf(LocationManager2 locationManager2) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? locationManager2.locationInfo : (LocationInfo2) ipChange.ipc$dispatch("b.(Ltb/dqg;)Ltb/dqh;", new Object[]{locationManager2});
    }

    /**
     * Leaves callbacks, handler and locationInfo null; only getInstance fills them, and the
     * request methods use all three, so instances come from getInstance.
     */
    public LocationManager2(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: the Context of the first call is kept and later arguments are
     * ignored. The manager is fully set up before it is published, and the pause listener with a
     * 300000 ms window is registered once, while the lock is held.
     */
    public static LocationManager2 getInstance(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LocationManager2) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ltb/dqg;", new Object[]{context});
        }
        if (instance == null) {
            synchronized (LocationManager2.class) {
                if (instance == null) {
                    LocationManager2 manager = new LocationManager2(context);
                    manager.locationInfo = new LocationInfo2();
                    manager.callbacks = new ArrayList();
                    manager.handler = new Handler(Looper.getMainLooper());
                    instance = manager;
                    manager.registerLifecycleCallbacks(300000L);
                }
            }
        }
        return instance;
    }

    public void requestLocation(@NonNull LocationCallback locationCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dqg$a;)V", new Object[]{this, locationCallback});
        } else {
            // A 30000 ms window: a location no more than 30 seconds old is returned without
            // starting a client.
            requestLocationWithin(locationCallback, 30000L);
        }
    }

    public LocationInfo2 getLocationInfo() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.locationInfo : (LocationInfo2) ipChange.ipc$dispatch("a.()Ltb/dqh;", new Object[]{this});
    }

    public void requestLocationWithin(@NonNull final LocationCallback locationCallback, final long windowMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dqg$a;J)V", new Object[]{this, locationCallback, new Long(windowMillis)});
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            locateNow(locationCallback, windowMillis);
        } else {
            // Pending posts, including the scheduleTimeout runnable, are kept and this request is
            // queued after them.
            this.handler.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        LocationManager2.this.locateNow(locationCallback, windowMillis);
                    } else {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                    }
                }
            });
        }
    }

    public void locateNow(@NonNull LocationCallback locationCallback, long windowMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Ltb/dqg$a;J)V", new Object[]{this, locationCallback, new Long(windowMillis)});
        } else if (-1 == ActivityCompat.checkSelfPermission(this.context, "android.permission.ACCESS_FINE_LOCATION")) {
            mtopsdk.xstate.a_2.b("lng");
            mtopsdk.xstate.a_2.b("lat");
            this.locationInfo.located = false;
            locationCallback.onLocationResult(this.locationInfo);
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            this.lastRequestTime = currentTimeMillis;
            // Windows under 10 s are raised to 10 s, so a call with 2000 ms still accepts a cached
            // location up to 10000 ms old.
            if (windowMillis < 10000) {
                windowMillis = 10000;
            }
            // Added before the locating check so that, if a client is already running, this
            // callback is served by that client's result or by its timeout.
            this.callbacks.add(locationCallback);
            // The cache is consulted only while no client runs. Math.abs also accepts a location
            // stamped up to windowMillis in the future, as after a clock change; with the 30000 ms
            // window, a location from 100000 answers a request at 125000 (difference 25000), while
            // a request at 131000 starts a client.
            if (!this.locating) {
                // a recent enough location is answered from the cache
                if (Math.abs(currentTimeMillis - this.lastLocationTime) <= windowMillis && this.locationInfo != null) {
                    // Removed again because this caller is answered directly, not by
                    // deliverResult.
                    this.callbacks.remove(locationCallback);
                    locationCallback.onLocationResult(this.locationInfo);
                    return;
                }
                // Set before the client exists so that requests arriving before the result join
                // callbacks instead of starting a second client.
                this.locating = true;
                AMapLocationClientOption aMapLocationClientOption = new AMapLocationClientOption();
                // One-shot, high accuracy, with address fields, and a 2000 ms network timeout,
                // shorter than the 3000 ms timer set below.
                aMapLocationClientOption.setOnceLocation(true);
                aMapLocationClientOption.setNeedAddress(true);
                aMapLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                aMapLocationClientOption.setHttpTimeOut(2000L);
                AMapLocationClient aMapLocationClient = new AMapLocationClient(this.context);
                this.currentClient = aMapLocationClient;
                aMapLocationClient.setLocationOption(aMapLocationClientOption);
                aMapLocationClient.setLocationListener(new AMapLocationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        IpChange ipChange2 = $ipChange;
                        if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                            // A newer client exists only if a request started one after this
                            // client's timer had already delivered and cleared locating; the late
                            // result is then dropped and this client destroyed.
                            if (aMapLocationClient != LocationManager2.this.currentClient) {
                                aMapLocationClient.onDestroy();
                                return;
                            }
                            LocationManager2.setLocating(LocationManager2.this, false);
                            String tag = LocationManager2.this.tag;
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append("delay time ");
                            sb3.append(Math.abs(LocationManager2.getLastRequestTime(LocationManager2.this) - System.currentTimeMillis()));
                            l.b(tag, sb3.toString());
                            // Only error code 0 counts as success. Any other code, or a null
                            // location, leaves every field, including located and
                            // lastLocationTime, as it was, yet the callbacks below are still
                            // notified.
                            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                                LocationManager2.locationInfoOf(LocationManager2.this).located = true;
                                LocationManager2.setLastLocationTime(LocationManager2.this, System.currentTimeMillis());
                                LocationManager2.locationInfoOf(LocationManager2.this).latitude = aMapLocation.getLatitude();
                                LocationManager2.locationInfoOf(LocationManager2.this).longitude = aMapLocation.getLongitude();
                                LocationManager2.locationInfoOf(LocationManager2.this).altitude = aMapLocation.getAltitude();
                                LocationManager2.locationInfoOf(LocationManager2.this).accuracy = aMapLocation.getAccuracy();
                                LocationManager2.locationInfoOf(LocationManager2.this).time = aMapLocation.getTime();
                                LocationManager2.locationInfoOf(LocationManager2.this).country = aMapLocation.getCountry();
                                LocationManager2.locationInfoOf(LocationManager2.this).province = aMapLocation.getProvince();
                                LocationManager2.locationInfoOf(LocationManager2.this).cityCode = aMapLocation.getCityCode();
                                LocationManager2.locationInfoOf(LocationManager2.this).city = aMapLocation.getCity();
                                LocationManager2.locationInfoOf(LocationManager2.this).district = aMapLocation.getDistrict();
                                LocationManager2.locationInfoOf(LocationManager2.this).address = aMapLocation.getAddress();
                                LocationManager2.locationInfoOf(LocationManager2.this).adCode = aMapLocation.getAdCode();
                                // the city's ad code is the ad code with its last two digits set to "00"
                                if (!TextUtils.isEmpty(aMapLocation.getAdCode()) && aMapLocation.getAdCode().length() > 1) {
                                    LocationInfo2 info = LocationManager2.locationInfoOf(LocationManager2.this);
                                    String adCode = aMapLocation.getAdCode();
                                    info.cityAdCode = adCode.substring(0, adCode.length() - 2) + "00";
                                } else {
                                    LocationManager2.locationInfoOf(LocationManager2.this).cityAdCode = aMapLocation.getAdCode();
                                }
                                LocationManager2.locationInfoOf(LocationManager2.this).street = aMapLocation.getStreet();
                                LocationManager2.locationInfoOf(LocationManager2.this).streetNum = aMapLocation.getStreetNum();
                                LocationManager2.locationInfoOf(LocationManager2.this).poiName = aMapLocation.getPoiName();
                            }
                            LocationManager2 locationManager2 = LocationManager2.this;
                            // Delivered on success and failure alike, after which the one-shot
                            // client is destroyed. If the 3 s timer already delivered, this still
                            // updates the shared fields and runs deliverResult again for whatever
                            // callbacks are then waiting.
                            LocationManager2.notifyCallbacks(locationManager2, LocationManager2.locationInfoOf(locationManager2));
                            aMapLocationClient.onDestroy();
                            return;
                        }
                        ipChange2.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V", new Object[]{this, aMapLocation});
                    }
                });
                // The timer is posted before startLocation so that timeoutRunnable already names
                // this request's timer when deliverResult removes it, even if the result comes
                // back quickly.
                scheduleTimeout();
                aMapLocationClient.startLocation();
            }
        }
    }

    // if locating takes too long, the callbacks get the last known location
    private void scheduleTimeout() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            // Replaces the field, so deliverResult can cancel only the latest timer; it fires
            // after 3000 ms and delivers the cached object with whatever located value it holds.
            this.timeoutRunnable = new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        LocationManager2 locationManager2 = LocationManager2.this;
                        LocationManager2.notifyCallbacks(locationManager2, LocationManager2.locationInfoOf(locationManager2));
                        return;
                    }
                    ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                }
            };
            this.handler.postDelayed(this.timeoutRunnable, 3000L);
        }
    }

    private void deliverResult(LocationInfo2 locationInfo2) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/dqh;)V", new Object[]{this, locationInfo2});
            return;
        }
        // Double.MIN_VALUE is the smallest positive double, so this holds only when both
        // coordinates are above zero; a coordinate of 0.0 or any negative one skips the call.
        // Longitude is passed before latitude.
        if (locationInfo2 != null && locationInfo2.latitude > Double.MIN_VALUE && locationInfo2.longitude > Double.MIN_VALUE) {
            Mtop.instance(this.context).b(String.valueOf(locationInfo2.longitude), String.valueOf(locationInfo2.latitude));
        }
        // Reset here as well so the timer path also lets the next request start a client; removing
        // the timer makes it do nothing when the listener delivered first.
        this.locating = false;
        Handler handler = this.handler;
        handler.removeCallbacks(this.timeoutRunnable);
        for (LocationCallback locationCallback : this.callbacks) {
            locationCallback.onLocationResult(locationInfo2);
        }
        // Cleared after the loop, so each waiting callback is called once per delivery.
        this.callbacks.clear();
    }

    public void registerLifecycleCallbacks(final long windowMillis) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(J)V", new Object[]{this, new Long(windowMillis)});
        } else if (Build.VERSION.SDK_INT < 14) {
        } else {
            // Of the lifecycle methods, only onActivityPaused does work; the rest return at once.
            Globals.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityCreated.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                }

                @Override
                public void onActivityStarted(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityStarted.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityResumed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        // Every activity pause requests a location with windowMillis, 5 minutes when
                        // called from getInstance. The callback is empty, so the only effect is
                        // refreshing the cached fix once it is older than windowMillis.
                        LocationManager2.this.requestLocationWithin(new LocationCallback() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void onLocationResult(@NonNull LocationInfo2 locationInfo2) {
                                IpChange ipChange3 = $ipChange;
                                if (ipChange3 == null || !(ipChange3 instanceof IpChange)) {
                                    return;
                                }
                                ipChange3.ipc$dispatch("a.(Ltb/dqh;)V", new Object[]{this, locationInfo2});
                            }
                        }, windowMillis);
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityPaused.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityStopped.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivitySaveInstanceState.(Landroid/app/Activity;Landroid/os/Bundle;)V", new Object[]{this, activity, bundle});
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 == null || !(ipChange2 instanceof IpChange)) {
                        return;
                    }
                    ipChange2.ipc$dispatch("onActivityDestroyed.(Landroid/app/Activity;)V", new Object[]{this, activity});
                }
            });
        }
    }

    /**
     * Always receives the manager's one shared LocationInfo2, so copy any fields that must not
     * change when a later result arrives.
     */
    public interface LocationCallback {
        void onLocationResult(@NonNull LocationInfo2 locationInfo2);
    }
}
