/*
 * Routes location, Wi-Fi and iBeacon change intents to fence checks through static state shared by
 * every instance: the fence pool holder, status recorder, engine, result listener, config and the
 * last location and alarm timestamps. onHandleIntent drops an intent that has no action, that
 * arrives while the switch is off, or that arrives before the engine, pool holder and config are
 * set. A location intent runs GeoFenceTask inline on the service worker thread. startFencing and
 * destroyFencing flip the switch, register or unregister the shared handler with the pool holder,
 * and clear then reload the protocol cache, so the holder must exist before either is called.
 */
package com.taobao.geofence.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.geofence.offline.business.HandlerProvider;
import com.taobao.geofence.util.Constants;
import com.taobao.geofence.util.FenceIntervalUtil;
import com.taobao.geofence.util.GeofenceUtil;
import com.taobao.passivelocation.utils.Log;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import tb.FenceStatusRecorder;
import tb.FenceTrigger;
import tb.FextProtocolCacheMgr;

/**
 * 位置触发围栏服务
 * 
 */
public class GeofenceService extends IntentService {

    public static final String START_FENCE_GATHER = "fenceStart";
    public static final String GEOFENCE_LOCATION_CHANGED = "com.taobao.geofence.Location_Changed";
    public static final String GEOFENCE_LOCATION_SOURCE = "Location_Changed_SOURCE";
    public static final String GEOFENCE_LOCATION_LATITUDE = "Location_Changed_Latitude";
    public static final String GEOFENCE_LOCATION_LONGITUDE = "Location_Changed_Longitude";
    public static final String GEOFENCE_LOCATION_NEED_CONVERT = "Location_Changed_Need_Convert";
    public static final String GEOFENCE_WIFI_CHANGED = "com.taobao.geofence.Wifi_Changed";
    public static final String GEOFENCE_WIFI_LIST = "Wifi_Changed_List";
    public static final String GEOFENCE_IBEACON_CHANGED = "com.taobao.geofence.Ibeacon_Changed";
    public static final String GEOFENCE_BEACON_LIST = "Beacon_Changed_List";
    public static final String GEOFENCE_RESULT = "com.taobao.geofence.service.PL_GEOFENCE_RESULT";
    public static final String GEOFENCE_RESULT_KEY = "fenceResult";
    public static final String ALARM_SUFFIX_SOURCE = "_alarm";
    public static final String SWITCH_ON = "on";

    /**
     * Set before a GeoFenceTask runs and cleared in the finally block of handleLocationChanged,
     * whichever branch ran; volatile so other threads read the current value.
     */
    private volatile static boolean taskRunning = false;

    /** 围栏池内存 */
    private static FenceEngineHolder fenceEngine = null;
    /**
     * Computes stay time per fence type; the Wi-Fi, beacon and alarm-driven geometry paths all use
     * it without a null check.
     */
    private static FenceStatusRecorder fenceStatusRecorder = null;
    /** 围栏引擎 **/
    private static GeofenceEngine geofenceEngine = null;

    /** 围栏定位监听 */
    private static FenceResultListener geoFenceListener = null;

    /** 判断上次定位服务触发校验的时间 */
    private static long lastLocationTime = 0L;
    /**
     * Time in milliseconds of the last stay-time calculation in GeoFenceTask, compared against a
     * fixed 20-second window.
     */
    private static long lastAlarmTime = 0L;

    /**围栏开关*/
    private volatile static boolean fenceSwitchOn = true;
    /**
     * Returned by isEnabled and starts as false.
     */
    private volatile static boolean enabled = false;

    /**围栏自身配置*/
    private static FenceConfig fenceConfig = null;

    public GeofenceService() {
        super("GeofenceService");
    }

    /**
     * Both setters return the value they store, so a caller can assign and use it in one
     * expression.
     */
    public static long setLastLocationTime(long lastLocationTime) {
        GeofenceService.lastLocationTime = lastLocationTime;
        return lastLocationTime;
    }

