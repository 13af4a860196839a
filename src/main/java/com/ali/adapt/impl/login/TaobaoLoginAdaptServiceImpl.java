/*
 * Adapts the login service API onto the Login library and one shared broadcast receiver.
 * Constructing an instance registers that receiver with the application once. After that, login,
 * autoLogin and addLoginCallback queue callbacks on it, and those callbacks are notified when a
 * login-success, login-failure or logout broadcast arrives. The user getters read straight from
 * Login.
 */
package com.ali.adapt.impl.login;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;

import com.ali.adapt.api.login.AliTaobaoLoginAdaptService;
import com.ali.adapt.api.login.AliTaobaoLoginCallback;
import com.taobao.login4android.api.Login;
import com.taobao.tao.Globals;

public class TaobaoLoginAdaptServiceImpl implements AliTaobaoLoginAdaptService {
    /**
     * Shared by all instances and created on first construction; every callback method
     * dereferences it, so it must be set before they run.
     */
    private static LoginBroadCastReceiver receiver;

    private synchronized void registerLoginReceiver(){
        if(receiver == null) {

            receiver = new LoginBroadCastReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction("NOTIFY_LOGIN_FAILED");
            filter.addAction("NOTIFY_LOGIN_SUCCESS");
            filter.addAction("NOTIFY_LOGOUT");
            // From API level 33 the flagged overload is used, keeping the receiver unexported so
            // only broadcasts sent within the app reach it.
            if (Build.VERSION.SDK_INT >= 33) {
                Globals.getApplication().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                Globals.getApplication().registerReceiver(receiver, filter);
            }
        }
    }

    public TaobaoLoginAdaptServiceImpl(){
        registerLoginReceiver();
    }

    @Override
    public void login(AliTaobaoLoginCallback callback) {
        if (callback != null) {
            receiver.addCallback(callback);
        }
        // When the session is already valid no login is started, so the callback only stays
        // registered and fires on a later broadcast.
        if(!Login.checkSessionValid()){
            Login.login(true);
        }
    }

    @Override
    public void autoLogin(AliTaobaoLoginCallback callback,boolean bUseDialog) {
        if (callback != null) {
            receiver.addCallback(callback);
        }

        if(!Login.checkSessionValid()){
            // bUseDialog is passed as Login.login's flag, whereas login() always passes true.
            Login.login(bUseDialog);
        }

    }

    @Override
    public void addLoginCallback(AliTaobaoLoginCallback callback) {
        if (callback != null) {
            receiver.addCallback(callback);
        }
    }

    @Override
    public void removeLoginCallback(AliTaobaoLoginCallback callback) {
        // Callbacks are never removed after they fire, so this is the only way to stop a callback
        // from receiving further broadcasts.
        receiver.removeCallback(callback);
    }


    @Override
    public String getSid() {
        return Login.getSid();
    }

    @Override
    public String getNick() {
        return Login.getNick();
    }

    @Override
    public String getUserName() {
        return Login.getUserName();
    }

    @Override
    public String getUserId() {
        return Login.getUserId();
    }

    @Override
    public String getEcode() {
        return Login.getEcode();
    }

    @Override
    public void logout(Context callbackContext) {
        // Logout is not handled by this adapter.
    }

}
