// Stand-in for the Weex engine's render manager (com.taobao.weex.ui.WXRenderManager): the pages being rendered; the engine renders none here, so the list stays empty.
package com.taobao.weex.ui;

import com.taobao.weex.WXSDKInstance;

import java.util.ArrayList;
import java.util.List;

public class WXRenderManager {
    private final List<WXSDKInstance> instances = new ArrayList<>();

    public List<WXSDKInstance> getAllInstances() {
        return new ArrayList<>(instances);
    }

    /** Runs the task on the main thread. */
    public void postOnUiThread(Runnable task) {
        com.taobao.weex.WXSDKManager.getInstance().postOnUiThread(task, 0);
    }
}
