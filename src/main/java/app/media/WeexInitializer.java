package app.media;

import android.app.Application;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.bridge.WXRenderUI;

/**
 * Initialize functionalities for heron render and image visualization.
 */
public class WeexInitializer {

    public static transient volatile /* synthetic */ IpChange $ipChange = null;

    /**
     * Initialize functionalities for heron render and image visualization
     */
    public static void initialize(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Application;)V", new Object[]{application});
            return;
        }
        // The debug flag is switched off before the render environment is set up.
        WXRenderUI.SO_DEBUG_ON = false;
        RenderEnvironment.getInstance()
                .setApplication(application)
                // Register custom image adapter
                .setListener( new WeexImageLoader());
    }

}
