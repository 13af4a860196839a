/*
 * Decides whether a web page URL may be logged into automatically and, when it may, trades the
 * host app's session id for web login cookies. canAutoLogin accepts a URL only when its
 * msp_alipay_autologin query value is "1" and its host ends with one of the listed domain
 * suffixes. autoLoginAlipay submits a task that reads the session id and either reuses the
 * AuthCacheManager entry for it or sends an authentication RPC carrying device attributes. On
 * success it writes the returned cookies into CookieManager, persists them and caches the new
 * session pair. The caller learns the outcome only through AutoLoginCallback.
 */
package com.alipay.android.msp.ui.webview.auth;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.framework.helper.GlobalHelper;
import com.alipay.android.msp.framework.helper.TidHelper;
import com.alipay.android.msp.framework.sys.DeviceInfo;
import com.alipay.android.msp.framework.taskscheduler.TaskHelper;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.webview.web.H5Utils;
import com.alipay.android.msp.utils.LogUtil;
import com.alipay.android.msp.utils.UserLocation;
import com.alipay.android.phone.inside.api.IMspEnvProvider;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.android.alibaba.ip.runtime.IpChange;
import com.braletro.FBTools;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

public class AliAutoLoginManager {
    /**
     * When non-null, every method here except the constructor passes its signature string and
     * arguments to ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Volatile so that the double-checked locking in inst() hands other threads a fully
     * constructed instance.
     */
    private static volatile AliAutoLoginManager instance;
    /**
     * Fixed-size list view over domains, built once by a() in the constructor; canAutoLogin
     * matches host suffixes against it.
     */
    private List<String> domainList;
    /**
     * The leading dots make endsWith match subdomains: host m.alipay.com ends with .alipay.com,
     * while the bare host alipay.com matches neither entry.
     */
    private String[] domains = {".alipay.com", ".alipay.net"};

    private AliAutoLoginManager() {
        a();
    }

    /**
     * Lazily creates the single shared instance; the second null check inside the lock stops two
     * threads that both saw null from each building one.
     */
    public static AliAutoLoginManager inst() {
        if ($ipChange != null) {
            return (AliAutoLoginManager) $ipChange.ipc$dispatch("inst.()Lcom/alipay/android/msp/ui/webview/auth/AliAutoLoginManager;", new Object[0]);
        }
        if (instance == null) {
            synchronized (AliAutoLoginManager.class) {
                if (instance == null) {
                    instance = new AliAutoLoginManager();
                }
            }
        }
        return instance;
    }