    public static long setLastAlarmTime(long lastAlarmTime) {
        GeofenceService.lastAlarmTime = lastAlarmTime;
        return lastAlarmTime;
    }

    public static long getLastAlarmTime() {
        return lastAlarmTime;
    }

    public static FenceStatusRecorder getFenceStatusRecorder() {
        return fenceStatusRecorder;
    }

    public static long getLastLocationTime() {
        return lastLocationTime;
    }

    /**
     * 获取围栏池
     * @return
     */
    public static FenceEngineHolder getFenceEngine() {
        return fenceEngine;
    }

    /**
     * 获取围栏定位监听
     * @return
     */
    public static FenceResultListener getGeoFenceListener() {
        return geoFenceListener;
    }


    public static FenceConfig getFenceConfig() {
        return fenceConfig;
    }


    /**
     * Runs on the IntentService worker thread, one intent at a time. The switch check comes before
     * the init check, and the init check guards every handler, since the handlers dereference
     * fenceEngine and fenceConfig without their own null checks; actions other than the three
     * known ones are ignored.
     */
    @Override
    public void onHandleIntent(Intent intent) {
        Log.d("lbs_sdk.fence_GeofenceService", "[onHandleIntent] receive begin");
        if (intent == null || TextUtils.isEmpty(intent.getAction())) {
            return;
        }
        if (!fenceSwitchOn) {
            Log.i("lbs_sdk.fence_GeofenceService", "[onHandleIntent] switch open");
            return;
        }
        if (geofenceEngine == null || fenceEngine == null || fenceConfig == null) {
            Log.w("lbs_sdk.fence_GeofenceService", "[onHandleIntent] geofence service not init");
            return;
        }

        // Extras can be null; the Wi-Fi and beacon handlers would then throw inside their try
        // blocks and only log the error.
        Bundle bundle = intent.getExtras();
        if (intent.getAction().equals(GEOFENCE_LOCATION_CHANGED)) {
            handleLocationChanged(intent);
        }else if (intent.getAction().equals(GEOFENCE_WIFI_CHANGED)) {
            // 围栏池内存创建成功，判断wifi集合信息是否在围栏内
            handleWifiChanged(bundle);
        }else if (intent.getAction().equals(GEOFENCE_IBEACON_CHANGED)) {
            handleBeaconChanged(bundle);
        }
    }

    /**
     * Coordinates default to 0 when missing. The task is always built with needConvert true, so
     * its geohash comes from encodeOffsetGeohash.
     */
    private void handleLocationChanged(Intent intent) {
        try {
            Bundle bundle = intent.getExtras();
            double longitude = bundle.getDouble(GEOFENCE_LOCATION_LONGITUDE, 0);
            // 纬度
            double latitude = bundle.getDouble(GEOFENCE_LOCATION_LATITUDE, 0);
            String source = intent.getStringExtra(GEOFENCE_LOCATION_SOURCE);
            Log.d("lbs_sdk.fence_GeofenceService", "[onHandleIntent] receive location latitude=" + latitude + ",longitude=" + longitude + ",source=" + source);

            // Rejects zero or negative values, so an intent missing either coordinate ends here.
            // This also drops any fix south of the equator or west of Greenwich, e.g. latitude
            // -33.8.
            if (longitude <= 0 || latitude <= 0) {
                return;
            }
            
            if(!taskRunning){
                taskRunning = true;
                // run() is called directly rather than on a new thread, so the task completes
                // synchronously before this method returns.
                new GeoFenceTask(longitude, latitude, true,source).run();
            }else{
                Log.d("lbs_sdk.fence_GeofenceService", "[onHandleIntent] GeoFenceTask is running. Do not need too much Task!");
            }
        } catch (Exception e) {
            Log.e("lbs_sdk.fence_GeofenceService", "[onHandleIntent] geometry fence find error", e);
        } finally {
            // Cleared on every exit, including when the task throws, so one failure cannot block
            // later location intents.
            taskRunning = false;
        }
    }
    
