/*
 * WebView client for BioProtoActivity that keeps the WebView from following link navigations and
 * copies the loaded page's title into the activity. The title is copied when the activity has a
 * proto type or its biz type is FACELOGIN. ipc$super and super$onPageFinished let an installed
 * dispatcher still reach the WebViewClient behavior.
 */
package com.alipay.mobile.verifyidentity.prodmanger.biopen.ui;

import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public final class BioProtoWebViewClient extends WebViewClient {
    public static transient volatile IpChange $ipChange;
    public final BioProtoActivity activity;

    public BioProtoWebViewClient(BioProtoActivity activity) {
        this.activity = activity;
        // never true; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Returning true tells the WebView the host handled the URL. Since nothing else is
            // done with it, link navigations inside the page are not loaded.
            return true;
        }
        return ((Boolean) ipChange.ipc$dispatch("shouldOverrideUrlLoading.(Landroid/webkit/WebView;Ljava/lang/String;)Z", new Object[]{this, view, url})).booleanValue();
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.onPageFinished(webView, url);
            String title = webView.getTitle();
            // An empty or null page title leaves the activity title unchanged.
            if (!TextUtils.isEmpty(title)) {
                if (!TextUtils.isEmpty(BioProtoActivity.getProtoType(this.activity))) {
                    BioProtoActivity.updateTitle(this.activity, title);
                }
                // The two checks are independent. When the proto type is non-empty and the biz
                // type is FACELOGIN, updateTitle runs twice with the same title.
                if ("FACELOGIN".equalsIgnoreCase(BioProtoActivity.getBizType(this.activity))) {
                    BioProtoActivity.updateTitle(this.activity, title);
                }
            }
        } else {
            ipChange.ipc$dispatch("onPageFinished.(Landroid/webkit/WebView;Ljava/lang/String;)V", new Object[]{this, webView, url});
        }
    }

    // Super-call dispatch for hot patches
    public static Object ipc$super(BioProtoWebViewClient client, String name, Object... args) throws InstantReloadException {
        // Only a name with this exact hash is forwarded, to super$onPageFinished with args[0] as
        // the WebView and args[1] as the URL. Any other name throws.
        if (name.hashCode() != 1835642644) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/alipay/mobile/verifyidentity/prodmanger/biopen/ui/ag"));
        }
        client.super$onPageFinished((WebView) args[0], (String) args[1]);
        return null;
    }

    /**
     * ipc$super is static and cannot call super itself, so this instance method gives it a way to
     * reach WebViewClient.onPageFinished.
     */
    private void super$onPageFinished(WebView webView, String url) {
        super.onPageFinished(webView, url);
    }
}
