/*
 * Keeps one app-wide phone call-state listener and turns an incoming ring into a local broadcast
 * with the action "ACTION_CALL_STATE_RINGING". initPhoneListener registers the listener and
 * recycPhoneListener unregisters it. The two fields are shared state that are set together and
 * cleared together, so a later init registers again. The idle and off-hook states are only logged.
 */
package com.alibaba.mobileim.vchat.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;

public class VideoPhoneManager {

    /**
     * Eagerly created singleton, so every caller shares the same listener fields.
     */
    private static VideoPhoneManager instance = new VideoPhoneManager();

    private TelephonyManager mTelephonyManager;
    private MyPhoneListener mMyPhoneListener;

    private VideoPhoneManager(){}

    public static VideoPhoneManager getInstance(){
        return instance;
    }

    /**
     * 注册电话状态监听器
     */
    public void initPhoneListener(Context context) {
        // Registers only when a field is missing, so repeated calls do not add a second listener.
        if(mTelephonyManager==null ||
                mMyPhoneListener==null){
            //获取系统的TelephonyManager 管理类对象
            mTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            //listen 创建来电监听器的对象
            mMyPhoneListener = new MyPhoneListener();
            //调用系统监听打电话的状态
            mTelephonyManager.listen(mMyPhoneListener, PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    /**
     * 取消电话监听器
     */
    public void recycPhoneListener(){
        if(mTelephonyManager!=null &&
                mMyPhoneListener!=null){
            // LISTEN_NONE stops the callbacks for this listener. Nulling both fields afterwards
            // lets the next initPhoneListener create and register a fresh one.
            mTelephonyManager.listen(mMyPhoneListener,PhoneStateListener.LISTEN_NONE);
            mTelephonyManager = null;
            mMyPhoneListener = null;
        }
    }

    /**
     * 内部类，用来创建来电监听器，需要到用 PhoneStateListener 。重写onCallStateChanged方法。即可。
     */
    public class MyPhoneListener extends PhoneStateListener {

        /**
         * The private constructor means only VideoPhoneManager creates listeners. As a non-static
         * inner class, each listener is tied to the singleton.
         */
        private MyPhoneListener(){}

        /**
         * state电话状态，incomingNumber来电号码
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // States not matched by any case fall through without action.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    //CALL_STATE_IDLE 表示无任何状态
                    LogUtils.d("PhoneStateListener", "TelephonyManager CALL_STATE_IDLE ");
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    //CALL_STATE_OFFHOOK 表示电话通话中（接通了)
                    LogUtils.d("PhoneStateListener", "CALL_STATE_OFFHOOK ");
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    //CALL_STATE_RINGING 表示电话响铃的状态
                    LogUtils.d("PhoneStateListener", "TelephonyManager CALL_STATE_RINGING" + incomingNumber);
                    // The intent carries only the action, not incomingNumber, so receivers learn
                    // that a call is ringing but not from whom.
                    Intent intent = new Intent();
                    intent.setAction("ACTION_CALL_STATE_RINGING");
                    // Sends through the application context from Utils rather than the context
                    // passed to initPhoneListener. The broadcast stays inside this app's
                    // LocalBroadcastManager receivers.
                    LocalBroadcastManager.getInstance(Utils.getApplication()).sendBroadcast(intent);
                    break;
            }
        }
    }
}
