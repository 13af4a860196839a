/*
 * Fires geofence rules when the device's location is inside (enter) or outside (exit) a circle
 * given by the latitude, longitude and radius in each rule's params. init registers for the
 * time-tick broadcast. On each tick with fine location permission granted, executeLocation
 * requests a location from TBLocationClient. RealTimeLocationListener then measures the distance
 * to each stored fence and runs triggerIfNeeded on the first one that matches. Fences live in two
 * uuid-keyed maps, one per type, and every read or change of them happens under mLock; release
 * unregisters the receiver, so it must come after init.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.annotation.Keep;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.ArrayMap;

import com.taobao.location.client.TBLocationClient;
import com.taobao.location.common.TBLocationDTO;
import com.taobao.location.common.TBLocationOption;
import com.tmall.awareness_sdk.rule.AbsTrigger;

import org.json.JSONObject;

import tb.AwarenessLog;
import app.core.UsageTracker;
import app.core.GeoUtils2;
import app.media.ServerClock;
import tb.TriggerInfo;

/**
 * 根据时间检测地理围栏是否满足，满足则通知
 */
@Keep
public class GeoFenceTrigger extends AbsTrigger implements com.taobao.location.client.TBLocationCallback {

    private static final String PARAM_LON = "longitude";
    private static final String PARAM_LAT = "latitude";
    private static final String PARAM_RAD = "radius";
    private static final String PARAM_TYPE = "type";
    private static final String TYPE_ENTER = "enter";
    private static final String TYPE_EXIT = "exit";

    private static final String TAG = "GeoFenceTrigger2";
    private TBLocationClient mTBLocationClient;
    /**
     * Enter and exit fences keyed by rule uuid; a rule whose type is neither value is kept in
     * neither map.
     */
    private ArrayMap<String, FenceInfo> mEnterInfoMap = new ArrayMap<>();
    private ArrayMap<String, FenceInfo> mExitInfoMap = new ArrayMap<>();

    @Override
    public void onLocationChanged(TBLocationDTO tb) {

    }

    /**
     * Per-rule state for one fence. The -1 defaults are replaced from params on add, except
     * lastTriggerTime, which stays -1 until the first firing; triggerCount starts at 0.
     */
    private class FenceInfo {
        TriggerInfo triggerInfo;
        double latitude;
        double longitude;
        double radius;
        long startTime = -1;
        long endTime = -1;
        long lastTriggerTime = -1;
        int triggerCount;
        int maxTriggerCount = -1;
        long fatigueTime = -1;
    }

