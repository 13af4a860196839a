package com.taobao.homeai.processor;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.mulitenv.EnvironmentSwitcher;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.ut.abtest.UTABTest;
import com.alibaba.ut.abtest.Variation;
import com.taobao.accs.utl.ALog;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.alarm.AlarmUtil;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.ResourceConfig;
import com.taobao.homeai.utils.UrlUtils2;
import com.taobao.homeai.view.HomeToast;
import com.taobao.tao.Globals;
import com.taobao.tao.log.TLog;
import com.taobao.weex.TBWXSDKEngine;
import com.taobao.weex.WXSDKEngine;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.media.ActionCallbacks;
import app.media.ActivityStack;

public class IHomeBizNavProcessor implements Nav.h {

    @Override
    public boolean a(Nav nav, Intent intent) {
        // Any exception along the way is logged, and the method returns true with whatever intent
        // data had been set by then.
        try {
            Uri uri = intent.getData();
            if (uri != null) {
                // The string checks below test this referrer URL, whereas path, host and scheme
                // are read from the intent's own Uri.
                String url = UrlUtils2.getReferrerUrl(uri.toString(), intent);
                if (!TextUtils.isEmpty(url)) {
                    if (url.contains("wh_weex=true")) {
                        // Blocks the calling thread until the weex engine reports that it is
                        // initialized.
                        ensureWeexInitialized();
                    }
                    String path = uri.getPath();
                    String host = uri.getHost();
                    String scheme = uri.getScheme();
                    // The bare root of m.taobao.com opens the app's home page instead, and this is
                    // checked before the tbopen rule.
                    if ("/".equalsIgnoreCase(path) && "m.taobao.com".equalsIgnoreCase(host)) {
                        IHomeAppEnv.getInstance().gotoHomePage();
                        return false;
                    }
                    // A tbopen link is dropped with false unless its query has tphome_force=true,
                    // compared case-insensitively. With that pair, the link goes on through the
                    // remaining checks.
                    if("tbopen".equalsIgnoreCase(scheme)) {
                        String homeForce = uri.getQueryParameter("tphome_force");
                        if(!"true".equalsIgnoreCase(homeForce)) {
                            return false;
                        }
                    }
                    // For an account flagged by isForbiddenWord, both the publish entry and the
                    // post-description editor are blocked with a toast instead of opening.
                    if("/ihome/publishEntry".equals(path)) {
                        if(IHomeLogin.getInstance().isForbiddenWord()){
                            String toastText ;
                            // A postId parameter, whether first or following another parameter,
                            // gets the edit text, anything else the publish text.
                            if (!url.contains("&postId=") && !url.contains("?postId=")) {
                                toastText = "你的账号有违规行为，暂无法发布";
                            } else {
                                toastText = "你的账号有违规行为，暂无法编辑";
                            }
                            HomeToast.makeText(Globals.getApplication(),toastText).show();
                            return false;
                        }
                    }
                    if("/ihome/flipped_postdescription.html".equals(path)) { //编辑笔记
                        if(IHomeLogin.getInstance().isForbiddenWord()) {
                            HomeToast.makeText(Globals.getApplication(),"你的账号有违规行为，暂无法编辑").show();
                            return false;
                        }
                    }
                    if(url.startsWith("poplayer://")) {
                        Intent popIntent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
                        popIntent.putExtra("event", url);
                        LocalBroadcastManager.getInstance(Globals.getApplication()).sendBroadcast(popIntent);
                        return false;
                    }

                    // If the A/B variation's string value differs from the URL, it replaces the
                    // intent data. The local url is not updated, so the checks below still test
                    // the original string, while dataString further down reads the replaced data.
                    Variation variation = UTABTest.activate("UTABTestNav", url).getVariation("bucket");
                    if (variation != null) {
                        String urlAfterTest = variation.getValueAsString(null);
                        if (!TextUtils.equals(url, urlAfterTest)) {
                            Uri newUrl = Uri.parse(urlAfterTest);
                            intent.setData(newUrl);
                            nav.allowLoopback();
                        }
                    }

                    if(!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("//")
                            && !url.startsWith("ihome://") && !url.startsWith(AppPackageInfo.getAppScheme()+"://")
                            && !url.startsWith("test://") && url.contains("://")){
                        TLog.loge("IHomeBizNavProcessor","Nav 外部 scheme  "+url);
                        List<WeakReference<Activity>> activities = ActivityStack.getInstance().getActivities();
                        if(activities != null && activities.size()>0){
                            WeakReference<Activity> topActivity = activities.get(0);
                            if(topActivity.get() != null){
                                topActivity.get().startActivity(intent);
                                return false;
                            }
                        }
                    }



                    if (url.contains("app/mtb/ihome-app/pages/tags")) {  // 跳转到话题详情页面
                        StringBuilder targetUrl;
                        // ignoreClientIntercept=true sends the tag page to tomodachi instead of
                        // tagContent. The tags and all-tags rewrites only replace the intent data,
                        // so the later checks still run.
                        if (url.contains("ignoreClientIntercept=true")) {
                            targetUrl = new StringBuilder();
                            targetUrl.append("ihome://m.ihome.com/tomodachi");
                        } else {
                            targetUrl = new StringBuilder();
                            targetUrl.append("ihome://m.ihome.com/tagContent");
                        }

                        if (url.contains("?")) {
                            String[] urls = url.split("\\?");
                            String params = urls[1];
                            if (!TextUtils.isEmpty(params)) {

                                if (params.contains("&wh_weex=true")) {
                                    params = params.replaceAll("&wh_weex=true", "");
                                } else {
                                    params = params.replaceAll("wh_weex=true&", "");
                                }

                                targetUrl.append("?");
                                targetUrl.append(params);
                                intent.setData(Uri.parse(targetUrl.toString()));
                                nav.allowLoopback();
                            }
                        }
                    } else if (url.contains("ihome-app/pages/social-circle")){
                        // A social-circle page is rewritten only when the group_need_intercept
                        // flag in the home_config namespace is set and the part before '?' ends
                        // with the page path. Otherwise it passes on unchanged.
                        boolean isNeedIntercept = ResourceConfig.getBooleanResInNamespace(R.bool.group_need_intercept, "home_config");
                        if (isNeedIntercept) {
                            StringBuilder targetUrl = new StringBuilder();
                            targetUrl.append("ihome://m.ihome.com/group");

                            if (url.contains("?")) {
                                String[] urls = url.split("\\?");
                                String params = urls[1];
                                String preUrl = urls[0];
                                if (!TextUtils.isEmpty(params) && !TextUtils.isEmpty(preUrl) && preUrl.endsWith("ihome-app/pages/social-circle")) {

                                    if (params.contains("&wh_weex=true")) {
                                        params = params.replaceAll("&wh_weex=true", "");
                                    } else {
                                        params = params.replaceAll("wh_weex=true&", "");
                                    }

                                    targetUrl.append("?");
                                    targetUrl.append(params);
                                    intent.setData(Uri.parse(targetUrl.toString()));
                                    nav.allowLoopback();
                                    // Besides setting the intent data, this branch starts a new
                                    // navigation to the group route and returns false; the
                                    // videoUGCFeeds and feeds branches do the same.
                                    Nav.from(Globals.getApplication()).toUri(targetUrl.toString());
                                    return false;
                                }
                            }
                        }
                    } else if (url.contains("ihome-app/pages/all-tags")){
                        StringBuilder targetUrl = new StringBuilder();
                        targetUrl.append("ihome://m.ihome.com/productAll");
                        if (url.contains("?")) {
                            String[] urls = url.split("\\?");
                            String params = urls[1];
                            if (!TextUtils.isEmpty(params)) {

                                if (params.contains("&wh_weex=true")) {
                                    params = params.replaceAll("&wh_weex=true", "");
                                } else {
                                    params = params.replaceAll("wh_weex=true&", "");
                                }

                                targetUrl.append("?");
                                targetUrl.append(params);
                                intent.setData(Uri.parse(targetUrl.toString()));
                                nav.allowLoopback();
                            }
                        }
                    } else if (url.contains("target=videoUgcFeeds") && !url.contains("ihome://m.ihome.com/videoUGCFeeds")){
                        StringBuilder targetUrl = new StringBuilder();
                        targetUrl.append("ihome://m.ihome.com/videoUGCFeeds");

                        if (url.contains("?")) {
                            String[] urls = url.split("\\?");
                            String params = urls[1];
                            if (!TextUtils.isEmpty(params)) {

                                if (params.contains("&wh_weex=true")) {
                                    params = params.replaceAll("&wh_weex=true", "");
                                } else {
                                    params = params.replaceAll("wh_weex=true&", "");
                                }

                                targetUrl.append("?");
                                targetUrl.append(params);
                                intent.setData(Uri.parse(targetUrl.toString()));
                                nav.allowLoopback();
                                Nav.from(Globals.getApplication()).toUri(targetUrl.toString());
                                return false;
                            }
                        }

                    } else if (url.contains("ihome-app/pages/content-detail") || url.contains("ihome-app/pages/video-detail") || url.contains("m.ihome.com/content-feeds")) {
                        StringBuilder targetUrl = new StringBuilder();
                        targetUrl.append("ihome://m.ihome.com/feeds");

                        if (url.contains("?")){
                            String[] urls = url.split("\\?");
                            String params = urls[1];
                            if(!TextUtils.isEmpty(params)){
                                if (params.contains("&wh_weex=true")){
                                    params = params.replaceAll("&wh_weex=true","");
                                }else{
                                    params = params.replaceAll("wh_weex=true&","");
                                }
                                targetUrl.append("?");
                                targetUrl.append(params);

                                intent.setData(Uri.parse(targetUrl.toString()));
                                nav.allowLoopback();
                                Nav.from(Globals.getApplication()).toUri(targetUrl.toString());
                                return false;
                            }
                        }

                    }

                    // 线上环境下把预发/测试域名替换为线上域名
                    if (!AppConfig.isDebug && EnvironmentSwitcher.a() == AppPackageInfo.Env.PRODUCT.ordinal()
                            && (url.contains("market.wapa.taobao.com") || url.contains("market.waptest.taobao.com"))) {
                        String newUrl;
                        if (url.contains("market.waptest.taobao.com")) {
                            newUrl = url.replaceAll("market.waptest.taobao.com", "market.m.taobao.com");
                        } else {
                            newUrl = url.replaceAll("market.wapa.taobao.com", "market.m.taobao.com");
                        }
                        intent.setData(Uri.parse(newUrl));
                        nav.allowLoopback();
                        Nav.from(Globals.getApplication()).toUri(newUrl);

                        HashMap<String,String> map = new HashMap<>();
                        map.put("url",url);
                        AlarmUtil.commitXflushAlarm("errorURLWithWapaHost", "errorURLWithWapaHost", map);
                        return false;
                    }
                    // dataString reflects any data set above by the A/B swap or by the tags and
                    // all-tags rewrites.
                    String dataString = intent.getDataString();
                    if (dataString.contains("needLogin=true") && !IHomeLogin.getInstance().isSessionValid()){
                        String params = dataString.replaceAll("needLogin=true","");
                        intent.setData(Uri.parse(""));
                        nav.allowLoopback();
                        IHomeLogin.getInstance().loginWithCallback(true, new ActionCallbacks() {
                            @Override
                            public void start() {
                                Nav.from(Globals.getApplication()).toUri(params);
                            }

                            @Override
                            public void stop() {

                            }

                            @Override
                            public void reset() {

                            }
                        });

                        return false;
                    }
                    if (AppConfig.isDebug && dataString.contains("templateMock")) {
                        String[] perParam = dataString.split("=",2);
                        if (perParam != null && perParam.length > 1) {
                            String previewInfo = perParam[1].substring( perParam[1].indexOf("http"), perParam[1].length());
                            if (!TextUtils.isEmpty(previewInfo)) {
                                Bundle bundle = new Bundle();
                                bundle.putString("previewInfo", previewInfo);
                                intent.putExtras(bundle);
                                intent.setData(Uri.parse("ihome://m.ihome.com/debugdinamicpreview"));
                                // This is the only branch that calls disallowLoopback.
                                nav.disallowLoopback();
                                return  true;
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("IHomeBizNavProcessor", e.toString());
        }
        return true;
    }

    /**
     * Starts the weex SDK if needed and polls every 20 ms until it reports initialized, blocking
     * the calling thread. Any Throwable, including an interrupted sleep, ends the wait silently.
     * The second log line records the elapsed milliseconds.
     */
    private void ensureWeexInitialized() {
        long start = System.currentTimeMillis();
        ALog.e("IHomeBizNavProcessor", "WXSDKEngine isInitialized " + WXSDKEngine.isInitialized());
        if (!WXSDKEngine.isInitialized()) {
            try {
                TBWXSDKEngine.initSDKEngine();
                while (!WXSDKEngine.isInitialized()) {
                    Thread.sleep(20);
                }
            } catch (Throwable throwable) {
            }
        }
        ALog.e("IHomeBizNavProcessor", "WXSDKEngine isInitialized  " + (System.currentTimeMillis() - start));
    }

    @Override
    public boolean beforeNavTo(Intent intent) {
        // Always returns false, since this processor does all of its work in a.
        return false;
    }
}
