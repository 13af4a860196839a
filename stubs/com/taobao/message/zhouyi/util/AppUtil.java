// Stand-in for com.taobao.message.zhouyi.util.AppUtil, a class that the first commit uses and holds in no file of its package, written from its callers: The application and its ttid as the zhouyi views read them: those of the message kit's Env.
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
