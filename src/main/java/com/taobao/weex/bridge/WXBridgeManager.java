package com.taobao.weex.bridge;

import android.util.Log;

/**
 * The bridge between native code and the Weex pages' JS: here it takes the style changes that
 * native code makes on a page's components (by page and component reference). No Weex engine
 * lays pages out in this build, so each change is logged.
 */
public class WXBridgeManager {

    private static final String TAG = "WXBridgeManager";
    private static final WXBridgeManager INSTANCE = new WXBridgeManager();

    public static WXBridgeManager getInstance() {
        return INSTANCE;
    }

    /** Sets the height (in px) of the component with this reference in the page. */
    public void setStyleHeight(String instanceId, String ref, int height) {
        Log.d(TAG, "page " + instanceId + " component " + ref + " height " + height);
    }

    /** Sets the width (in px) of the component with this reference in the page. */
    public void setStyleWidth(String instanceId, String ref, int width) {
        Log.d(TAG, "page " + instanceId + " component " + ref + " width " + width);
    }
}
