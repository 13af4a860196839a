// Stand-in for the host's global context holder (com.taobao.tao.Globals): answers with the running Application.
package com.taobao.tao;

import android.app.Application;
import android.content.Context;

public class Globals {

    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    public static Context getContext() {
        return getApplication();
    }
}
