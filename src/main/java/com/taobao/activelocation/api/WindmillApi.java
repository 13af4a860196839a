/*
 * Serves a JS bridge call that returns the device position. On first use it checks runtime
 * permissions, then runs a single AMap location request and replies with coordinates and address
 * as JSON. The static sPermissionChecked flag, shared by every instance, skips the check once
 * permissions are known to be granted. Missing permissions are requested through the context's
 * requestPermissions, and the answer returns as a local broadcast to LocalPermissionReceiver,
 * which resumes the flow. Local broadcasts mark the start and end of each location attempt, and
 * each method first defers to $ipChange when it is set.
 */
package com.taobao.activelocation.api;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;
import android.support.annotation.Keep;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.windmill.module.base.BridgeCallContext;
import com.taobao.windmill.module.base.JSBridge;
import com.taobao.windmill.module.base.JSBridgeMethod;
import com.taobao.windmill.module.base.Status;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

@Keep
public class WindmillApi extends JSBridge {

    /**
     * When non-null, every method in this class passes its arguments to ipc$dispatch and returns
     * without running its own body; the anonymous listener and the receiver hold their own field
     * of the same kind.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "TBLocationWindmillApi";
    /**
     * 请求权限
     */
    private static final int REQUEST_COMMON_LOCATION_PERMISSION_CODE = 0x13;

    public static final String KEY_LOCATION_APP_KEY = "locationKey";

    /**
     * Filled lazily in checkPermission on API 28 and above and reused by later calls.
     */
    static private LocationManager sLocationManager = null;


