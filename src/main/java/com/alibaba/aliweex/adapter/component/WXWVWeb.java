/*
 * A Weex web component that builds its view as a WXWVWebView and, when constructed, creates a
 * handler keyed by the string of its own hashCode. The handler is passed to the instance's b
 * during construction and to its a in destroy, before super.destroy runs. Each overridden method
 * first checks $ipChange before running its own body.
 */
package com.alibaba.aliweex.adapter.component;

import android.content.Intent;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.component.WXWeb;

public class WXWVWeb extends WXWeb {

    /**
     * When this holds an IpChange, each method here hands its signature string and arguments to
     * ipc$dispatch and skips its own body; a null value fails the instanceof test, so the normal
     * path runs.
     */
    public static transient volatile IpChange $ipChange;
    public WXSDKInstance.h handler;

    public WXWVWeb(WXSDKInstance wXSDKInstance, WXVContainer wXVContainer, boolean z, BasicComponentData basicComponentData) {
        super(wXSDKInstance, wXVContainer, z, basicComponentData);
        this.handler = null;
        // Key string compared with the handler's last argument; a hashCode of 12345 gives "12345".
        final String valueOf = String.valueOf(hashCode());
        // Forwards results tagged with this component's id to its web view
        this.handler = new WXSDKInstance.h(valueOf) {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean a(int i, int i2, Intent intent, String str) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("a.(IILandroid/content/Intent;Ljava/lang/String;)Z", new Object[]{this, new Integer(i), new Integer(i2), intent, str})).booleanValue();
                } else if (!TextUtils.equals(str, valueOf) || !(WXWVWeb.this.mWebView instanceof WXWVWebView)) {
                    return super.a(i, i2, intent);
                } else {
                    ((WXWVWebView) WXWVWeb.this.mWebView).a(i, i2, intent);
                    return true;
                }
            }
        };
        wXSDKInstance.b(this.handler);
    }

    @Override
    public void createWebView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createWebView.()V", new Object[]{this});
        } else {
            // Creating a WXWVWebView here is what lets the handler's instanceof check succeed.
            this.mWebView = new WXWVWebView(getInstance(), this);
        }
    }

    @Override
    public void createViewImpl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("createViewImpl.()V", new Object[]{this});
        } else {
            super.createViewImpl();
        }
    }

    @Override
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
            return;
        }
        // Skipped when getInstance returns null, so super.destroy still runs.
        if (this.handler != null && getInstance() != null) {
            getInstance().a(this.handler);
        }
        super.destroy();
    }
}
