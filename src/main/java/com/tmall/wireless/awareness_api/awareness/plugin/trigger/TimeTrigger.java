/*
 * Schedules one-shot alarms that fire rules at a time taken from extData. onTriggerInfoAdded
 * computes the time, sets an RTC_WAKEUP alarm for a broadcast whose action is the rule id, and
 * registers a receiver for that action. Both are kept in an AlarmHandle on the rule's tag, so
 * onTriggerInfoRemoved can cancel the alarm and unregister the receiver. A random token carried in
 * the broadcast must match the one held by the receiver before onTrigger runs. init must run with
 * mContext set, because every add returns early while mAlarmManager is null.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.annotation.Keep;

import com.tmall.awareness_sdk.rule.AbsTrigger;

import org.json.JSONObject;

import java.security.SecureRandom;

import tb.AwarenessLog;
import tb.TriggerInfo;

/**
 * @name TimeTrigger
 * @description 时间触发器插件,在固定的时间点触发
 * @param type: // 时间类型 支持timestamp（默认）和now（2秒后触发）
 * @param value: // 配合type进行使用，当type为 timestamp 则代表时间戳（ms）
 */

@Keep
public class TimeTrigger extends AbsTrigger {

    private final static String TAG = "TimeTrigger";

    private final static String PARAM_TYPE = "type";
    private final static String PARAM_VALUE = "value";

    private final static String EXTRA_ALARM_TOKEN = "alarmToken";

    private final SecureRandom mRandom = new SecureRandom();

    private final static String TYPE_TIMESTAMP = "timestamp";
    private final static String TYPE_NOW = "now";
    private final static String TYPE_HOUR = "hour";
    private final static String TYPE_DAY = "day";
    private final static String TYPE_WEEK = "week";
    private final static String TYPE_MONTH = "month";
    private final static String TYPE_YEAR = "year";

    private final static String DEFAULT_TYPE = TYPE_TIMESTAMP;


    private AlarmManager mAlarmManager;


    @Override
    public void init() {
        AwarenessLog.info(TAG, "init: ");

        if (mContext != null) {
            mAlarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        }
    }

    private class AlarmHandle {
        PendingIntent pendingIntent;
        BroadcastReceiver receiver;
    }

    @Override
    public void onTriggerInfoAdded(final TriggerInfo triggerInfo) {

        AwarenessLog.info(TAG, "onTriggerInfoAdded: ");
        if (mAlarmManager == null || triggerInfo == null) {
            return;
        }

        if (triggerInfo.extData == null) {
            return;
        }

        // A 128-bit token made of two random longs in hex. The receiver accepts only a broadcast
        // carrying this exact value in EXTRA_ALARM_TOKEN.
        final String alarmToken = Long.toHexString(mRandom.nextLong()) + Long.toHexString(mRandom.nextLong());
        Intent intent = new Intent(triggerInfo.id);
        intent.setPackage(mContext.getPackageName());
        intent.putExtra(EXTRA_ALARM_TOKEN, alarmToken);
        // Uses request code 0 with FLAG_UPDATE_CURRENT. A second add with the same rule id matches
        // the existing PendingIntent, which takes the new token, so the older receiver's token no
        // longer matches.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        JSONObject jsonObject = triggerInfo.extData;
        long time = jsonObject.optLong(PARAM_VALUE);
        String type = jsonObject.optString(PARAM_TYPE, DEFAULT_TYPE);
        if (type.equals(TYPE_TIMESTAMP)) {
            // A timestamp already in the past removes the rule instead of scheduling it; a missing
            // value reads as 0 and is removed the same way. Types other than timestamp and now use
            // value unchanged as the alarm time in ms.
            if (System.currentTimeMillis() > time) {
                removeTrigger(triggerInfo);
                return;
            }
        } else if (type.equals(TYPE_NOW)){
            time = System.currentTimeMillis() + 2000;
        }

        mAlarmManager.set(AlarmManager.RTC_WAKEUP, time, pendingIntent);

        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                AwarenessLog.info(TAG, "onReceive: " + intent.getAction());
                String receivedToken;
                try {
                    receivedToken = intent.getStringExtra(EXTRA_ALARM_TOKEN);
                } catch (RuntimeException e) {
                    return;
                }
                if (!alarmToken.equals(receivedToken)) {
                    return;
                }
                onTrigger(triggerInfo);

                // Unregistering after the first matching broadcast makes the receiver one-shot.
                mContext.unregisterReceiver(this);
            }
        };
        IntentFilter intentFilter = new IntentFilter(triggerInfo.id);
        mContext.registerReceiver(receiver, intentFilter);

        AlarmHandle handle = new AlarmHandle();
        handle.receiver = receiver;
        handle.pendingIntent = pendingIntent;
        triggerInfo.tag = handle;
    }

    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {

        AwarenessLog.info(TAG, "onTriggerInfoRemoved: ");

        if (triggerInfo == null) {
            return;
        }
        if (triggerInfo.tag != null && triggerInfo.tag instanceof AlarmHandle) {
            mAlarmManager.cancel(((AlarmHandle) triggerInfo.tag).pendingIntent);
        }
        // Any exception here is swallowed. This covers a receiver already unregistered after
        // firing, and a tag that is absent or not an AlarmHandle.
        try {
        mContext.unregisterReceiver(((AlarmHandle) triggerInfo.tag).receiver);
        } catch (Exception e) {
            // receiver may already be unregistered
        }
    }

    @Override
    public void onAllTriggerRemoved() {

    }
}
