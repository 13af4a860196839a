/*
 * Opens feedback pages by building a URL and passing it to the IRouterProxy that RVProxy returns.
 * The two-argument openFeedback records a "Report" click, picks one of two hosts and attaches app
 * details plus the current page URL. The five-argument form builds a bug-report URL from the app
 * and page names, the error code, the context's class name and the serialized ErrorInfo.
 */
package com.taobao.homeai.ariver;

import android.content.Context;
import android.net.Uri;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;
import android.util.Pair;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IFeedbackProxy;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.taobao.homeai.AppPackageInfo;

import java.net.URLEncoder;

import app.media.AppContext2;

public class FeedbackProxyImpl implements IFeedbackProxy {
    public FeedbackProxyImpl() {
    }

    @Override
    public void openFeedback(Context context, AppContext2 tbApp){
        com.alibaba.triver.kit.api.utils.TriverUtils.trackClick(tbApp, "Report",new Pair<String, String>("miniapp_object_type","more"));
        String feedbackUrl;
        // The first host is used only when EnvironmentSwitcher.a() equals the ordinal of
        // Env.PRODUCT; any other value selects the second host.
        String env = EnvironmentSwitcher.a()==AppPackageInfo.Env.PRODUCT.ordinal()?"https://h5.m.shop.example/feedback/detail.html?apptype=ihome_android&_f=default&spm=a212qk.12403638.0.0"
                :"https://h5.wapa.shop.example/feedback/detail.html?apptype=ihome_android&_f=default&spm=a212qk.12403638.0.0";
        JSONObject object = new JSONObject();
        // extraInfo maps appId to getAppKey(), appName to getAppOwner(), appLogo to getAppType()
        // and appVersion to getAppTitle(). It is added as JSON text, which Uri.Builder
        // percent-encodes along with fromPage.
        object.put("appId",tbApp.getAppInfo().getAppKey());
        object.put("appName",tbApp.getAppInfo().getAppOwner());
        object.put("appLogo",tbApp.getAppInfo().getAppType());
        object.put("appVersion",tbApp.getAppInfo().getAppTitle());
        Uri uri = Uri.parse(env).buildUpon()
                .appendQueryParameter("extraInfo",object.toJSONString())
                .appendQueryParameter("fromPage", tbApp.getAppInfo().getPageUrl())
                .build();
        feedbackUrl = uri.toString();
        RVProxy.get(IRouterProxy.class).openURL(context, tbApp,feedbackUrl,null,null);
    }

    public void openFeedback(Context context, AppContext2 tbApp, String appName, String pageName, ErrorInfo error) {
        // errCode stays empty when error is null or its code is empty.
        String errCode = "";
        if (error != null && !TextUtils.isEmpty(error.errorCode)) {
            errCode = error.errorCode;
        }

        String fromPage = context.getClass().getName();
        String url;
        try {
            // Only the error JSON is URL-encoded; cont, errCode and fromPage go in as raw text.
            // The %1s width of 1 turns an empty errCode into a single space. If encoding or
            // serialization throws, the literal error=empty is used instead.
            url = String.format("https://market.m.shop.example/markets/client/feedback_detail?wh_weex=true&seCate=BUG&cont=%1s&errCode=%2s&fromPage=%3s&error=%4s", appName + "," + pageName, errCode, fromPage, URLEncoder.encode(JSON.toJSONString(error), "UTF-8"));
        } catch (Exception e) {
            url = String.format("https://market.m.shop.example/markets/client/feedback_detail?wh_weex=true&seCate=BUG&cont=%1s&errCode=%2s&fromPage=%3s&error=%4s", appName + "," + pageName, errCode, fromPage, "empty");
        }

        RVProxy.get(IRouterProxy.class).openURL(context, tbApp, url, null, null);
    }
}
