/*
 * Shows and hides a native Android toast for the "toast" and "hideToast" bridge actions, reusing
 * one Toast object across calls. A toast is shown for the event's content with a short or long
 * length chosen from its duration parameter, and after a matching delay the page's callback
 * receives {"toastCallBack":"true"} on the UI thread. The plugin works in handleEvent, so any
 * plugin that intercepts the same action runs ahead of it.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.ui.webview.web.IH5WebView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class H5ToastPlugin extends BaseH5Plugin {
    public static transient volatile IpChange $ipChange;
    private IH5WebView webView;
    /**
     * Shared between show and hide so hideToast can cancel the toast last shown; it stays null
     * until the first toast.
     */
    private Toast toast = null;

    public H5ToastPlugin(IH5WebView iH5WebView) {
        this.webView = iH5WebView;
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onPrepare(H5PluginFilter h5PluginFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, h5PluginFilter});
            return;
        }
        h5PluginFilter.addAction("toast");
        h5PluginFilter.addAction("hideToast");
    }

    /**
     * Claims every event it receives by returning true, including an action other than the two it
     * declared.
     */
    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public boolean handleEvent(Context context, H5Event h5Event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("handleEvent.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, h5Event})).booleanValue();
        }
        String action = h5Event.action;
        if ("toast".equals(action)) {
            a(h5Event, this.webView);
        } else if ("hideToast".equals(action)) {
            a();
        }
        return true;
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRelease.()V", new Object[]{this});
            return;
        }
        // Dropping the reference makes the next toast after release build a new Toast instead of
        // reusing the old one.
        super.onRelease();
        this.toast = null;
    }

    /**
     * Shows the toast and schedules the page callback; an event with null or empty parameters, or
     * a null web view, does nothing and the page never gets the callback.
     */
    private void a(final H5Event h5Event, final IH5WebView iH5WebView) {
        int delayMillis;
        int toastDuration = 0;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;Lcom/alipay/android/msp/ui/webview/web/IH5WebView;)V", new Object[]{this, h5Event, iH5WebView});
            return;
        }
        JSONObject param = h5Event.param;
        if (param != null && !param.isEmpty() && iH5WebView != null) {
            String content = H5Utils.getString(param, "content");
            H5Utils.getString(param, "type");
            // A duration above 2000, e.g. 3000, picks Toast.LENGTH_LONG (1) with a 3500 ms
            // callback delay; 2000 or less picks LENGTH_SHORT (0) with a 2000 ms delay.
            if (H5Utils.getInt(param, "duration") > 2000) {
                delayMillis = 3500;
                toastDuration = 1;
            } else {
                delayMillis = 2000;
            }
            // The web view's context is used for the toast, not the context passed to dispatch.
            a(iH5WebView.getContext(), content, toastDuration);
            // The callback is posted to the UI thread after the delay and fires even if hideToast
            // cancels the toast earlier.
            TaskHelper.runOnUIThread(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override // java.lang.Runnable
                public void run() {
                    IpChange ipChange2 = $ipChange;
                    if (ipChange2 != null) {
                        ipChange2.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    JSONObject result = new JSONObject();
                    result.put("toastCallBack", "true");
                    iH5WebView.callJsBack(result, h5Event.id);
                }
            }, delayMillis);
        }
    }

    /**
     * Creates the toast on first use and afterwards only updates its text and length, so a new
     * toast replaces the one on screen instead of queueing behind it.
     */
    private void a(Context context, String text, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;I)V", new Object[]{this, context, text, new Integer(duration)});
            return;
        }
        if (this.toast == null) {
            this.toast = Toast.makeText(context, text, duration);
        } else {
            this.toast.setText(text);
            this.toast.setDuration(duration);
        }
        this.toast.show();
    }

    /**
     * Cancels the last shown toast; before any toast, or after release, it does nothing.
     */
    private void a() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else if (this.toast != null) {
            this.toast.cancel();
        }
    }

    // Lets a hot patch call the superclass onRelease.
    public static Object ipc$super(H5ToastPlugin h5ToastPlugin, String str, Object... objArr) throws InstantReloadException {
        switch (str.hashCode()) {
            case 691263919:
                h5ToastPlugin.super$onRelease();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        str, Integer.valueOf(str.hashCode()), "com/alipay/android/msp/ui/webview/plugin/H5ToastPlugin"));
        }
    }

    private void super$onRelease() {
        super.onRelease();
    }
}
