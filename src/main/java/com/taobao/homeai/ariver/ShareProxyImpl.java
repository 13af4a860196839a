/*
 * Configures sharing and runs share requests for mini apps. The constructor installs the share
 * adapter and engine on ShareBizAdapter's singleton and registers a Nav preprocessor, so creating
 * an instance changes global state. share() does all its work in an AsyncTask: it copies
 * shareParams fields and app info into a ShareContent and may fetch per-business settings through
 * getShareInfo. It then builds templateParams and extendParams, waits for the Weex JS framework
 * when the template is "weex", and passes the content to ShareBusiness.share.
 */
package com.taobao.homeai.ariver;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.kit.api.proxy.IShareProxy;
import com.alibaba.triver.kit.api.utils.f;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.share.IHomeShareBizAdapter;
import com.taobao.homeai.share.IHomeShareEngine;
import com.taobao.share.multiapp.ShareBizAdapter;
import com.taobao.weex.TBWXSDKEngine;
import com.taobao.weex.WXEnvironment;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareBusinessListener;
import com.ut.share.business.ShareContent;
import com.ut.share.business.ShareTargetType;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.media.AppContext2;
import app.media.AppInfo2;
import app.media.RequestResult;

public class ShareProxyImpl implements IShareProxy {
    public ShareProxyImpl() {
        ShareBizAdapter.getInstance().setAdapter(new IHomeShareBizAdapter());
        ShareBizAdapter.getInstance().setShareEngine(new IHomeShareEngine());
        Nav.registerPreprocessor(new Nav.e() {
            @Override
            public boolean beforeNavTo(Intent intent) {
                // Only an intent whose data is exactly the login URI is rewritten. The original
                // URI moves into the "target" extra, the data becomes the container URI, and
                // NEW_TASK plus the route-from extra are added. The preprocessor returns true for
                // every intent.
                if ("ihome://m.app.example/login".equals(intent.getData().toString())) {
                    String originTarget = intent.getDataString();
                    intent.setData(Uri.parse("ihome://m.app.example/container"));
                    intent.putExtra("target", originTarget);
                    //补充跳转指令
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("router_route_from",
                            "from_outer_activity");
                }
                return true;
            }
        });
    }

    /**
     * Cached per appId and businessId, so each businessId of an app has its own entry. An entry
     * stays fresh for 24*3600*1000 = 86,400,000 ms.
     */
    private JSONObject getShareInfo(Context context, IShareProxy.b shareParams, String businessId, AppInfo2 appInfo) {
        // With appId "123" and businessId "goods", cacheId is "123_goods", so the stored keys are
        // "share_info123_goods" and "share_info_time123_goods".
        String appId = appInfo.getAppKey();
        String cacheId = appId + "_" + businessId;
        try {
            long catchTime = f.b("share_info_time" + cacheId, 0L);
            String shareInfo = f.b("share_info" + cacheId, "");
            long now = System.currentTimeMillis();
            // An empty stored string or an entry older than the limit falls through to a new
            // request. Any exception while reading or parsing is logged and also falls through.
            if (!TextUtils.isEmpty(shareInfo) && now - catchTime < 24 * 3600 * 1000) {
                return JSONObject.parseObject(shareInfo);
            }
        } catch (Exception e) {
            Log.e("ShareProxyImpl", "getShareInfo: ", e);
        }
        // The businessId is sent as "type" together with the appId. Only a successful result with
        // non-null data is stored under both keys, with a fresh timestamp, and returned; anything
        // else returns null.
        Bundle bundle = new Bundle();
        bundle.putString("type", businessId);
        GetShareInfoParam param = new GetShareInfoParam(appId, bundle);
        RequestResult shareInfoResult = new JsonDataParser().request(param);
        if (shareInfoResult.success && shareInfoResult.data != null) {
            f.a("share_info" + cacheId, ((JSONObject) shareInfoResult.data).toJSONString());
            f.a("share_info_time" + cacheId, System.currentTimeMillis());
            return (JSONObject) shareInfoResult.data;
        }
        return null;
    }

