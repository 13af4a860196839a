/*
 * Supplies app-level environment values to the share and media code through IAppEnv and
 * IShareAppEnv, from one shared instance returned by getInstance. Most answers are delegated to
 * app helpers: TTID, application, debug flag, cached share password, current activity and page
 * name; a few interface methods return fixed defaults. It also builds environment-dependent hosts
 * and PHA page URLs, choosing the production host or the other host through isOnlineEnv, and keeps
 * a mutable homepage URL that gotoHomePage opens. Most methods first forward to $ipChange when a
 * handler is installed and skip their own body.
 */
package com.taobao.homeai.share.environment;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.application.common.ActivityTracker;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.AppPackageInfo;
import com.taobao.homeai.R;
import com.taobao.share.copy.CopyManager;
import com.taobao.tao.Globals;
import com.taobao.tao.util.TaoHelper;
import com.ut.share.business.ShareBusiness;

import java.util.List;

import app.media.ActivityStack;
import app.media.IAppEnv;
import app.media.IShareAppEnv;

@Keep
public class IHomeAppEnv implements IAppEnv, IShareAppEnv {
    public static transient volatile IpChange $ipChange;

    public JSONArray mHistoryFeeds = new JSONArray();
    public JSONObject mFeedsPage = new JSONObject();

    /**
     * Starts as the built "/main?tab=home" URL; setHomepageUrl replaces it and gotoHomePage opens
     * it.
     */
    private String homepageUrl = AppConfig.buildUrl("/main?tab=home");

