// Stand-in for the DinamicX engine's user context (com.taobao.android.dinamicx.v): what the host hands to each render.
package com.taobao.android.dinamicx;

import android.content.Context;

public class v {

    /** The application the engine was started with (y.a). */
    public static Context c() {
        return y.context;
    }
}