    @SuppressLint("StaticFieldLeak")
    @Override
    public void share(final Context context, final AppContext2 tbApp, final IShareProxy.b shareParams, final IShareProxy.a_2 callback) {
        // doInBackground runs on a background thread, so getShareInfo's request, the Weex wait and
        // ShareBusiness.share all run off the main thread.
        new AsyncTask<Void, Void, Void>() {
            @Override
            public Void doInBackground(Void... paramsss) {
                // The context must be an Activity, because it is cast for CopyManager's
                // WeakReference and for ShareBusiness.share. Any other context makes the callback
                // receive -1 and "invalid context".
                if (context instanceof Activity) {
                    com.taobao.share.copy.CopyManager.getInstance().setActivityRef(new WeakReference<Activity>((Activity) context));
                    ShareContent shareContent = new ShareContent();
                    shareContent.title = shareParams.c;
                    shareContent.imageUrl = shareParams.a;
                    // The description comes from j, then from b, and falls back to a fixed default
                    // string when both are empty.
                    if (!TextUtils.isEmpty(shareParams.j)) {
                        shareContent.description = shareParams.j;
                    } else if (!TextUtils.isEmpty(shareParams.b)) {
                        shareContent.description = shareParams.b;
                    } else {
                        shareContent.description = "我喜欢的分享给你";
                    }
                    // The popUpTaskCenter flag in f is turned off before f is copied into the
                    // shared URL.
                    if (shareParams.f != null && shareParams.f.contains("&popUpTaskCenter=true")) {
                        // The replacement is written back into shareParams.f, so the caller's
                        // object keeps the changed URL.
                        shareParams.f = shareParams.f.replace("&popUpTaskCenter=true", "&popUpTaskCenter=false");
                    } else if (shareParams.f != null && shareParams.f.contains("?popUpTaskCenter=true")) {
                        shareParams.f = shareParams.f.replace("?popUpTaskCenter=true", "?popUpTaskCenter=false");
                    }
                    shareContent.url = shareParams.f;
                    JSONObject shareInfo = null;
                    // A non-empty e is used as the businessId for getShareInfo. If that returns
                    // null and a callback exists, the share stops with -1 and "ShareInfo is Null";
                    // without a callback it continues with the defaults below.
                    if (!TextUtils.isEmpty(shareParams.e)) {
                        shareInfo = getShareInfo(context, shareParams, shareParams.e, tbApp.getAppInfo());
                        if (callback != null && shareInfo == null) {
                            callback.a(-1, "ShareInfo is Null");
                            return null;
                        }
                    }
                    // An empty title falls back to the app info's getAppOwner(), and an empty
                    // image falls back to getAppType().
                    if (TextUtils.isEmpty(shareContent.title)) {
                        shareContent.title = tbApp.getAppInfo().getAppOwner();
                    }
                    if (TextUtils.isEmpty(shareContent.imageUrl)) {
                        shareContent.imageUrl = tbApp.getAppInfo().getAppType();
                    }
                    if (!TextUtils.isEmpty(shareContent.url)) {
                        Uri uri = Uri.parse(shareContent.url).buildUpon()
                                .appendQueryParameter("x_object_type", "miniapp")
                                .appendQueryParameter("x_miniapp_id", tbApp.getAppInfo().getAppKey())
                                .build();
                        shareContent.url = uri != null ? uri.toString() : "";
                    }
                    // Without share info the defaults are businessId "ihome_windmill", templateId
                    // "weex" and no popUrl. With share info, each value comes from its key and is
                    // null when that key is absent.
                    shareContent.businessId = shareInfo != null ? shareInfo.getString("businessId") : "ihome_windmill";
                    shareContent.templateId = shareInfo != null ? shareInfo.getString("templateId") : "weex";
                    shareContent.popUrl = shareInfo != null ? shareInfo.getString("popUrl") : null;
                    // g is converted to JSON text and parsed into a HashMap. A parse failure is
                    // only logged, and this step then sets no templateParams.
                    try {
                        if (shareParams.g != null) {
                            shareContent.templateParams = JSON.parseObject(shareParams.g.toJSONString(), HashMap.class);
                        }
                    } catch (Exception e) {
                        Log.e("ShareProxyImpl", "share: ", e);
                    }
                    // Caller template params are kept; title, a one-item images array, url and desc
                    // are set on top, plus path when d is set.
                    Map<String, Object> params = new HashMap<>();
                    if (shareContent.templateParams != null) {
                        // The fixed keys are put after putAll, so they replace any caller values
                        // with the same names.
                        params.putAll(shareContent.templateParams);
                    }
                    params.put("title", shareContent.title);
                    JSONArray images = new JSONArray();
                    images.add(shareContent.imageUrl);
                    params.put("images", images);
                    params.put("url", shareContent.url);
                    params.put("desc", shareContent.description);
                    shareContent.templateParams = params;
                    if (!TextUtils.isEmpty(shareParams.d) && shareContent.templateParams != null) {
                        shareContent.templateParams.put("path", shareParams.d);
                    }
                    if (shareContent.templateParams == null) {
                        shareContent.templateParams = new HashMap<>();
                    }
                    // An extraParams map already in the template params is reused and extended,
                    // otherwise a new one is made. An existing value must be a Map, or the cast
                    // throws.
                    Map extraParams = (Map) shareContent.templateParams.get("extraParams");
                    if (extraParams == null) {
                        extraParams = new HashMap<>();
                    }
                    extraParams.put("templateImageUrl", shareContent.imageUrl);
                    extraParams.put("templateAppName", shareContent.title);
                    extraParams.put("templateAppLogo", tbApp.getAppInfo().getAppType());
                    shareContent.templateParams.put("extraParams", extraParams);
                    // businessInfo and activityParams are set to empty maps. extendParams holds
                    // only "extendInfo", the JSON text of the full templateParams including
                    // extraParams; a serialization failure is logged and leaves it empty.
                    shareContent.businessInfo = new HashMap<>();
                    shareContent.activityParams = new HashMap<>();
                    shareContent.extendParams = new HashMap<>();
                    try {
                        String extendsInfo = JSON.toJSON(shareContent.templateParams).toString();
                        shareContent.extendParams.put("extendInfo", extendsInfo);
                    } catch (Exception e) {
                        Log.e("ShareProxyImpl", "doInBackground: ", e);
                    }
                    // For the "weex" template, the Weex SDK is initialized if its JS framework is
                    // not ready. This thread then polls the flag every 100 ms with no attempt
                    // limit; an interrupt is printed and polling continues.
                    if (TextUtils.equals("weex", shareContent.templateId)) {
                        if (!WXEnvironment.JsFrameworkInit) {
                            TBWXSDKEngine.initSDKEngine();
                            while(!WXEnvironment.JsFrameworkInit) {
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    Log.e("ShareProxyImpl", JSON.toJSONString(shareContent));
                    // The listener's onShare calls callback.a() with no arguments whenever a
                    // callback is set.
                    ShareBusiness.share((Activity) context, shareContent, new ShareBusinessListener() {
                        @Override
                        public void onShare(ShareContent content, ShareTargetType shareTargetType) {
                            if (callback != null) {
                                callback.a();
                            }
                        }

                        @Override
                        public void onFinished(Map<String, String> map) {
                            if (callback != null) {
                                if ((map == null || map.get("result") == null || !TextUtils.equals(map.get("result"), "success")) && map != null && map.get("ret") != null) {
                                    boolean isSuc = TextUtils.equals(map.get("ret"), "success");
                                }
                            }
                        }
                    });
                } else if (callback != null) {
                    callback.a(-1, "invalid context");
                }
                return null;
            }
        }.execute();
    }
}
