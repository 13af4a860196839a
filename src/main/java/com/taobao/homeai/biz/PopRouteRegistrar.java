/*
 * Installs a Nav preprocessor that intercepts pop URLs and, for the localPush type, turns the JSON
 * in the params query value into a notification pop shown over the last resumed activity. The
 * parsed params go to NotificationPopBuilder, whose dataType picks the pop layout. register must
 * run before such a URL is navigated to, or the URL is never intercepted.
 */
package com.taobao.homeai.biz;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.biz.notification.NotificationPopBuilder;
import com.taobao.homeai.biz.notification.NotificationTipView;

import java.util.HashMap;

import app.media.NotificationPop;

public class PopRouteRegistrar {
    public static transient volatile IpChange $ipChange;
    /**
     * Same prefix that TestPopActivity builds by hand; the params value after it is URL-encoded
     * JSON.
     */
    public static final String LOCAL_PUSH_URL_PREFIX = "ihome://m.ihome.com/pop?type=localPush&params=";

    public static void register() {
        IpChange ipChange = $ipChange;
        // When $ipChange holds an IpChange, the call is forwarded to its ipc$dispatch and the body
        // below does not run; the same guard opens both methods here.
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[0]);
            return;
        }
        Nav.registerPreprocessor(new Nav.e() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean beforeNavTo(Intent intent) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("beforeNavTo.(Landroid/content/Intent;)Z",
                            new Object[]{this, intent})).booleanValue();
                }
                // Both checks must pass: the string prefix alone would also match paths such as
                // /popup, so the path is compared exactly.
                if (intent.getData().toString().startsWith("ihome://m.ihome.com/pop")
                        && "/pop".equals(intent.getData().getPath())) {
                    String type = intent.getData().getQueryParameter("type");
                    String params = intent.getData().getQueryParameter("params");
                    // Other types, or a missing params value, still reach the return false below,
                    // so any /pop URL ends here even when no pop is built.
                    if ("localPush".equals(type) && !TextUtils.isEmpty(params)) {
                        JSONObject paramsJson = JSONObject.parseObject(params);
                        Activity lastResumeActivity = IHomeAppEnv.getInstance().getLastResumeActivity();
                        // With no resumed activity there is no context for the pop, so true is
                        // returned, as for a non-pop URL.
                        if (lastResumeActivity == null) {
                            return true;
                        }
                        NotificationPopBuilder notificationPopBuilder =
                                new NotificationPopBuilder(lastResumeActivity).setParams(paramsJson);
                        String dataType = paramsJson.getString("dataType");
                        NotificationPop pop =
                                notificationPopBuilder.setType(dataType).build();
                        // build returns null for an unknown dataType or when the tip is not due,
                        // so tracking and show happen only for a real pop.
                        if (pop != null) {
                            TrackingUtils.trackEvent(NotificationTipView.PAGE_NAME, "show_pop", new HashMap());
                            pop.show();
                        }
                    }
                    return false;
                }
                return true;
            }
        });
    }
}
