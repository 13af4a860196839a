/*
 * Weex module whose JS-callable methods pass page events to the hosting activity: back and
 * finished cast the instance context to ShareBaseActivity and call its jsCallback when one is set,
 * while openUrl hands a non-empty url to ProviderFacade.report.
 */
package com.taobao.taopai.business.weex;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.taopai.business.ShareBaseActivity;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.Map;

import app.media.ProviderFacade;

public class TaopaiWeexModule extends WXModule {

    public static final String V_GOHI_LINK_ITEM = "GHLinkItem";
    public static final String V_QNA_TYPE = "qnaType";

    public static final String K_PAGE_TYPE = "pageType";

    @JSMethod(uiThread = false)
    public void back(String uri) {
        // Throws ClassCastException when the page is hosted by any other context type; a null
        // jsCallback makes the call do nothing.
        ShareBaseActivity context = (ShareBaseActivity) mWXSDKInstance.getContext();
        if (context.jsCallback != null) {
            context.jsCallback.call();
        }
    }

    @JSMethod(uiThread = false)
    public void finished(Map<String, String> args) {
        // A null or empty map never reaches onResult.
        if (args == null || args.size() == 0) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        // The page's result goes to its host's callback, as back does.
        ShareBaseActivity host = (ShareBaseActivity) context;
        if (host.jsCallback != null) {
            host.jsCallback.onResult(args);
        }
    }

    /**
     * Hands the given url to the page's context.
     *
     * @param uri url to open; empty values are ignored
     */
    @JSMethod(uiThread = true)
    public void openUrl(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        Context context = mWXSDKInstance.getContext();
        // A null context skips reporting without any error.
        if (context != null) {
            ProviderFacade.report(context, uri);
        }
    }
}