    /**
     * Acts only once the fence pool reports initialized: it recalculates stay time for the iBeacon
     * type and builds a FenceTrigger with a null geohash.
     */
    private void handleBeaconChanged(Bundle bundle) {
        try {
            if (fenceEngine.getFencePool().isInitialized()) {
                String beaconDataJson = bundle.getString(GEOFENCE_BEACON_LIST);
                if (!TextUtils.isEmpty(beaconDataJson)) {
                    JSON.parseObject(beaconDataJson, List.class);
                }
                Constants.FenceTypeEnum fenceType = Constants.FenceTypeEnum.IBEACONTYPE;
                fenceStatusRecorder.calculateStayTime(fenceType);
                FenceTrigger fenceTrider =new FenceTrigger(fenceType, null, true);
            }else{
                Log.w("lbs_sdk.fence_GeofenceService", "[beaconFenceHandle] fence not init");
            }
        } catch (Exception e) {
            Log.e("lbs_sdk.fence_GeofenceService", "[beaconFenceHandle] beacon fence find error", e);
        }
    }

    /**
     * An empty or missing JSON string leaves both the set and the list null. Either way, stay time
     * for the Wi-Fi type is recalculated next.
     */
    private void handleWifiChanged(Bundle bundle) {
        try {
            if (fenceEngine.getFencePool().isInitialized()) {
                String wifiDataJson = bundle.getString(GEOFENCE_WIFI_LIST);
                Set<String> wifiSet = null;
                if (!TextUtils.isEmpty(wifiDataJson)) {
                    wifiSet = JSON.parseObject(wifiDataJson, HashSet.class);
                }
                List<String> list = null;
                if (wifiSet != null) {
                    list = new ArrayList<String>(wifiSet);
                }
                
                Constants.FenceTypeEnum fenceType = Constants.FenceTypeEnum.WIFIFENCETYPE;
                fenceStatusRecorder.calculateStayTime(fenceType);
                FenceTrigger fenceTrider =new FenceTrigger(fenceType, null, true);
            }else{
                Log.w("lbs_sdk.fence_GeofenceService", "[wifiFenceHandle] fence init");
            }
        } catch (Exception e) {
            Log.e("lbs_sdk.fence_GeofenceService", "[wifiFenceHandle] wifi fence find error", e);
        }
    }

    /**
     * 获取围栏引擎
     * @return
     */
    public static GeofenceEngine getGeofenceEngine() {
        return geofenceEngine;
    }

    public static GeofenceEngine getEngine() {
        return geofenceEngine;
    }

    /**
     * 停用围栏
     */
    private synchronized static void pauseFencing() {
        fenceSwitchOn = false;
    }

    /**
     * 激活围栏
     */
    private synchronized static void resumeFencing() {
        fenceSwitchOn = true;
    }

    @Override
    public void onDestroy() {
        Log.w("lbs_sdk.fence_GeofenceService", "********** Geofence Service destroy **********");
        super.onDestroy();
    }

    /**
     * 销毁service
     */
    public synchronized static void destroyFencing() {
        Log.w("lbs_sdk.fence_GeofenceService", "[destoryService] begin");
        pauseFencing();
        // 修改引擎可用状态
        fenceEngine.unregister(HandlerProvider.getHandler());
        FextProtocolCacheMgr.clear();
        FextProtocolCacheMgr.reload();
        Log.w("lbs_sdk.fence_GeofenceService", "[destoryService] end");
    }

