/*
 * Receives Bluetooth beacon scan broadcasts, turns their device lists into IBeaconDO objects and
 * forwards each non-empty batch to ServiceIBeaconFenceCallback for upload. Two payload formats are
 * accepted: a serialized list of BeaconBean under "devices_key" for the TBLol actions, and a JSON
 * string under "device_list" for the user-defined action, each path gated by its own switch in
 * FenceConfigParams. A static timestamp shared by both paths throttles forwarding to at most one
 * batch per 5 seconds. Methods check the static $ipChange hook first and forward to it when set.
 */
package com.taobao.geofence.service.beacon;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.geofence.config.FenceConfigParams;
import com.taobao.geofence.offline.domain.IBeaconDO;
import com.taobao.lol.model.BeaconBean;
import com.taobao.passivelocation.utils.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TBLolReceiver extends BroadcastReceiver {
    /**
     * The parsing code reads the extra keys as string literals, so changing a key constant here
     * does not change what is read.
     */
    public static transient volatile IpChange $ipChange; public static final String BROADCAST = "TBLol_Broadcast";
    public static final String BROADCAST_KEY_DEVICES = "devices_key";
    public static final String BROADCAST_KEY_PHONE_STATUS = "phone_status_key";
    public static final String BROADCAST_USER_DEFINED = "com.taobao.passivelocation.BLUETOOTH_SCAN_RESULT";
    public static final String BROADCAST_KEY_USER_DEFINED = "device_list";
    public static final String BROADCAST_WITH_CONTENT = "TBLol_Broadcast_With_Content";

    /**
     * lastReceiveTime
     */
    private static long lastReceiveTime = 0l;

    public TBLolReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        IpChange ipChange = $ipChange;
        if(ipChange != null) {
            ipChange.ipc$dispatch("onReceive.(Landroid/content/Context;Landroid/content/Intent;)V", new Object[] {
                    this, context, intent
            });
            return;
        }
        if(intent == null) {
            Log.d("lbs_sdk.fence_TBLolReceiver", "intent null");
            return;
        }
        String action = intent.getAction();
        if(TextUtils.isEmpty(action)) {
            Log.d("lbs_sdk.fence_TBLolReceiver", "action null");
            return;
        }
        // Taken once and passed to both parsers, so the throttle check and the stored timestamp
        // use the same instant.
        long currentTime = System.currentTimeMillis();
        try {
            List iBeaconList = null;
            if (action.equals("TBLol_Broadcast") || action.equals(BROADCAST_WITH_CONTENT)) {
                if (!FenceConfigParams.getInstance().isIbeaconBroadcastSwith()) {
                    Log.d("lbs_sdk.fence_TBLolReceiver", "ibeacon broadcast swith close");
                    return;
                }
                iBeaconList = getIBeaconDevices(intent, currentTime, lastReceiveTime);
            } else {
                if (action.equals(BROADCAST_USER_DEFINED)) {
                    if (!FenceConfigParams.getInstance().isUserdefineIbeaconBroadcastSwith()) {
                        Log.d("lbs_sdk.fence_TBLolReceiver", "user define ibeacon broadcast swith close");
                        return;
                    }
                    iBeaconList = getUserDefinedDevices(intent, currentTime, lastReceiveTime);
                } else {
                    // An unknown action leaves iBeaconList null, so nothing is forwarded.
                    Log.d("lbs_sdk.fence_TBLolReceiver", "not legal action=" + action);
                }
            }
            // Only a non-empty batch advances lastReceiveTime. Example: after a batch sent at
            // 10000 ms, a broadcast at 13000 ms (3000 ms later) yields null and leaves the
            // timestamp at 10000, so one at 15000 ms (5000 ms later) is forwarded.
            if (iBeaconList != null && !iBeaconList.isEmpty()) {
                lastReceiveTime = currentTime;
                (new ServiceIBeaconFenceCallback()).invoke(iBeaconList);
                Log.d("lbs_sdk.fence_TBLolReceiver", "serviceCallback invoke " + iBeaconList);
            }
        } catch (Exception e) {
            // Any parsing exception, such as a ClassCastException from an unexpected extra type or
            // a NumberFormatException from non-numeric major or minor values, lands here and drops
            // the whole broadcast without updating the timestamp.
            Log.e("lbs_sdk.fence_TBLolReceiver", "onReceive error", e);
        }
    }

    /**
     * Parses the JSON array under "device_list" into iBeaconClass.iBeacon items and copies major,
     * minor and proximityUuid into new IBeaconDO objects. Returns null when the extra is empty,
     * the array is empty, or the call falls inside the 5-second window; the timestamp arrives as a
     * parameter and is never updated here.
     */
    private List<IBeaconDO> getUserDefinedDevices(Intent intent, long currentTime, long lastReceiveTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null)
        {
            List list = (List)ipChange.ipc$dispatch("a.(Landroid/content/Intent;JJ)Ljava/util/List;", new Object[] {
                    this, intent, Long.valueOf(currentTime), Long.valueOf(lastReceiveTime)
            });
            return list;
        }
        List iBeaconList = null;
        String extraData = intent.getStringExtra("device_list");
        if(TextUtils.isEmpty(extraData)) {
            Log.d("lbs_sdk.fence_TBLolReceiver", "getUserDefinedDevices data context null");
        } else {
            List iBeaconTmpList = JSON.parseArray(extraData, iBeaconClass.iBeacon.class);
            if(iBeaconTmpList == null || iBeaconTmpList.isEmpty()) {
                Log.d("lbs_sdk.fence_TBLolReceiver", "getUserDefinedDevices list null");
            } else {
                // ignore broadcasts arriving less than 5 seconds after the last handled one
                if((currentTime - lastReceiveTime) >= 5000L) {
                    iBeaconList = new ArrayList();
                    for(Iterator iterator = iBeaconTmpList.iterator(); iterator.hasNext();) {
                        iBeaconClass.iBeacon beacon = (iBeaconClass.iBeacon)iterator.next();
                        // A parsed JSON array can hold null elements, e.g. [null]; if every
                        // element is null the result is an empty list, which onReceive treats like
                        // null.
                        if(beacon != null) {
                            IBeaconDO iBeaonDo = new IBeaconDO();
                            iBeaonDo.setMajor(beacon.major);
                            iBeaonDo.setMinor(beacon.minor);
                            iBeaonDo.setUuid(beacon.proximityUuid);
                            iBeaconList.add(iBeaonDo);
                        }
                    }
                } else
                    Log.d("lbs_sdk.fence_TBLolReceiver", "getUserDefinedDevices devices broadcast msg too manay");
            }
        }
        return iBeaconList;
    }

    /**
     * Reads the serialized ArrayList of BeaconBean under "devices_key", whose major and minor
     * arrive as strings and are parsed to int here. Returns null when the extra is missing or
     * empty or the call is inside the 5-second window.
     */
    private List<IBeaconDO> getIBeaconDevices(Intent intent, long currentTime, long lastReceiveTime) {
        IpChange ipChange = $ipChange;
        if(ipChange != null)
        {
            List list = (List)ipChange.ipc$dispatch("b.(Landroid/content/Intent;JJ)Ljava/util/List;", new Object[] {
                    this, intent, Long.valueOf(currentTime), Long.valueOf(lastReceiveTime)
            });
            return list;
        }
        List iBeaconList = null;
        List iBeaconTmpList = (ArrayList)intent.getSerializableExtra("devices_key");
        if (iBeaconTmpList != null && !iBeaconTmpList.isEmpty()) {
            // Logs the raw device list before the throttle check, so suppressed broadcasts still
            // show in the log.
            Log.d("lbs_sdk.fence_TBLolReceiver", "szie: " + iBeaconTmpList.size() + ",content" + iBeaconTmpList);
            // ignore broadcasts arriving less than 5 seconds after the last handled one
            if ((currentTime - lastReceiveTime) >= 5000L) {
                iBeaconList = new ArrayList();
                BeaconBean beaconTmp;
                for (Iterator iterator = iBeaconTmpList.iterator(); iterator.hasNext(); ) {
                    beaconTmp = (BeaconBean) iterator.next();
                    IBeaconDO iBeaonDo = new IBeaconDO();
                    iBeaonDo.setMajor(Integer.parseInt(beaconTmp.getMajor()));
                    iBeaonDo.setMinor(Integer.parseInt((beaconTmp.getMinor())));
                    iBeaonDo.setUuid(beaconTmp.getUuid());
                    iBeaconList.add(iBeaonDo);
                }
            }
            else {
                Log.d("lbs_sdk.fence_TBLolReceiver", "devices broadcast msg too manay");
            }
        }
        else {
            Log.d("lbs_sdk.fence_TBLolReceiver", "devices is null");
        }
        return iBeaconList;
    }

}
