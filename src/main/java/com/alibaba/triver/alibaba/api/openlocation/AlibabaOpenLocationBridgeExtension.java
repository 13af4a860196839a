/*
 * Opens a map screen for a place given by the caller, after first finding the device's current
 * position so the screen gets both. openLocation fills an intent for AlibabaOpenLocationActivity.
 * It then locates at once when the static permissionGranted flag is set, or goes through
 * checkPermission, which may request runtime permissions and wait for a LocalPermissionReceiver
 * broadcast. requestLocation runs a single AMap fix, wraps it in start and end local broadcasts,
 * and hands a non-zero fix to a LocationCallback, whose implementations add it to the intent in
 * startMapActivity and launch it. Most methods first forward to $ipChange when it is set and skip
 * their own body.
 */
package com.alibaba.triver.alibaba.api.openlocation;

import android.Manifest;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.alibaba.ip.runtime.IpChange;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Alibaba implementation of openLocation
 */
public class AlibabaOpenLocationBridgeExtension implements BridgeExtension {
    /**
     * When non-null, each guarded method passes its arguments and a signature string to this
     * object's ipc$dispatch and returns, so none of the code after the guard runs.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Static, so once any instance sees all permissions granted, later openLocation calls on every
     * instance skip checkPermission and locate directly; nothing in this class resets it.
     */
    private static boolean permissionGranted;
    /**
     * Fetched on first use on Android P and later, then kept for the life of the process.
     */
    private static LocationManager locationManager;

    private static final String TAG = AlibabaOpenLocationBridgeExtension.class.getSimpleName();

    /**
     * Set by openLocation and read by showToast, so toasts use the context of the latest call.
     */
    private Context context;

    /**
     * Each openLocation call replaces this. Its callback stores its own intent here again before
     * startMapActivity adds the current position to it.
     */
    private Intent mapIntent;

    /**
     * One-shot receiver for the permission-result local broadcast registered by checkPermission;
     * once every requested permission is granted, it resumes the location flow with the callback
     * it was given.
     */
    public class LocalPermissionReceiver extends BroadcastReceiver {
        public static transient volatile IpChange $ipChange;
        public final Context context;

        private LocationCallback callback;

