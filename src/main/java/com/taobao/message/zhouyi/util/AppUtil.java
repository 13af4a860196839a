package com.taobao.message.zhouyi.util;

import android.app.Application;

import com.taobao.message.kit.util.Env;

/**
 * The application and its ttid as the zhouyi views read them: those of the message kit's Env.
 */
public class AppUtil {
    public static Application getApplication() {
        return Env.getApplication();
    }

    public static String getTTID() {
        return Env.getTTID();
    }
}