    private void a() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            this.domainList = Arrays.asList(this.domains);
        }
    }

    public boolean canAutoLogin(String url) {
        if ($ipChange != null) {
            return ((Boolean) $ipChange.ipc$dispatch("canAutoLogin.(Ljava/lang/String;)Z", new Object[]{this, url})).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            try {
                // Any exception from parsing, or from endsWith on a URL with no host, is logged
                // and falls through to false.
                Uri baseUri = Uri.parse(url);
                String mainDomain = baseUri.getHost();
                // The query flag is checked before the domain loop, so a URL without it is
                // rejected whatever its host.
                if (!TextUtils.equals(baseUri.getQueryParameter("msp_alipay_autologin"), "1")) {
                    return false;
                }
                for (String domain : this.domainList) {
                    if (mainDomain.endsWith(domain)) {
                        return true;
                    }
                }
            } catch (Throwable e) {
                LogUtil.printExceptionStackTrace(e);
            }
            return false;
        }
    }

    /**
     * Returns at once after handing the work to TaskHelper.execute, and the callback is invoked
     * from inside that Runnable. forceRefresh bypasses the cache and always makes the RPC when a
     * session id exists.
     */
    public void autoLoginAlipay(final Context context, final boolean forceRefresh, final AutoLoginCallback autoLoginCallback) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("autoLoginAlipay.(Landroid/content/Context;ZLcom/alipay/android/msp/ui/webview/auth/AutoLoginCallback;)V", new Object[]{this, context, new Boolean(forceRefresh), autoLoginCallback});
            return;
        }
        TaskHelper.execute(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                // resultCode is set to "1000" on the success paths and "1001" on every failure
                // path; alipaySid is filled only on success.
                AutoLoginResult autoLoginResult = new AutoLoginResult();
                String tao_sid = null;
                String bizFrom;
                IMspEnvProvider mspEnvProvider = null;
                // A failure here leaves mspEnvProvider or tao_sid null, which sends control to the
                // 1001 branch below.
                try {
                    mspEnvProvider = InsideOperationService.getInstance().getMspEnvProvider(context);
                    tao_sid = mspEnvProvider != null ? mspEnvProvider.getSessionId() : null;
                    bizFrom = mspEnvProvider != null ? mspEnvProvider.getBizFrom() : null;
                } catch (Throwable t) {
                    LogUtil.printExceptionStackTrace(t);
                    bizFrom = null;
                }
                // With no session id there is nothing to exchange, so the callback gets 1001 and
                // no RPC is made.
                if (mspEnvProvider == null || TextUtils.isEmpty(tao_sid)) {
                    if (autoLoginCallback != null) {
                        autoLoginResult.resultCode = "1001";
                        autoLoginCallback.onAutoLogin(autoLoginResult);
                    }
                } else if (forceRefresh || !AuthCacheManager.inst().isCacheValid(tao_sid)) {
                    String resultCode = null;
                    try {
                        // The RPC takes a JSON array holding one request object: login type, the
                        // session under passport.sessionId, scene, bizFrom and the extraAttrs
                        // device block.
                        JSONArray params = new JSONArray();
                        JSONObject paramObj = new JSONObject();
                        paramObj.put("loginType", (Object) "LOGIN_BY_HAVANA_SESSION");
                        JSONObject passport = new JSONObject();
                        passport.put("sessionId", (Object) tao_sid);
                        paramObj.put("passport", (Object) passport);
                        paramObj.put("scene", (Object) "LOGIN_FOR_ALIPAY_SESSION");
                        paramObj.put("bizFrom", (Object) H5Utils.getBizFrom(bizFrom));
                        // Adds extraAttrs before paramObj goes into the array; this call swallows
                        // its own errors, so the request is still sent without that block.
                        AliAutoLoginManager.this.a(context, paramObj);
                        params.add(paramObj);
                        // Both a SUCCESS resultCode and a non-null cookies array are needed; a
                        // null response leaves resultCode null and ends in 1001.
                        JSONObject resultObj = PhoneCashierMspEngine.getMspUtils().executeRpc(false, "alipay.member.authcenter.authentication", params.toJSONString(), -1, null);
                        JSONArray cookies = null;
                        if (resultObj != null) {
                            resultCode = resultObj.getString("resultCode");
                            cookies = resultObj.getJSONArray("cookies");
                        }
                        if (TextUtils.equals(resultCode, "SUCCESS") && cookies != null) {
                            // From here resultCode holds the ALIPAYJSESSIONID value from the
                            // cookie writer, not the RPC code; it can be null when no such cookie
                            // came back, and the result is still 1000.
                            resultCode = AliAutoLoginManager.this.a(context, cookies);
                            autoLoginResult.alipaySid = resultCode;
                            autoLoginResult.resultCode = "1000";
                            // Only a non-empty session id is cached, so a reply lacking
                            // ALIPAYJSESSIONID leaves the previous cache entry in place.
                            if (!TextUtils.isEmpty(resultCode)) {
                                CacheWrap cache = new CacheWrap();
                                cache.timeStamp = System.currentTimeMillis();
                                cache.alipaySid = resultCode;
                                cache.taobaoSid = tao_sid;
                                AuthCacheManager.inst().setCache(cache);
                            }
                        } else {
                            autoLoginResult.resultCode = "1001";
                        }
                    } catch (Throwable t2) {
                        // Any exception while building the request, calling the RPC or reading its
                        // reply reports 1001.
                        autoLoginResult.resultCode = "1001";
                        LogUtil.printExceptionStackTrace(t2);
                    }
                    if (autoLoginCallback != null) {
                        autoLoginCallback.onAutoLogin(autoLoginResult);
                    }
                } else if (autoLoginCallback != null) {
                    CacheWrap cache2 = AuthCacheManager.inst().getCache();
                    autoLoginResult.resultCode = "1000";
                    autoLoginResult.alipaySid = cache2.alipaySid;
                    cache2.taobaoSid = tao_sid;
                    autoLoginCallback.onAutoLogin(autoLoginResult);
                }
            }
        });
    }

    private void a(Context context, JSONObject paramObj) {
        // Builds an extraAttrs object of device and client attributes and attaches it to paramObj;
        // screen width and height are added only when context is an Activity. Because the attach
        // comes last, an exception at any step leaves paramObj without extraAttrs.
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONObject;)V", new Object[]{this, context, paramObj});
            return;
        }
        try {
            DeviceInfo deviceInfo = DeviceInfo.getInstance(context);
            JSONObject jsonObject = new JSONObject();
            PhoneCashierMspEngine.getMspUtils();
            jsonObject.put("apdidToken", (Object) PhoneCashierMspEngine.getMspBase().getApdidToken(context));
            jsonObject.put("tid", (Object) TidHelper.getTIDValue(context));
            jsonObject.put("utdid", (Object) GlobalHelper.getInstance().getUtdid(context));
            jsonObject.put("clientIp", (Object) H5Utils.getClientIp(context));
            jsonObject.put("mac", (Object) deviceInfo.getMacAddress());
            jsonObject.put("mobileModel", (Object) DeviceInfo.getModel());
            jsonObject.put("isPrisonBreak", (Object) DeviceInfo.getRoot());
            if (context instanceof Activity) {
                jsonObject.put("screenWidth", Integer.valueOf(FBTools.getScreenWidth(context)));
                jsonObject.put("screenHigh", Integer.valueOf(context.getResources().getDisplayMetrics().heightPixels));
            }
            jsonObject.put("location", UserLocation.getLocationInfo());
            jsonObject.put("cellID", Integer.valueOf(H5Utils.getCellId(context)));
            jsonObject.put("imsi", deviceInfo.getIMSI());
            jsonObject.put("imei", deviceInfo.getIMEI());
            paramObj.put("extraAttrs", (Object) jsonObject);
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
    }

    /**
     * Writes the given cookies into the WebView cookie store and returns the
     * ALIPAYJSESSIONID value, if any.
     */
    private String a(Context context, JSONArray cookies) {
        // Each entry becomes one Set-Cookie style string; the cookie store is synced once after
        // the loop.
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/fastjson/JSONArray;)Ljava/lang/String;", new Object[]{this, context, cookies});
        }
        // A null array counts as zero cookies, so only the sync runs and null is returned.
        int count = cookies != null ? cookies.size() : 0;
        String alipaySid = null;
        int index = 0;
        while (index < count) {
            JSONObject cookie = null;
            try {
                StringBuilder cookie1 = new StringBuilder();
                cookie = cookies.getJSONObject(index);
                // Entries lacking name, value or domain are skipped; an entry that throws is
                // logged and the loop moves on to the next index.
                if (cookie.containsKey("name") && cookie.containsKey("value")) {
                    if (cookie.containsKey("domain")) {
                        String domain;
                        String name = H5Utils.getString(cookie, "name");
                        String value = H5Utils.getString(cookie, "value");
                        String domain2 = H5Utils.getString(cookie, "domain");
                        // Example: {name:k, value:v, domain:.alipay.com, path:/, secure:true}
                        // yields k=v;Path=/;Secure;Domain=.alipay.com, stored under .alipay.com.
                        cookie1.append(name).append("=").append(value).append(";");
                        if (cookie.containsKey("path")) {
                            domain = H5Utils.getString(cookie, "path");
                            cookie1.append("Path").append("=").append(domain).append(";");
                        }
                        if (cookie.containsKey("maxAge")) {
                            int maxAge = H5Utils.getInt(cookie, "maxAge");
                            cookie1.append("Max-Age").append("=").append(maxAge).append(";");
                        }
                        if (cookie.containsKey("ageSeconds")) {
                            int ageSeconds = H5Utils.getInt(cookie, "ageSeconds");
                            Date date = new Date();
                            date.setTime(date.getTime() + ((long) ageSeconds));
                            date.toGMTString();
                        }
                        if (H5Utils.getBoolean(cookie, "secure", false).booleanValue()) {
                            cookie1.append("Secure").append(";");
                        }
                        if (H5Utils.getBoolean(cookie, "httpOnly", false).booleanValue()) {
                            cookie1.append("HTTPOnly").append(";");
                        }
                        cookie1.append("Domain").append("=").append(domain2);
                        domain = cookie1.toString();
                        // The cookie's domain value is passed as the url argument of setCookie.
                        CookieManager.getInstance().setCookie(domain2, domain);
                        // If several ALIPAYJSESSIONID cookies arrive, the last one with a
                        // non-empty value wins.
                        if (TextUtils.equals(name, "ALIPAYJSESSIONID") && !TextUtils.isEmpty(value)) {
                            alipaySid = value;
                        }
                    }
                }
            } catch (Throwable t) {
                LogUtil.printExceptionStackTrace(t);
            }
            index++;
        }
        // Sync runs after the whole loop so all written cookies are persisted in one step.
        a(context);
        return alipaySid;
    }

    private void a(Context context) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        try {
            // Before API 21, CookieSyncManager must be created before getInstance can sync; from
            // 21 on, CookieManager.flush persists the store.
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.createInstance(context);
                CookieSyncManager.getInstance().sync();
                return;
            }
            CookieManager.getInstance().flush();
        } catch (Throwable t) {
            LogUtil.printExceptionStackTrace(t);
        }
    }
}
