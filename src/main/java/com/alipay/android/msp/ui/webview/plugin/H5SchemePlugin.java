/*
 * Opens external URLs for the "startApp", "startScheme" and "pushWindow" bridge actions by passing
 * the event's url parameter to H5Utils.gotoScheme. When the jump succeeds, the URL starts with the
 * one scheme prefix checked in the code and the context is an Activity, the payment context tied
 * to that Activity is exited with code 500. Events are claimed in intercept unless the url is
 * empty, in which case other plugins may still handle them.
 */
package com.alipay.android.msp.ui.webview.plugin;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alipay.android.msp.core.context.MspContext;
import com.alipay.android.msp.core.context.MspContextManager;
import com.alipay.android.msp.ui.webview.jsbridge.H5Event;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.android.alibaba.ip.runtime.IpChange;

public class H5SchemePlugin extends BaseH5Plugin {
    public static transient volatile IpChange $ipChange;

    /**
     * Returns false only for a null context or event, or for one of the three actions with an
     * empty url; in every other case, including a failed jump, it returns true and stops dispatch.
     */
    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public boolean intercept(Context context, H5Event h5Event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("intercept.(Landroid/content/Context;Lcom/alipay/android/msp/ui/webview/jsbridge/H5Event;)Z", new Object[]{this, context, h5Event})).booleanValue();
        } else if (context == null || h5Event == null) {
            return false;
        } else {
            String str = h5Event.action;
            if ("startScheme".equals(str) || "pushWindow".equals(str) || "startApp".equals(str)) {
                String string = H5Utils.getString(h5Event.param, "url");
                if (!TextUtils.isEmpty(string)) {
                    // The exit runs only after a successful jump, so a URL that cannot be opened
                    // leaves the current flow alive.
                    if (H5Utils.gotoScheme(context, string) && string.startsWith("taobao://") && (context instanceof Activity)) {
                        a(context);
                    }
                } else {
                    // Declining here lets the manager offer the event to any other intercepting or
                    // handling plugin.
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Finds the payment context by the business id derived from the Activity and exits it; nothing
     * happens if no context is found.
     */
    private void a(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        MspContext mspContextByBizId = MspContextManager.getInstance().getMspContextByBizId(H5Utils.getBizIdByContext(context));
        if (mspContextByBizId != null) {
            mspContextByBizId.exit(500);
        }
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onPrepare(H5PluginFilter h5PluginFilter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPrepare.(Lcom/alipay/android/msp/ui/webview/plugin/H5PluginFilter;)V", new Object[]{this, h5PluginFilter});
            return;
        }
        // Declares all three navigation actions, so one instance serves each of them.
        h5PluginFilter.addAction("startApp");
        h5PluginFilter.addAction("startScheme");
        h5PluginFilter.addAction("pushWindow");
    }

    @Override // com.alipay.android.msp.ui.webview.plugin.BaseH5Plugin, com.alipay.android.msp.ui.webview.plugin.H5Plugin
    public void onRelease() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onRelease.()V", new Object[]{this});
        }
    }
}
