// Stand-in for the mini-app kernel's embedded native view base (com.alibaba.ariver.integration.embedview.BaseEmbedView): a native view a mini-app page places among its elements, bound to the page and its app, told of the page's life, and sending its events to the page's render.
package com.alibaba.ariver.integration.embedview;

import android.graphics.Bitmap;
import android.view.View;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.EngineUtils;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public abstract class BaseEmbedView {
    protected App mOuterApp;
    protected Page mOuterPage;

    /** Binds the view to the page that places it and that page's app (the kernel does so before onCreate). */
    public void bind(App app, Page page) {
        mOuterApp = app;
        mOuterPage = page;
    }

    public Page getOuterPage() {
        return mOuterPage;
    }

    public void onCreate(Map<String, String> params) {
    }

    public abstract View getView(int width, int height, String viewId, String type, Map<String, String> params);

    public abstract String getType();

    public void onParamChanged(String[] names, String[] values) {
    }

    public void onReceivedRender(JSONObject data, BridgeCallback callback) {
    }

    public void onReceivedMessage(String actionType, JSONObject data, BridgeCallback callback) {
    }

    public void onAttachedToWebView() {
    }

    public void onDetachedToWebView() {
    }

    public void onWebViewResume() {
    }

    public void onWebViewPause() {
    }

    public void onEmbedViewVisibilityChanged(int reason) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public Bitmap getSnapshot() {
        return null;
    }

    public void onDestroy() {
    }

    /** An event of this view to the page's render (the page's handler of that name). */
    public void sendEvent(String name, JSONObject data, EngineUtils.SendToRenderCallback callback) {
        if (mOuterPage != null) {
            EngineUtils.sendToRender(mOuterPage.getRender(), name, data, callback);
        }
    }

    /** Told before the page takes a snapshot of its views. */
    public void triggerPreSnapshot() {
    }
}
