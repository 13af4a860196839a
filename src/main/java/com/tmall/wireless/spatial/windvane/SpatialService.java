/*
 * An Android service that accepts no bindings and acts as a WindVane bridge provider: it registers
 * the passive location bundle's application class when the class loads, and maps the bridge name
 * "Spatial" to CropWindow.
 */
package com.tmall.wireless.spatial.windvane;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.taobao.tao.TaobaoApplication;

/**
 * Spatial Windvane Supporter
 */
public class SpatialService extends Service implements android.taobao.windvane.jsbridge.b {
    // Initializes the passive location bundle with the host application.
    static {
        com.android.tools.ir.runtime.b.a("com.taobao.passivelocation")
                .a("com.taobao.passivelocation.PassiveLocationApplication", TaobaoApplication.sApplication);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind to this service.
        return null;
    }

    @Override
    public Class<? extends android.taobao.windvane.jsbridge.c> getBridgeClass(String s) {
        Class<? extends android.taobao.windvane.jsbridge.c> clazz;
        // Only the exact, case-sensitive name "Spatial" yields a class; null, empty or any other
        // name gives null.
        if (!TextUtils.isEmpty(s) && s.equals("Spatial")) {
            clazz = CropWindow.class;
        } else {
            clazz = null;
        }
        return clazz;
    }

}
