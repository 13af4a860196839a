package com.taobao.tbpoplayer;

import android.content.Context;

/**
 * The pop-up layer's push channel: started once the layer works, so that pop-ups may also come
 * over the push service.
 */
public class AccsPopLayerService {

    private static volatile boolean started;

    public static void start(Context context) {
        if (context != null) {
            started = true;
        }
    }
}