    // métodos estáticos
    public static IHomeAppEnv getInstance() {
        // Returns the holder's single instance.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (IHomeAppEnv) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/homeai/share/environment/IHomeAppEnv;", new Object[0]);
        }
        return IHomeAppEnv.InstanceHolder.getInstance8();
    }


    // usa getInstance para retornar a classe externa IHomeAppEnv
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;

        /**
         * Created when InstanceHolder is first initialized, which the JVM does once, on the first
         * getInstance8 call.
         */
        private static IHomeAppEnv instance = new IHomeAppEnv();  // 含蓄的饿汉单例

        public static IHomeAppEnv getInstance8() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (IHomeAppEnv) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/share/environment/IHomeAppEnv;", new Object[0]);
            }
            return instance;
        }
    }

    // 构造函数为私有
    private IHomeAppEnv() {
    }

    @Override
    public String getTTID() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getTTID.()Ljava/lang/String;", new Object[]{this});
        }
        return TaoHelper.getTTID();
    }

    @Override
    public Application getApplication() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Application) ipChange.ipc$dispatch("getApplication.()Landroid/app/Application;", new Object[]{this});
        }
        return Globals.getApplication();
    }

    @Override
    public boolean isDebug() {
        // Reads the flag directly, with no $ipChange forwarding.
        return AppConfig.isDebug;
    }

    @Override
    public Activity getTopActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("getTopActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Prefers the tracker's top activity and falls back to the most recently created one from
        // ActivityStack; returns null when both are unavailable.
        Activity topActivity = ActivityTracker.getTopActivity();
        if (topActivity == null && !ActivityStack.getInstance().isCreatedStackEmpty()) {
            topActivity = ActivityStack.getInstance().getLastCreatedActivity();
        }
        return topActivity;
    }

    public Activity getLastCreatedActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("getLastCreatedActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Returns null instead of querying an empty created-activity stack.
        if (!ActivityStack.getInstance().isCreatedStackEmpty()) {
            return ActivityStack.getInstance().getLastCreatedActivity();
        } else {
            return null;
        }
    }

    public Activity getLastResumeActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Activity) ipChange.ipc$dispatch("getLastResumeActivity.()Landroid/app/Activity;", new Object[]{this});
        }
        // Returns null when no resumed activity is recorded.
        if (!ActivityStack.getInstance().isResumedStackEmpty()) {
            return ActivityStack.getInstance().getLastResumedActivity();
        } else {
            return null;
        }
    }

    /**
     * 当前页面
     */
    @Override
    public String getCurPageName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCurPageName.()Ljava/lang/String;", new Object[]{this});
        }
        // Returns the full class name of the activity held by CopyManager, for example
        // "com.example.MainActivity", or null when no reference exists or it yields null.
        if (CopyManager.getInstance().getActivityRef() != null) {
            Activity activity = CopyManager.getInstance().getActivityRef().get();
            if (activity != null) {
                return activity.getClass().getName();
            }
        }
        return null;
    }

    @Override
    public String getCacheTaopassword() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getCacheTaopassword.()Ljava/lang/String;", new Object[]{this});
        }
        // Password caching is delegated to ShareBusiness in both directions.
        return ShareBusiness.getCacheTaopassword();
    }

    @Override
    public void putCacheTaopassword(String tPassword) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("putCacheTaopassword.(Ljava/lang/String;)V", new Object[]{this, tPassword});
            return;
        }
        ShareBusiness.putCacheTaopassword(tPassword);
    }


    public String getWeexHost() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getWeexHost.()Ljava/lang/String;", new Object[]{this});
        }
        // isOnlineEnv picks between the production market host and the other one.
        if (isOnlineEnv()) {
            return "http://market.m.taobao.com/";
        } else {
            return "http://market.wapa.taobao.com/";
        }
    }

    /**
     * 将NAV的url转换成PHA的URL
     */
    public String getPhaUrl(String navUrl) {
        // Expects a non-null navUrl.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPhaUrl.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, navUrl});
        }
        // 把navUrl的path前面的/去掉
        if (navUrl.startsWith("/")) {
            // replaceFirst treats "/" as a regex but it matches a literal slash, and only the
            // first one is removed: "//a" becomes "/a".
            navUrl = navUrl.replaceFirst("/", "");
        }
        String phaUrl = navUrl;

        // The transparency flag is added once, joined with "&" if a query already exists, else
        // "?".
        if (!phaUrl.contains("status_bar_transparent=true")) {
            phaUrl += (phaUrl.contains("?") ? "&" : "?") + "status_bar_transparent=true";
        }


        //替换path前面的部分
        String hostName = getPhaHost();
        // Example: "/detail?id=1" becomes "detail?id=1", then
        // "detail?id=1&status_bar_transparent=true", then the PHA host is prefixed and "&pha=true"
        // appended.
        phaUrl = hostName + phaUrl;
        phaUrl += "&pha=true";

        return phaUrl;
    }

    private String getPhaHost() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getPhaHost.()Ljava/lang/String;", new Object[]{this});
        }
        if (isOnlineEnv()) {
            return "https://web.m.taobao.com/";
        } else {
            return "https://web.wapa.taobao.com/";
        }
    }

    /**
     * True only for the PRODUCT environment; getWeexHost and getPhaHost switch their hosts on
     * this.
     */
    public boolean isOnlineEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isOnlineEnv.()Z", new Object[]{this});
        }
        return AppPackageInfo.a() == AppPackageInfo.Env.PRODUCT;
    }

    public int getDefaultEnv() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getDefaultEnv.()I", new Object[]{this})).intValue();
        }
        Application app = Globals.getApplication();
        // Integer.parseInt throws NumberFormatException if the resource is not a whole number.
        String env_default = app.getString(R.string.env_default);
        int defaultEnv = Integer.parseInt(env_default);
        // Keeps the result in 0..3: a value of 7 or -1 becomes 0, while 2 stays 2.
        if (defaultEnv < 0 || defaultEnv >= 4)
            defaultEnv = 0;
        return defaultEnv;
    }

    public void setHomepageUrl(String pageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setHomepageUrl.(Ljava/lang/String;)V", new Object[]{this, pageUrl});
            return;
        }
        homepageUrl = pageUrl;
    }

    public String getHomepageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getHomepageUrl.()Ljava/lang/String;", new Object[]{this});
        }
        return homepageUrl;
    }

    /**
     * Opens homepageUrl in this app, from the top activity when one exists.
     */
    public void gotoHomePage() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("gotoHomePage.()V", new Object[]{this});
            return;
        }
        Activity activity = getTopActivity();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Restricting to this package keeps other apps from handling the homepage URL.
        intent.setPackage( getApplication().getPackageName() );  // 需要本packageName
        intent.setData(Uri.parse(homepageUrl));
        // CLEAR_TOP finishes activities above an existing instance of the target in the task
        // instead of stacking a new copy.
        intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TOP );
        // Uses the application context, in a new task, when no activity can be found.
        if ( activity != null ) {
            activity.startActivity(intent);
        } else {
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a
            // non-Activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getApplication().startActivity(intent);
        }
    }

    @Override
    public boolean enableScreenShot() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("enableScreenShot.()Z", new Object[]{this});
        }
        // Reports screenshots as not enabled.
        return false;
    }
    @Override
    public List<String> getNotShowDialogActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("getNotShowDialogActivity.()Ljava/util/List;", new Object[]{this});
        }
        // Returns null rather than an empty list, so callers must handle null.
        return null;
    }

    @Override
    public String getVideoDecodeLastFrame(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getVideoDecodeLastFrame.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, str});
        }
        // No last-frame path is produced for any input.
        return null;
    }

    @Override
    public boolean isPlanB() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("isPlanB.()Z", new Object[]{this});
        }
        return false;
    }
    @Override
    public boolean needNavRouter(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Boolean) ipChange.ipc$dispatch("needNavRouter.(Ljava/lang/String;)Z", new Object[]{this, str});
        }
        // Asks for nav routing for every URL.
        return true;
    }
    @Override
    public void onApplicationCreate(Application application) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onApplicationCreate.(Landroid/app/Application;)V", new Object[]{this, application});
        }
    }

}