    /**
     * All five are checked, not only the two location ones, so a denied storage or phone-state
     * permission also blocks the location request.
     */
    public static String[] sRequirePermissions = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.READ_PHONE_STATE"
    };
    /**
     * Set true only once every permission is seen granted, or when the runtime-permission model
     * does not apply; being static, it lasts for the process and nothing here resets it.
     */
    private static boolean sPermissionChecked = false;


    @JSBridgeMethod(uiThread = true)
    public void getLocation(JSONObject param, BridgeCallContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getLocation.(Lcom/alibaba/fastjson/JSONObject;Lcom/taobao/windmill/module/base/a;)V",
                    new Object[]{this, param, callback});
        } else if (sPermissionChecked) {
            getLocation(callback);
        } else {
            checkPermission(callback);
        }
    }

    /**
     * 配置定位参数
     */
    private static AMapLocationClientOption getOption() {
        IpChange change = $ipChange;
        if (change != null) {
            return (AMapLocationClientOption) change.ipc$dispatch("getOption.()Lcom/amap/api/location/AMapLocationClientOption;",
                    new Object[0]);
        }
        // Uses high accuracy without GPS priority, with address lookup so dealLocationData can
        // fill the address fields, and one-shot mode so a single fix is delivered.
        AMapLocationClientOption minlocationoption = new AMapLocationClientOption();
        minlocationoption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        minlocationoption.setGpsFirst(false);
        minlocationoption.setNeedAddress(true);
        minlocationoption.setOnceLocation(true);

        return minlocationoption;
    }

    private void checkPermission(final BridgeCallContext callback) {
        try {
            Context context = callback.getContext();
            // Runtime permissions apply only when both the device and the app's target are API 23
            // or higher; otherwise the flag is set and location starts directly.
            if (Build.VERSION.SDK_INT >= 23 && context.getApplicationInfo().targetSdkVersion >= 23) {
                if (!sPermissionChecked) {
                    if (Build.VERSION.SDK_INT >= 28) {
                        if (sLocationManager == null){
                            sLocationManager = (LocationManager) callback.getContext().getSystemService(Context.LOCATION_SERVICE);
                        }
                        // isLocationEnabled is looked up by reflection; if the location service is
                        // off, the call fails with NO_PERMISSION and a message asking the user to
                        // turn it on, before any permission is requested.
                        Method isLocationEnabledMethod =  sLocationManager.getClass().getDeclaredMethod("isLocationEnabled");
                        boolean isLocationEnabled = (boolean) isLocationEnabledMethod.invoke(sLocationManager);
                        if (!isLocationEnabled){
                            callback.failed(Status.NO_PERMISSION,"请打开定位服务");
                            return;
                        }
                    }
                    List<String> NeedApplyList = new ArrayList<>();
                    for (String permission : sRequirePermissions) {
                        // These are called reflectively on the context; requestPermissions must
                        // exist on its class. Any exception is logged and the callback fails
                        // with EXCEPTION.
                        Method checkSelfPermissionMethod =  context.getClass().getMethod("checkSelfPermission", String.class);
                        int checkPermission = (int) checkSelfPermissionMethod.invoke(context,permission);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            NeedApplyList.add(permission);
                        }
                    }
                    // Only the missing permissions are requested; the receiver is registered right
                    // after, and the flow resumes only when a broadcast with action
                    // actionRequestPermissionsResult arrives.
                    if (NeedApplyList.size() > 0) {
                        String[] strings = new String[NeedApplyList.size()];
                        NeedApplyList.toArray(strings);
                        Method requestPermissionsMethod = context.getClass().getMethod("requestPermissions",String[].class, int.class);
                        requestPermissionsMethod.invoke(context,strings, REQUEST_COMMON_LOCATION_PERMISSION_CODE);
                        LocalBroadcastManager.getInstance(context).registerReceiver(new LocalPermissionReceiver(callback), new IntentFilter("actionRequestPermissionsResult"));
                    } else {
                        // Nothing is missing, so the flag is set and later calls skip this method.
                        sPermissionChecked = true;
                        getLocation(callback);
                    }
                }
            } else {
                sPermissionChecked = true;
                getLocation(callback);
            }
        } catch (Exception e) {
            Log.e(TAG, "checkPermission e:", e);
            callback.failed(Status.EXCEPTION);
        }
    }

    private static void getLocation(final BridgeCallContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("getLocation.(Lcom/taobao/windmill/module/base/a;)V", new Object[]{callback});
            return;
        }
        // The start broadcast goes out before the client is built; dealLocationData sends the
        // matching end broadcast on each of its paths.
        sendStartMsg(callback);
        AMapLocationClient mAMapLocationClient;
        // This is a static call, so the HTTPS protocol is set class-wide rather than on this one
        // client.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTPS);
        // A new client is made per call and is stopped and destroyed in the listener once the
        // result is handled, so nothing is kept between calls.
        mAMapLocationClient = new AMapLocationClient(callback.getContext());
        final AMapLocationClient finalMLocationClient = mAMapLocationClient;
        mAMapLocationClient.setLocationOption(getOption());
        mAMapLocationClient.setLocationListener(new AMapLocationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                IpChange listenerChange = $ipChange;
                if (listenerChange != null) {
                    listenerChange.ipc$dispatch("onLocationChanged.(Lcom/amap/api/location/AMapLocation;)V",
                            new Object[]{this, amapLocation});
                    return;
                }
                try {
                    dealLocationData(amapLocation, callback);
                } finally {
                    finalMLocationClient.stopLocation();
                    finalMLocationClient.onDestroy();
                }
            }
        });
        mAMapLocationClient.startLocation();
    }

    private static void dealLocationData(AMapLocation amapLocation, BridgeCallContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("dealLocationData.(Lcom/amap/api/location/AMapLocation;Lcom/taobao/windmill/module/base/a;)V",
                    new Object[]{amapLocation, callback});
            return;
        }
        JSONObject jData = new JSONObject();
        // Error code 0 means success; a null location or any other code goes to the failure
        // branch, with the code in the message.
        if (amapLocation != null && amapLocation.getErrorCode() == 0) {
            double dLongitude = Double.valueOf(amapLocation.getLongitude());
            double dLatitude = Double.valueOf(amapLocation.getLatitude());
            // Both coordinates within 0.000001 of zero count as no fix: (0.0000004, -0.0000002)
            // fails with EXCEPTION, while (120.15, 30.28) passes.
            if (dLongitude > -0.000001d && dLongitude < 0.000001d
                    && dLatitude > -0.000001d && dLatitude < 0.000001d) {
                sendEndMsg(callback);
                jData.put("msg", "getLocation: longitude and latitude is zero.");
                callback.failed(Status.EXCEPTION, jData);
                return;
            }
            sendEndMsg(callback);
            // The reply has two parts: coords holds longitude, latitude and accuracy, and address
            // holds country, province, city, cityCode, areaCode (from the ad code), area (from the
            // district) and addressLine.
            JSONObject coords = new JSONObject();
            JSONObject address = new JSONObject();
            coords.put("longitude", dLongitude);
            coords.put("latitude", dLatitude);

            coords.put("accuracy", amapLocation.getAccuracy());
            jData.put("coords", coords);

            address.put("country", amapLocation.getCountry());
            address.put("province", amapLocation.getProvince());
            address.put("city", amapLocation.getCity());
            address.put("cityCode", amapLocation.getCityCode());
            address.put("areaCode", amapLocation.getAdCode());
            address.put("area", amapLocation.getDistrict());
            address.put("addressLine", amapLocation.getAddress());

            jData.put("address", address);

            callback.success(jData);
        } else {
            sendEndMsg(callback);
            if (amapLocation == null) {
                jData.put("msg", "location == null");
            } else {
                jData.put("msg", "fail to location, errCode=[" + amapLocation.getErrorCode() + "]");
            }
            callback.failed(Status.EXCEPTION, jData);
        }
    }

    private static void sendStartMsg(final BridgeCallContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("sendStartMsg.(Lcom/taobao/windmill/module/base/a;)V", new Object[]{callback});
            return;
        }
        Intent intent = new Intent();
        intent.setAction("location_broadcast_start");
        LocalBroadcastManager.getInstance(callback.getContext()).sendBroadcast(intent);
    }

    private static void sendEndMsg(final BridgeCallContext callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("sendEndMsg.(Lcom/taobao/windmill/module/base/a;)V", new Object[]{callback});
            return;
        }
        Intent intent = new Intent();
        intent.setAction("location_broadcast_end");
        LocalBroadcastManager.getInstance(callback.getContext()).sendBroadcast(intent);
    }


    /**
     * Handles one permission result for one pending callback, then unregisters itself in finally
     * whatever the outcome.
     */
    public static class LocalPermissionReceiver extends BroadcastReceiver {

        public static transient volatile IpChange $ipChange;

        public final BridgeCallContext callback;

        public LocalPermissionReceiver(BridgeCallContext callback) {
            this.callback = callback;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V",
                        new Object[]{this, context, intent});
                return;
            }
            try {
                // Broadcasts carrying other request codes are ignored, though the receiver is
                // still unregistered afterwards.
                int requestCode = intent.getIntExtra("requestCode", 0);
                int[] grantResults = intent.getIntArrayExtra("grantResults");
                if (requestCode == REQUEST_COMMON_LOCATION_PERMISSION_CODE) {
                    // The first result must be granted (0 is PERMISSION_GRANTED), and the loop
                    // then requires every other result to be granted too; for example, {0, 0, -1}
                    // reports NO_PERMISSION and leaves sPermissionChecked false.
                    if (grantResults.length > 0 && grantResults[0] == 0) {
                        //若请求被允许
                        for (int grantResult : grantResults) {
                            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                                reportNoPermission();
                                return;
                            }
                        }
                        sPermissionChecked = true;
                        //成功获取定位权限
                        getLocation(callback);
                    } else {
                        reportNoPermission();
                    }
                }
            } catch (Exception e) {
                Log.e("LocalPermissionReceiver", "onReceive e:", e);
            } finally {
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
            }
        }

        /**
         * Fails the callback with NO_PERMISSION and no extra data.
         */
        private void reportNoPermission() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            callback.failed(Status.NO_PERMISSION);
        }

    }
}
