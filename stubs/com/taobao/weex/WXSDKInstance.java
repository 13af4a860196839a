// Stand-in for one Weex page (com.taobao.weex.WXSDKInstance): the context it renders in (J, I) and its root component (w), the frame it is drawn in (ag) and whether it is destroyed (f; destroy is i), its global and component events (a, fireEvent), its visibility listeners (told it disappears when it is destroyed), its performance record (am) and counts (al), a page nested in it (newNestedInstance), the activity-result handlers its components register (b) and drop (a), none kept as no result reaches a page here; no engine renders it here, so a render ends in its listener's onException.
package com.taobao.weex;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taobao.weex.common.WXRenderStrategy;
import com.taobao.weex.ui.component.WXComponent;

import java.util.Map;

public class WXSDKInstance {
    private final Context context;
    private WXComponent root;

    public WXSDKInstance(Context context) {
        this.context = context;
        WXSDKManager.getInstance().addInstance(this);
    }

    /** A page made without a context. */
    public WXSDKInstance() {
        this(null);
    }

    /** A page nested in this one (an embed's page), in the same context. */
    public WXSDKInstance newNestedInstance() {
        return new WXSDKInstance(context);
    }

    public Context J() {
        return context;
    }

    /** The context it renders in, under its full name. */
    public Context getContext() {
        return context;
    }

    /** The context it renders in, under its other short name (I). */
    public Context I() {
        return context;
    }

    public WXComponent w() {
        return root;
    }

    /** Fires a global event to the page's JS (a); no JS runs here, so it is logged. */
    public void a(String eventName, Map<String, Object> params) {
        Log.d("WXSDKInstance", "global event " + eventName + " " + params);
    }

    /** Fires a component's event (by its reference) to the page's JS; no JS runs here, so it is logged. */
    public void fireEvent(String ref, String type, Map<String, Object> params) {
        Log.d("WXSDKInstance", "event " + type + " on " + ref + " " + params);
    }

    /** fireGlobalEventCallback: a global event to the page's JS, as a(eventName, params). */
    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
        a(eventName, params);
    }

    private static int nextId;
    private final String instanceId = String.valueOf(++nextId);
    private IWXRenderListener renderListener;
    private String bundleUrl;

    /** The url of the page it was last asked to render (H). */
    public String H() {
        return bundleUrl;
    }

    /** H under its readable name. */
    public String getBundleUrl() {
        return bundleUrl;
    }

    /** H under another short name. */
    public String af() {
        return bundleUrl;
    }

    /** A page address as the page's URI adapter would rewrite it; no adapter is set, so it stays as it is. */
    public android.net.Uri rewriteUri(android.net.Uri uri, String type) {
        return uri;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void registerRenderListener(IWXRenderListener listener) {
        this.renderListener = listener;
    }

    public void render(String pageName, String template, Map<String, Object> options, String jsonData, WXRenderStrategy strategy) {
        ensureRenderContainer();
        fail("no Weex engine to render " + pageName);
    }

    public void renderByUrl(String pageName, String url, Map<String, Object> options, String jsonData, WXRenderStrategy strategy) {
        bundleUrl = url;
        ensureRenderContainer();
        fail("no Weex engine to render " + url);
    }

    /** renderByUrl under its short name. */
    public void a(String pageName, String url, Map<String, Object> options, String jsonData, WXRenderStrategy strategy) {
        renderByUrl(pageName, url, options, jsonData, strategy);
    }

    /** renderByUrl with the frame's size, under its short name; the size is not used here. */
    public void a(String pageName, String url, Map<String, Object> options, String jsonData, int width, int height, WXRenderStrategy strategy) {
        renderByUrl(pageName, url, options, jsonData, strategy);
    }

    public void refreshInstance(String jsonData) {
        fail("no Weex engine to refresh " + instanceId);
    }

    private ComponentObserver componentObserver;

    /** Told of each component the page makes and removes. */
    public void setComponentObserver(ComponentObserver observer) {
        this.componentObserver = observer;
    }

    public ComponentObserver getComponentObserver() {
        return componentObserver;
    }

    /** Told when the page shows and when it goes away. */
    public interface OnInstanceVisibleListener {
        void onAppear();

        void onDisappear();
    }

    private final java.util.List<OnInstanceVisibleListener> visibleListeners = new java.util.ArrayList<>();

    public void addOnInstanceVisibleListener(OnInstanceVisibleListener listener) {
        visibleListeners.add(listener);
    }

    private RenderContainer renderContainer;
    private boolean destroyed;

    /** The frame the page is drawn in (ag), made when it is first asked to render; null before. */
    public android.view.View ag() {
        return renderContainer;
    }

    private void ensureRenderContainer() {
        if (renderContainer == null && context != null) {
            renderContainer = new RenderContainer(context);
        }
    }

    /** Whether the page has been destroyed (f). */
    public boolean f() {
        return destroyed;
    }

    /** The page goes away: its visibility listeners hear it disappear. */
    public void destroy() {
        destroyed = true;
        renderListener = null;
        for (OnInstanceVisibleListener listener : new java.util.ArrayList<>(visibleListeners)) {
            listener.onDisappear();
        }
        visibleListeners.clear();
    }

    /** destroy under its short name. */
    public void i() {
        destroy();
    }

    private final com.taobao.weex.performance.WXInstanceApm apm = new com.taobao.weex.performance.WXInstanceApm();

    private final com.taobao.weex.common.WXPerformance performance = new com.taobao.weex.common.WXPerformance();

    /** The page's performance counts, under its short name. */
    public com.taobao.weex.common.WXPerformance al() {
        return performance;
    }

    /** The page's performance record, under its short name. */
    public com.taobao.weex.performance.WXInstanceApm am() {
        return apm;
    }

    private void fail(final String msg) {
        final IWXRenderListener listener = renderListener;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onException(WXSDKInstance.this, "-1", msg);
            }
        });
    }

    /** A component's handler of the activity results meant for it, under the tag its results carry. */
    public static class h {
        private final String tag;

        public h(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        /** A result with its tag; true once handled. */
        public boolean a(int requestCode, int resultCode, android.content.Intent data, String tag) {
            return a(requestCode, resultCode, data);
        }

        /** A result not meant for this handler; not handled. */
        public boolean a(int requestCode, int resultCode, android.content.Intent data) {
            return false;
        }
    }

    /** A component's result handler: no activity result is handed to a page here, so none is kept. */
    public void b(h handler) {
    }

    /** Drops a component's result handler: none is kept. */
    public void a(h handler) {
    }
}
