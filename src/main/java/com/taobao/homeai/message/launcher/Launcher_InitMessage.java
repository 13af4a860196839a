/*
 * Starts the conversation message SDK at app launch. ConversationInitializer.initSDK is called
 * with null arguments only when IHomeLogin reports a valid session, with a log line before and
 * after; otherwise nothing runs. When $ipChange is set, the call goes to it instead.
 */
package com.taobao.homeai.message.launcher;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.message.sdk.init.ConversationInitializer;
import com.taobao.tao.log.TLog;

import java.io.Serializable;
import java.util.HashMap;

public class Launcher_InitMessage implements Serializable {

    public static transient volatile IpChange $ipChange;

    public void init(Application application, HashMap<String, Object> hashMap) {
        IpChange $ipChange = Launcher_InitMessage.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("init.(Landroid/app/Application;Ljava/util/HashMap;)V", new Object[]{this, application, hashMap});
        } else if (IHomeLogin.getInstance().isSessionValid()) {
            TLog.loge("Launcher_InitMessage", "init begin");
            ConversationInitializer.initSDK(null, null, null);
            TLog.loge("Launcher_InitMessage", "init finish");
        }
    }
}