    /**
     * 启动service
     */
    public synchronized static void startFencing() {
        Log.w("lbs_sdk.fence_GeofenceService", "[startService] begin");
        // 修改引擎可用状态
        resumeFencing();
        // The only writers of the switch are both synchronized on the class, so here it still
        // holds the true just set by resumeFencing.
        if (fenceSwitchOn) {
            // 注册位置广播
            fenceEngine.register(HandlerProvider.getHandler());
        }
        // The cache is cleared and reloaded the same way on both start and destroy.
        FextProtocolCacheMgr.clear();
        FextProtocolCacheMgr.reload();
        Log.w("lbs_sdk.fence_GeofenceService", "[startService] end");
    }

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * A non-static inner class, so it needs an enclosing GeofenceService instance; it carries one
     * location fix.
     */
    public class GeoFenceTask implements Runnable {

        public double longitude = 0;
        public double latitude = 0;
        public boolean needConvert = true;
        public String source = "";

        public GeoFenceTask(double longitude, double latitude, boolean needConvert,String source) {
            this.longitude = longitude;
            this.latitude = latitude;
            this.needConvert = needConvert;
            this.source = source;
        }

        @Override
        public void run() {
            // Until the fence pool is initialized, the task only logs.
            if (getFenceEngine().getFencePool().isInitialized()) {
                // 根据经纬度生成取模Hash
                String geoHashCode = "";
                // needConvert selects the offset geohash encoding over the plain one.
                if(needConvert){
                    // 根据经纬坐标计算 GeoHash 码
                    geoHashCode = GeofenceUtil.encodeOffsetGeohash(longitude, latitude);
                }else{
                    geoHashCode = GeofenceUtil.encodeGeohash(longitude, latitude);
                }
                // The listener hears about every accepted fix, before any interval throttling
                // below.
                if (getGeoFenceListener() != null) {
                    getGeoFenceListener().onLocationChanged(longitude, latitude, geoHashCode);
                }
               
                Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run] geoHashCode:" + geoHashCode+";source=" + source); // 第一步
                long curTime = System.currentTimeMillis();
                // When isIntervalElapsed accepts the current time against lastLocationTime and the
                // configured location interval, the timestamp advances to now; otherwise the fix
                // is logged as too frequent and the timestamp stays put.
                if (FenceIntervalUtil.isIntervalElapsed(curTime, getLastLocationTime(), getFenceConfig().getLocationInterval())) {
                    Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run]  find geometry fence source=" + source); //第二部

                    getEngine();
                    setLastLocationTime(curTime);
                }else{
                    Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run] location changed too manay,skip match fence");
                }
                
                // Stay time is only calculated for a source ending in "_alarm" or equal to
                // "fenceStart". For example, "gps_alarm" qualifies, while "gps" or a null source
                // takes the else branch.
                if( !TextUtils.isEmpty(source) && (source.endsWith(ALARM_SUFFIX_SOURCE) || source.equals(START_FENCE_GATHER)) ){ //第三步;
                    // A fixed 20-second debounce that ignores the config. With lastAlarmTime at
                    // 100000, a fix at 115000 (difference 15000) is skipped, while one at 121000
                    // (difference 21000) proceeds and sets lastAlarmTime to 121000.
                    if(curTime-getLastAlarmTime() > 20 * 1000){
                        Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run]  calculate interval time source=" + source);
                        FenceStatusRecorder geometryFenceStatusRecorder = getFenceStatusRecorder();
                        //计算围栏驻留时间 
                        Constants.FenceTypeEnum fenceType = Constants.FenceTypeEnum.GEOMETRYFENCETYPE;
                        geometryFenceStatusRecorder.calculateStayTime(fenceType);
                        // This trigger carries the fix's geohash, whereas the Wi-Fi and beacon
                        // paths pass null.
                        FenceTrigger fenceTrider =new FenceTrigger(fenceType, geoHashCode, true);
                        
                        setLastAlarmTime(curTime);
                    }else{
                        Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run] alarm too manay,skip calculate interval time source=" + source);
                    }
                }else{
                    Log.i("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run] source=" + source + " not Calculate interval");
                }
                
            }else{
                Log.d("lbs_sdk.fence_GeofenceService", "[GeoFenceTask run] geohash not init");
            }
        }
    }
}
