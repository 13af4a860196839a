/*
 * Maps three embed view tags to view class names through WVEmbedViewProvider whenever an app
 * starts.
 */
package com.alibaba.triver.embed.camera;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.point.app.AppStartPoint;
import com.alibaba.triver.triver_render.render.WVEmbedViewProvider;

import java.io.Serializable;

/**
 * App启动时注册相机相关的embedview
 */
public class CameraInitPoint implements AppStartPoint,Serializable{
    /**
     * Both lifecycle hooks are empty because all the work happens in onAppStart.
     */
    @Override
    public void onInitialized(){

    }

    @Override
    public void onFinalized(){

    }
    @Override
    public void onAppStart(App app) {
        WVEmbedViewProvider.registerEmebedView("ai-camera",EmbedAICameraView.class.getCanonicalName());
        // Given as a string, not a class literal, so this code has no compile-time reference to
        // that class.
        WVEmbedViewProvider.registerEmebedView("artry","com.taobao.android.artry.EmbedARTryView");
        WVEmbedViewProvider.registerEmebedView("camera",EmbedUniversalCameraView.class.getCanonicalName());
    }

}
