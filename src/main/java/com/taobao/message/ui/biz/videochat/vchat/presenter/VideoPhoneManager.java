/*
 * Keeps one process-wide subscription to the device's call state and turns a ringing phone call
 * into an in-app local broadcast with action ACTION_CALL_STATE_RINGING. initPhoneListener must run
 * before any events arrive, and recycPhoneListener stops them. Both work on the telephony manager
 * and listener fields of the eagerly created singleton.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;

public class VideoPhoneManager {

    private TelephonyManager mTelephonyManager;
    private MyPhoneListener mMyPhoneListener;
    private static VideoPhoneManager instance = new VideoPhoneManager();

    private VideoPhoneManager() {
    }

    public static VideoPhoneManager getInstance() {
        return instance;
    }

    /**
     * 初始化phoneService
     *
     * @param activity
     */
    public void initPhoneListener(Context activity) {
        // Registers only while not already registered, so repeated init calls add no duplicate
        // listener; after recycPhoneListener clears both fields, the next init subscribes again.
        if (mTelephonyManager == null || mMyPhoneListener == null) {
            mTelephonyManager = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
            mMyPhoneListener = new MyPhoneListener();
            mTelephonyManager.listen(mMyPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 回收phoneManager
     */
    public void recycPhoneListener() {
        if (mTelephonyManager != null && mMyPhoneListener != null) {
            // LISTEN_NONE detaches the listener from call-state events; nulling the fields
            // afterwards lets the guard in initPhoneListener re-register later.
            mTelephonyManager.listen(mMyPhoneListener, PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mMyPhoneListener = null;
        }

    }

    public class MyPhoneListener extends PhoneStateListener {

        private MyPhoneListener() {
        }

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:// 挂断
                    LogUtils.d("PhoneStateListener", "TelephonyManager CALL_STATE_IDLE ");

                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:// 接电话
                    LogUtils.d("PhoneStateListener", "CALL_STATE_OFFHOOK ");
                    break;
                // Only ringing produces a broadcast, while idle and off-hook only log. The
                // broadcast is sent through the application context, not the context given to
                // initPhoneListener.
                case TelephonyManager.CALL_STATE_RINGING://响铃
                    LogUtils.d("PhoneStateListener", "TelephonyManager CALL_STATE_RINGING" + incomingNumber);
                    Intent intent = new Intent();
                    intent.setAction("ACTION_CALL_STATE_RINGING");
                    LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    break;
            }
        }
    }

}