        public LocalPermissionReceiver(Context context, LocationCallback callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[]{this, context, intent});
                return;
            }
            try {
                // Request code 19 must match the value checkPermission passes to
                // requestPermissions; broadcasts with any other code are ignored, yet the receiver
                // still unregisters in finally.
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                if (requestCode == 19) {
                    // Every result must be granted, for example {GRANTED, DENIED} passes this
                    // first check, but the loop finds the denial and shows the toast without
                    // setting the flag; a null grantResults array throws here and is only logged.
                    if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                showLocationDisabled();
                                return;
                            }
                        }
                        permissionGranted = true;
                        requestLocation(this.context, callback);
                    } else {
                        showLocationDisabled();
                    }
                }
            } catch (Exception e) {
                Log.e("LocalPermissionReceiver", "onReceive e:", e);
            } finally {
                // Unregistering on every outcome keeps this receiver and its callback from firing
                // again on a later permission broadcast.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        private void showLocationDisabled() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
            } else {
                showToast("定位服务未打开");
            }
        }
    }

    /**
     * checkPermission checks all five and requests only those not yet granted; location runs only
     * after every requested one is granted, the storage and phone-state entries included.
     */
    public static String[] sRequirePermissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.READ_PHONE_STATE};

    @ActionFilter
    @AutoCallback
    public void openLocation(@BindingParam(value = {"name"}) String name,
                             @BindingParam(value = {"longitude"}) String longitude,
                             @BindingParam(value = {"latitude"}) String latitude,
                             @BindingParam(value = {"address"}) String address,
                             @BindingParam(value = {"scale"}) String scale, @BindingNode(value = App.class) App app) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openLocation.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/ariver/app/api/App;)V", new Object[]{this, name, longitude, latitude, address, scale, app});
            return;
        }
        this.context = app.getAppContext().getContext();
        // Caller values go onto the intent as the raw strings received; startMapActivity adds the
        // current position later.
        final Intent intent = new Intent(context, AlibabaOpenLocationActivity.class);
        mapIntent = intent;
        mapIntent.putExtra("longitude", longitude);
        mapIntent.putExtra("latitude", latitude);
        mapIntent.putExtra("scale", scale);
        mapIntent.putExtra("name", name);
        mapIntent.putExtra("address", address);
        // A non-Activity context such as the Application cannot start an activity without
        // FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Application) {
            mapIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // Both branches pass an equivalent callback that restores this call's intent into
        // mapIntent, so the fix lands on the intent built here even if a later call replaced the
        // field.
        if (permissionGranted) {
            requestLocation(context, new LocationCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLocation(double latitude, double longitude) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(DD)V", new Object[]{this, new Double(latitude), new Double(longitude)});
                        return;
                    }
                    mapIntent = intent;
                    startMapActivity(context, latitude, longitude);
                }
            });
        } else {
            checkPermission(context, new LocationCallback() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onLocation(double latitude, double longitude) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("a.(DD)V", new Object[]{this, new Double(latitude), new Double(longitude)});
                        return;
                    }
                    mapIntent = intent;
                    startMapActivity(context, latitude, longitude);
                }
            });
        }
    }

    /**
     * Adds the fix as string extras, e.g. 30.25 becomes "30.25", then launches the map screen;
     * nothing happens while mapIntent is null.
     */
    private void startMapActivity(Context context, double latitude, double longitude) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;DD)V", new Object[]{this, context, new Double(latitude), new Double(longitude)});
        } else if (mapIntent != null) {
            mapIntent.putExtra("currentLatitude", String.valueOf(latitude));
            mapIntent.putExtra("currentLongitude", String.valueOf(longitude));
            context.startActivity(mapIntent);
        }
    }

    /**
     * Decides whether location can start now or must wait for a permission result; any exception,
     * such as a reflective method the context's class lacks, is only logged, and the callback is
     * then never called.
     */
    private void checkPermission(Context context, LocationCallback callback) {
        try {
            // Runtime permission prompts apply only when both the device and the app's target SDK
            // are at M or later; otherwise the flag is set and the fix is requested at once.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                    context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.M) {
                if (!permissionGranted) {
                    // On P and later, a disabled location service ends the flow with a toast
                    // before any permission is checked; isLocationEnabled is reached through
                    // reflection.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        if (locationManager == null) {
                            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
                        }
                        boolean isLocationEnabled = (boolean) locationManager.getClass().getDeclaredMethod("isLocationEnabled").invoke(locationManager);
                        if (!isLocationEnabled) {
                            showToast("定位服务未打开");
                            return;
                        }
                    }
                    List<String> requests = new ArrayList<>();
                    // checkSelfPermission is looked up on the context's runtime class on each
                    // pass, and every permission not yet granted is collected.
                    for (String permissionRequired : sRequirePermissions) {
                        Method checkSelfPermission = context.getClass().getMethod("checkSelfPermission", String.class);
                        int checkRet = (int)checkSelfPermission.invoke(context, permissionRequired);
                        if (checkRet != PackageManager.PERMISSION_GRANTED) {
                            requests.add(permissionRequired);
                        }
                    }
                    if (requests.size() > 0) {
                        Method requestPermissions = context.getClass().getMethod("requestPermissions", String[].class, int.class);
                        // The receiver is registered before the request is made, so it is already
                        // listening when the result broadcast is sent.
                        LocalBroadcastManager.getInstance(context).registerReceiver(new LocalPermissionReceiver(context, callback),
                                new IntentFilter("actionRequestPermissionsResult"));
                        String[] permissionsToGrant = requests.toArray(new String[requests.size()]);
                        requestPermissions.invoke(context, permissionsToGrant, 19);
                    } else {
                        // Nothing is missing, so the flag is set for all later calls and the fix
                        // is requested now.
                        permissionGranted = true;
                        requestLocation(context, callback);
                    }
                }
            } else {
                permissionGranted = true;
                requestLocation(context, callback);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkPermission e:", e);
        }
    }

    /**
     * Runs one AMap fix per call with a fresh client; the start broadcast goes out before the
     * client is created, and the end broadcast after a result is handled.
     */
    private void requestLocation(Context context, LocationCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/triver/alibaba/api/openlocation/AlibabaOpenLocationBridgeExtension$a;)V", new Object[]{this, context, callback});
            return;
        }
        sendLocationStartBroadcast(context);

        final AMapLocationClient locationClient = new AMapLocationClient(context);
        AMapLocationClientOption option = buildLocationOption();
        locationClient.setLocationOption(option);
        // The listener must be set before startLocation, since the single result is delivered only
        // to it.
        locationClient.setLocationListener(new AMapLocationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V", new Object[]{this, aMapLocation});
                    return;
                }
                try {
                    // A null result or a non-success error code produces neither a callback nor a
                    // toast, only the end broadcast.
                    if (aMapLocation != null && aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                        double longitude = Double.valueOf(aMapLocation.getLongitude());//获取经度
                        double latitude = Double.valueOf(aMapLocation.getLatitude());//获取纬度
                        // Coordinates both within 0.000001 of zero count as no fix: longitude
                        // 0.0000004 with latitude -0.0000002 shows a toast, while longitude
                        // 0.0000004 with latitude 30.25 reaches the callback.
                        if (longitude > -0.000001 && longitude < 0.000001
                                && latitude > -0.000001 && latitude < 0.000001) {
                            showToast("定位失败");
                        } else {
                            callback.onLocation(latitude, longitude);
                        }
                    }
                    sendLocationEndBroadcast(context);
                } finally {
                    // The client is stopped and destroyed after the first result, so each call
                    // yields at most one callback; if the callback throws, the end broadcast is
                    // skipped but this cleanup still runs.
                    locationClient.stopLocation();
                    locationClient.onDestroy();
                }
            }
        });
        locationClient.startLocation();
    }

    private void showToast(String toastMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, toastMsg});
            return;
        }
        Toast toast = Toast.makeText(context, toastMsg, Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The two setters in try blocks are skipped without error when the linked AMap SDK lacks them,
     * so the rest of the option is still built; the option asks for a single fix with an address,
     * in high-accuracy mode without GPS priority.
     */
    private static AMapLocationClientOption buildLocationOption() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AMapLocationClientOption) ipChange.ipc$dispatch("a.()Lcom/amap/api/location/AMapLocationClientOption;", new Object[0]);
        }
        AMapLocationClientOption option = new AMapLocationClientOption();
        //开启缓存机制
        try {
            option.setLocationCacheEnable(true);
        } catch (java.lang.NoSuchMethodError e) {
        }
        //超时时间
        try {
            option.setHttpTimeOut(20);
        } catch (java.lang.NoSuchMethodError e) {
        }
        //设置定位模式为高精度
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置是否返回地址信息，获取一次定位结果
        option.setGpsFirst(false);
        option.setNeedAddress(true);
        option.setOnceLocation(true);
        // setLocationProtocol is static, so HTTPS applies to every client in the process, not only
        // to this option.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        return option;
    }


    /**
     * Local broadcasts that wrap each fix; the end one is sent only from the listener, so a fix
     * that never reports leaves only the start broadcast sent.
     */
    private static void sendLocationStartBroadcast(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        Intent intent = new Intent();
        intent.setAction("location_broadcast_start");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    private static void sendLocationEndBroadcast(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        Intent intent = new Intent();
        intent.setAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * Both lifecycle hooks do nothing beyond the $ipChange forward.
     */
    @Override
    public void onInitialized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onInitialized.()V", new Object[]{this});
        }
    }

    @Override
    public void onFinalized() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onFinalized.()V", new Object[]{this});
        }
    }

    @Override
    public Permission permit() {
        IpChange ipChange = $ipChange;
        // Returns null unless $ipChange supplies a Permission.
        return ipChange != null ? (Permission) ipChange.ipc$dispatch("permit.()Lcom/alibaba/ariver/kernel/api/security/Permission;", new Object[]{this}) : null;
    }

    /**
     * Receives a successful non-zero fix from requestLocation, latitude first, matching the call
     * order there.
     */
    public static interface LocationCallback {
        void onLocation(double latitude, double longitude);
    }
}
