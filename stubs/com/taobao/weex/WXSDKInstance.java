// Stand-in for one Weex page (com.taobao.weex.WXSDKInstance): the context it renders in (J) and its root component (w), its global events (a); no engine renders it here.
package com.taobao.weex;

import android.content.Context;
import android.util.Log;

import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private WXComponent root;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context J() {
        return context;
    }

    public WXComponent w() {
        return root;
    }

    /** Fires a global event to the page's JS (a); no JS runs here, so it is logged. */
    public void a(String eventName, Map<String, Object> params) {
        Log.d("WXSDKInstance", "global event " + eventName + " " + params);
    }
}
