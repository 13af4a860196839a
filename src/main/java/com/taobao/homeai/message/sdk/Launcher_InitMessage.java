/*
 * Starts the messaging module at launch when a session is valid: SDK init and the first
 * conversation listing run on the main thread one second later, while the chat push service is
 * registered right away and a failure there is only logged.
 */
package com.taobao.homeai.message.sdk;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.accs.AccsDataManager;
import com.taobao.homeai.message.sdk.init.SdkLifecycle;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.HashMap;

public class Launcher_InitMessage implements Serializable {

    public void init(final Application application,final HashMap<String, Object> objectObjectHashMap) {
        // Without a valid session nothing is scheduled or registered.
        if(!IHomeLogin.getInstance().isSessionValid()){
            return;
        }
        TLog.loge("Launcher_InitMessage", "init begin");
        // The delayed task creates the ConversationManager before calling initSdk, so its
        // constructor has filled MessageConfig before SdkInitializer reads those fields.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("Launcher_InitMessage", "real init begin");
                ConversationManager manager = ConversationManager.create();
                SdkLifecycle.initSdk(application, objectObjectHashMap);
                manager.listAllConversation();
                Log.e("Launcher_InitMessage", "real init finish listAllConversations");
            }
        },1000);

        TLog.loge("Launcher_InitMessage", "init finish");
        // Runs before the delayed task fires, so chat service registration does not wait for SDK
        // init; any exception here is caught and logged.
        try {
            AccsDataManager.getInstance(application).registerChatService();
        } catch (Exception e) {
            Log.e("Launcher_InitACCS", "initFail");
        }
    }
}
