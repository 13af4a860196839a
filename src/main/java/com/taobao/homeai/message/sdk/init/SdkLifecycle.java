/*
 * Tracks whether the messaging SDK was started for the current user and routes start, session
 * refresh and stop to SdkInitializer, always passing the user id from IHomeLogin.
 */
package com.taobao.homeai.message.sdk.init;

import android.app.Application;

import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.engine.extension.biz.AvatarProfileUpdater;

import java.util.HashMap;

import app.media.MessageLog2;

public class SdkLifecycle {
    /**
     * Set by initMessageSdk and cleared by uninitSdk; refreshSession repeats the login only while
     * it is true.
     */
    public static volatile boolean initialized = false;

    public static void initSdk(Application application, HashMap<String,Object> param){
        MessageLog2.logEvent(MessageLog2.consumeTag, "enter initSDK", false);
        // The entry is logged before the session check, so a call without a valid session still
        // leaves a log line.
        if(! IHomeLogin.getInstance().isSessionValid()){
            return;
        }
        initMessageSdk();

        AvatarProfileUpdater.getInstance().registerStateListener();

    }


    public static void initMessageSdk() {
        SdkInitializer.init();
        // Uses the current user id as the identifier, which SdkInitializer maps through its
        // identifier provider before asking for the login service.
        SdkInitializer.login2(IHomeLogin.getInstance().getUserId());
        initialized = true;
    }

    public static void refreshSession(){
        if(!IHomeLogin.getInstance().isSessionValid()){
            return;
        }
        if(initialized){
            SdkInitializer.login2(IHomeLogin.getInstance().getUserId());
        }
    }

    /**
     * Unlike initSdk and refreshSession, this does not check the session before logging out.
     */
    public static void uninitSdk(){
        SdkInitializer.logout(IHomeLogin.getInstance().getUserId());
        initialized = false;
    }

}