    /**
     * ACTION_TIME_TICK arrives once a minute, so a location is requested about every minute while
     * this receiver is registered.
     */
    private final BroadcastReceiver TimeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_TIME_TICK)) {
                // Without fine location permission the tick is ignored and no fence is checked.
                if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission
                        .ACCESS_FINE_LOCATION) == PackageManager
                        .PERMISSION_GRANTED) {
                    executeLocation();
                }

            }
        }
    };

    @Override
    public void init() {
        IntentFilter timeTickFilter = new IntentFilter();
        timeTickFilter.addAction(Intent.ACTION_TIME_TICK);
        mContext.registerReceiver(TimeTickReceiver, timeTickFilter);
    }

    @Override
    public void onTriggerInfoAdded(TriggerInfo triggerInfo) {
        // A missing permission is only logged and tracked; the rule is still stored and can match
        // on later ticks once permission is granted.
        if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission
                .ACCESS_FINE_LOCATION) != PackageManager
                .PERMISSION_GRANTED) {
            AwarenessLog.info(TAG, "init: permission problem");
            UsageTracker.track("Awareness", "gps_permission_denied", null);
        }

        AwarenessLog.info(TAG, "onTriggerInfoAdded: ");
        if (triggerInfo != null && triggerInfo.params != null) {
            FenceInfo mFenceInfo = new FenceInfo();
            mFenceInfo.triggerInfo = triggerInfo;
            JSONObject params = triggerInfo.params;
            // optDouble without a fallback gives NaN for a missing coordinate.
            double lon = params.optDouble(PARAM_LON);
            double lat = params.optDouble(PARAM_LAT);
            // A missing radius means 100 meters; optInt truncates a fractional value, so 150.7
            // becomes 150.
            float rad = params.optInt(PARAM_RAD, 100);
            mFenceInfo.latitude = lat;
            mFenceInfo.longitude = lon;
            mFenceInfo.radius = rad;


            // The stored value is the param times 1000, so 30 becomes 30000 before it reaches
            // checkFatigueValid.
            mFenceInfo.fatigueTime = params.optLong("fatigueTime", 0) * 1000;
            // maxTriggerCount, startTime and endTime default to 0 when absent; an endTime of 0
            // also keeps the listener's expiry removal from applying.
            mFenceInfo.maxTriggerCount = params.optInt("maxTriggerCount", 0);
            mFenceInfo.startTime = params.optLong("startTime", 0);
            mFenceInfo.endTime = params.optLong("endTime", 0);
            // A rule without a type becomes an enter fence.
            String type = params.optString(PARAM_TYPE, TYPE_ENTER);
            synchronized (mLock) {
                // Re-adding a uuid replaces its FenceInfo, which resets its trigger count and last
                // trigger time.
                if (TYPE_ENTER.equals(type)) {
                    mEnterInfoMap.put(triggerInfo.uuid, mFenceInfo);
                    AwarenessLog.info(TAG, "onTriggerInfoAdded: mEnterMap");
                } else if (TYPE_EXIT.equals(type)) {
                    mExitInfoMap.put(triggerInfo.uuid, mFenceInfo);
                }
            }
        }

    }

    /**
     * Returns true only after firing; a false result is what lets the listener consider dropping
     * the fence.
     */
    private boolean triggerIfNeeded(FenceInfo fence, String enterType) {
        if (checkTimeValid(fence.startTime, fence.endTime) &&
                checkFatigueValid(ServerClock.currentTime(), fence.lastTriggerTime, fence
                        .fatigueTime) &&
                checkTriggerTimeValid(fence.maxTriggerCount, fence.triggerCount)) {
            // The time and count are updated before firing, so the next checks already count this
            // firing.
            fence.lastTriggerTime = ServerClock.currentTime();
            ++fence.triggerCount;
            JSONObject jsonObject = new JSONObject();
            try {
                // The payload tells the rule which side matched, as {"enterType":"enter"} or
                // {"enterType":"exit"}.
                jsonObject.put("enterType", enterType);
                fence.triggerInfo.data = jsonObject.toString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            onTrigger(fence.triggerInfo);
            return true;
        }
        return false;
    }

    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {
        // The uuid is removed from both maps because the rule's type is not stored here.
        synchronized (mLock) {
            mEnterInfoMap.remove(triggerInfo.uuid);
            mExitInfoMap.remove(triggerInfo.uuid);
        }
    }

    @Override
    public void onAllTriggerRemoved() {
        AwarenessLog.info(TAG, "onAllTriggerRemoved: ");
        synchronized (mLock) {
            mEnterInfoMap.clear();
            mExitInfoMap.clear();
        }
    }

    @Override
    public void release() {
        // unregisterReceiver throws IllegalArgumentException if init never registered the
        // receiver.
        super.release();
        // Nulling the client makes the next executeLocation fetch it again through getInstance.
        mTBLocationClient = null;
        mContext.unregisterReceiver(TimeTickReceiver);
    }

    public void executeLocation() {

        // The limit starts as DEFAULT and is always swapped to TEN_MIN, so TEN_MIN is the
        // cached-location limit set on every request.
        TBLocationOption.TimeLimit limit = TBLocationOption.TimeLimit.DEFAULT;


        if (limit == TBLocationOption.TimeLimit.DEFAULT) {
            limit = TBLocationOption.TimeLimit.TEN_MIN;
        }
        AwarenessLog.debug(TAG, new String[]{"获取定位信息 缓存定位时限" + limit});
        TBLocationOption option = new TBLocationOption();
        option.setTimeLimit(limit);
        option.setAccuracy(TBLocationOption.Accuracy.TENMETER);
        option.setTimeout(TBLocationOption.Timeout.DEFAULT);


        // A new listener is made for each request; results arrive through it, not through this
        // class's own empty onLocationChanged.
        RealTimeLocationListener listener = new RealTimeLocationListener();

        if (mTBLocationClient == null) {
            mTBLocationClient = TBLocationClient.getInstance(mContext);
        }

        mTBLocationClient.requestLocationUpdate(option, listener, Looper.getMainLooper());
        AwarenessLog.debug(TAG, "try to get realTime location ..");
    }

    class RealTimeLocationListener implements com.taobao.location.client.TBLocationCallback {

        @Override
        public void onLocationChanged(TBLocationDTO mTBLocationDTO) {
            if (mTBLocationDTO != null) {
                // Coordinates arrive as strings; parseDouble throws NumberFormatException for a
                // non-numeric one and NullPointerException for null.
                double lat = Double.parseDouble(mTBLocationDTO.getLatitude());
                double lng = Double.parseDouble(mTBLocationDTO.getLongitude());
                // Holding mLock stops add, remove and clear from changing the maps while they are
                // read by index.
                synchronized (mLock) {
                   int len = mEnterInfoMap.size();
                   for (int i = 0; i < len; ++i) {
                       String uuid = mEnterInfoMap.keyAt(i);
                       FenceInfo value = mEnterInfoMap.valueAt(i);
                        if (value != null) {
                            // With a radius of 100, a distance of 40 matches here, while 150 can
                            // only match an exit fence below.
                            int distance = GeoUtils2.distanceMeters(value
                                    .latitude, value.longitude, lat, lng);
                            // Inside means strictly between 0 and radius, so a distance of exactly
                            // 0 is skipped. Only the first matching fence is handled per update,
                            // and exit fences are not checked then. A suppressed fence whose
                            // trigger count is used up or whose time window has ended is removed,
                            // and the return right after keeps the loop from reading past the
                            // shrunk map.
                            if (distance > 0 && distance < value.radius) {
                                if (!triggerIfNeeded(value, TYPE_ENTER) && (!checkTriggerTimeValid(
                                        value.maxTriggerCount, value.triggerCount)
                                        || value.endTime > 0 && ServerClock.currentTime() > value.endTime)) {
                                    mEnterInfoMap.remove(uuid);
                                }
                                return;
                            }
                        }
                   }
                    // Reached only when no enter fence matched on this update.
                    len = mExitInfoMap.size();
                    for (int i = 0; i < len; ++i) {
                        String uuid  = mExitInfoMap.keyAt(i);
                        FenceInfo value = mExitInfoMap.valueAt(i);
                        if (value != null) {
                            int distance = GeoUtils2.distanceMeters(value
                                    .latitude, value.longitude, lat, lng);
                            // Outside means beyond the radius. An exit fence therefore keeps
                            // matching on every update while away, limited only by
                            // triggerIfNeeded; it is removed as the enter fence is.
                            if (distance > 0 && distance  > value.radius) {
                                if (!triggerIfNeeded(value, TYPE_EXIT) && (!checkTriggerTimeValid(
                                        value.maxTriggerCount, value.triggerCount)
                                        || value.endTime > 0 && ServerClock.currentTime() > value.endTime)) {
                                    mExitInfoMap.remove(uuid);
                                }
                                return;
                            }
                        }
                    }
                }
            }
        }
    }
}
