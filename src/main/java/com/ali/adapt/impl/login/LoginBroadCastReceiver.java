/*
 * Receives login-state broadcasts and passes each one to every callback in a process-wide list,
 * reporting 0 for the success and failure actions and 2 for logout. Callbacks are added and
 * removed through instance methods, but the list is static, so all instances share it.
 */
package com.ali.adapt.impl.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ali.adapt.api.login.AliTaobaoLoginCallback;

import java.util.ArrayList;
import java.util.List;

public class LoginBroadCastReceiver extends BroadcastReceiver {
    /**
     * Static and unsynchronized; an entry stays until removeCallback drops it, even after it has
     * been notified.
     */
    public static List<AliTaobaoLoginCallback> callbacks = new ArrayList<AliTaobaoLoginCallback>();



    @Override
    public void onReceive(Context context, Intent data) {
        if (data == null)
            return;
        // Actions other than the three below are ignored.
        String action = data.getAction();
        String msg = "onReceive | action : " + action;
        if (action.equals("NOTIFY_LOGIN_SUCCESS")) {
            // Iterates over a copy so a callback that adds or removes callbacks while being
            // notified does not trigger a ConcurrentModificationException.
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(0);
            }
        } else if (action.equals("NOTIFY_LOGIN_FAILED")) {
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(0);
            }
        } else if (action.equals("NOTIFY_LOGOUT")) {
            for (AliTaobaoLoginCallback callback : new ArrayList<AliTaobaoLoginCallback>(callbacks)){
                callback.onLoginResult(2);
            }
        }
    }

    public void addCallback(AliTaobaoLoginCallback callback){
        callbacks.add(callback);

    }

    public void removeCallback(AliTaobaoLoginCallback callback){
        callbacks.remove(callback);
    }




}
