/*
 * Handles taps on push notifications that arrive through the Agoo BaseNotifyClickActivity.
 * onCreate sends the user to the welcome flow when provisioning is not finished. Otherwise it
 * makes sure the Weex engine and the message SDK are ready, runs the base creation, and clears the
 * app's notifications. onMessage pulls the push payload with extractPushBundle and takes the "url"
 * from its JSON body. It records tracking events with that URL's query parameters, then opens the
 * main page with the URL, or a configured fallback, as the targetUrl extra. onPause records the
 * page-leave event, and each method first hands the call to $ipChange when that hook is set.
 */
package com.taobao.homeai.message.push;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.accs.utl.ALog;
import com.taobao.agoo.BaseNotifyClickActivity;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.browser.utils.ConfigUtils2;
import com.taobao.homeai.message.sdk.init.SdkLifecycle;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.utils.WelcomeUtils;
import com.taobao.tao.Globals;
import com.taobao.weex.TBWXSDKEngine;
import com.taobao.weex.WXSDKEngine;

import java.util.HashMap;

import org.android.agoo.common.Config;
import org.json.JSONObject;

public class ThirdNotifyClickActivity extends BaseNotifyClickActivity {



    /**
     * Bundle key for the push body in the extras that onMessage builds.
     */
    public static final String NOTIFY_CONTENT_INTENT_BODY = "notifyContentIntentBody";
    /**
     * Config key read through ConfigUtils2 for the URL that is opened when a push carries no
     * usable url.
     */
    public final static String IHOME_MSG_IMBA_NOTICE = "1543990458509";
    /**
     * Page name and spm-b value passed to both page-tracking calls in this class.
     */
    public static final String PAGE_NAME= "Page_iHomeAPP_Third_Notify";
    public static final String SPMB= "13141638";
    public static volatile transient IpChange $ipChange;

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    @Override
    public void onCreate(Bundle paramBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, paramBundle });
            return;
        }
        ALog.e("ThirdNotifyClickActivity", "onCreate");
        // Before provisioning is done, only the base onCreate runs and the user is sent to the
        // welcome screen; Weex setup, SDK setup and notification clearing are all skipped.
        if (!WelcomeUtils.isProvisionDone()) {
            super.onCreate(paramBundle);
            WelcomeUtils.jumpToWelcome(this);
            return;
        }
        // Weex and the SDK are set up before super.onCreate, so both are in place while the base
        // class creates the activity.
        initWeexEngine();
        initPushAndSdk();
        super.onCreate(paramBundle);
        (NotificationManagerCompat.from(this)).cancelAll();
    }
    private void initWeexEngine() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[] { this });
            return;
        }
        // Start time for the elapsed-milliseconds log written at the end.
        long l = System.currentTimeMillis();
        ALog.e("ThirdNotifyClickActivity", "WXSDKEngine isInitialized " + WXSDKEngine.isInitialized());
        if (!WXSDKEngine.isInitialized()) {
            try {
                TBWXSDKEngine.initSDKEngine();
                // After starting initialization, the thread sleeps in 20 ms steps until the engine
                // reports that it is initialized. Any throwable from the start or the wait is
                // logged, and creation carries on.
                while (!WXSDKEngine.isInitialized())
                    Thread.sleep(20L);
            } catch (Throwable throwable) {
                ALog.e("ThirdNotifyClickActivity", Log.getStackTraceString(throwable));
            }
        }
        ALog.e("ThirdNotifyClickActivity", "WXSDKEngine isInitialized  " + (System.currentTimeMillis() - l));
    }

    private void initPushAndSdk() {
        IpChange ipChange = $ipChange;

        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[] { this });
            return;
        }
        // The Agoo app key is set on the application context before the message SDK is started.
        // The SDK is started only when SdkLifecycle reports that it is not yet initialized.
        Config.setAgooAppKey(getApplicationContext(), "25076610");
        if (!SdkLifecycle.initialized) {
            SdkLifecycle.initSdk(getApplication(), null);
        }
    }



    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[] { this });
            return;
        }
        super.onResume();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[] { this });
            return;
        }
        super.onPause();
        // Tracking is skipped before provisioning is done, in line with onCreate sending the user
        // elsewhere; a tracking failure is printed and never stops the pause.
        if (!WelcomeUtils.isProvisionDone())
            return;
        try {
            TrackingUtils.trackPageEvent(this, PAGE_NAME, false, SPMB);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onMessage(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onMessage.(Landroid/content/Intent;)V", new Object[] { this, intent });
            return;
        }
        ALog.e("ThirdNotifyClickActivity", "onMessage");
        // The base handler runs first; when provisioning is not finished, nothing is opened.
        super.onMessage(intent);
        if (!WelcomeUtils.isProvisionDone())
            return;
        // If url is still empty when navigation comes, the configured fallback page is opened
        // instead.
        String url="";
        if (intent != null) {
            Bundle notifyExtras;
            ALog.e("ThirdNotifyClickActivity", "" + intent.getExtras());
            Bundle pushBundle = extractPushBundle(intent);
            if (pushBundle != null) {
                ALog.e("ThirdNotifyClickActivity", pushBundle.getString("body"));
                if (!TextUtils.isEmpty(pushBundle.getString("message_uri"))) {
                    url = pushBundle.getString("message_uri");
                    notifyExtras = new Bundle();
                    notifyExtras.putString("notifyContentIntentBody", pushBundle.getString("body"));
                    ALog.e("ThirdNotifyClickActivity", "valid url: " + url);
                    try {
                        // Each query parameter of the push URL becomes a tracking field, so a
                        // query of a=1&b=2 yields {a=1, b=2}. A parse or tracking failure is
                        // printed, and navigation still follows.
                        HashMap<String, String> queryParams = new HashMap<String, String>();
                        Uri uri = Uri.parse(url);
                        for (String paramName : uri.getQueryParameterNames())
                            queryParams.put(paramName, uri.getQueryParameter(paramName));
                        TrackingUtils.trackPageEvent(this, PAGE_NAME, true, SPMB, queryParams);
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Home", "Push_Open", queryParams);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        }
        // The main page is opened even when the intent is null or the payload is unusable, in that
        // case with the configured fallback.
        openMainPage(TextUtils.isEmpty(url) ? ConfigUtils2.getConfigValue(IHOME_MSG_IMBA_NOTICE) : url);
    }

    /**
     * Navigation always goes to the fixed main-page route, and the real destination rides along as
     * the targetUrl extra.
     */
    private void openMainPage(String targetUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[] { this, targetUrl });
            return;
        }
        Bundle extras = new Bundle();
        extras.putString("targetUrl", targetUrl);
        String mainUrl = "ihome://m.ihome.com/main";
        Nav.from(Globals.getApplication()).withExtras(extras).toUri(mainUrl);
    }

    /**
     * Builds a bundle from the intent's "id" and "body" extras, plus "task_id" when it is present.
     * It returns null when the intent is null or when id or body is missing or empty. If reading
     * the extras throws, whatever was collected so far is returned, which may be null.
     */
    public static Bundle extractPushBundle(Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange)
            return (Bundle)ipChange.ipc$dispatch("a.(Landroid/content/Intent;)Landroid/os/Bundle;", new Object[] { intent });
        if (intent == null)
            return null;
        Bundle bundle = null;
        String str1;
        try {
            String str = intent.getStringExtra("id");
            if (TextUtils.isEmpty(str))
                return null;
            bundle = new Bundle();
            bundle.putString("id", str);
            str1 = intent.getStringExtra("body");
            str = intent.getStringExtra("task_id");
            if (!TextUtils.isEmpty(str))
                bundle.putString("task_id", str);
            if (TextUtils.isEmpty(str1))
                return null;
            bundle.putString("body", str1);
        } catch (Throwable throwable) {
            ALog.e("agoo_push", Log.getStackTraceString(throwable));
            return bundle;
        }
        try {
            // A non-empty "url" field of the JSON body is stored as message_uri. A body that is
            // not JSON, or that has no url, leaves message_uri out without any error.
            JSONObject bodyJson = new JSONObject(str1);
            str1 = bodyJson.getString("url");
            if (!TextUtils.isEmpty(str1))
                bundle.putString("message_uri", str1);
        } catch (Throwable throwable) {}
        return bundle;
    }

    /**
     * Routes hook calls to the parent onResume, onCreate, onMessage or onPause by the hash code of
     * the name string; any other string throws InstantReloadException.
     */
    public static Object ipc$super(ThirdNotifyClickActivity paramThirdNotifyClickActivity, String paramString, Object... paramArrayOfObject)
            throws InstantReloadException {
        switch (paramString.hashCode()) {
            case -1512649357:
                paramThirdNotifyClickActivity.super$onResume();
                return null;
            case -641568046:
                paramThirdNotifyClickActivity.super$onCreate((Bundle) paramArrayOfObject[0]);
                return null;
            case -366027668:
                paramThirdNotifyClickActivity.super$onMessage((Intent) paramArrayOfObject[0]);
                return null;
            case 797441118:
                paramThirdNotifyClickActivity.super$onPause();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        paramString, Integer.valueOf(paramString.hashCode()), "com/taobao/homeai/message/push/ThirdNotifyClickActivity"));
        }
    }

    /**
     * The super$ helpers give ipc$super a way to run the parent methods on the instance it is
     * given.
     */
    private void super$onResume() {
        super.onResume();
    }

    private void super$onCreate(Bundle p0) {
        super.onCreate(p0);
    }

    private void super$onMessage(Intent p0) {
        super.onMessage(p0);
    }

    private void super$onPause() {
        super.onPause();
    }

}
