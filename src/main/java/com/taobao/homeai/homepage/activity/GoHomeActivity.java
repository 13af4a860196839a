/*
 * Receives an external link, pulls a target URL out of it, and hands off to the Welcome screen in
 * a new task. onCreate takes the target from the targetUrl query parameter, or from an "action"
 * field when the text after "?" decodes to JSON. It then strips a marker prefix and may unwrap an
 * openURL parameter. The result reaches the next screen through static fields of AppConfig, while
 * the incoming Uri is copied unchanged onto the new Intent. This activity has no layout; onPause
 * finishes it and finish turns off the exit animation, so it closes as soon as Welcome covers it.
 */
package com.taobao.homeai.homepage.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.android.tools.ir.runtime.b;
import com.taobao.homeai.AppConfig;
import com.taobao.homeai.utils.IHomeCommonOrangeUtil;
import com.taobao.tao.welcome.Welcome;

import java.net.URLDecoder;

/**
 * 用来在首页加载外面URL.
 *
 */
public class GoHomeActivity extends Activity {

    public static transient volatile IpChange $ipChange;

    static {
        b.a("com.taobao.homeai.homepage").a("com.taobao.homeai.homepage.HAHomePageApplication", null);
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // When a handler has been placed in $ipChange, the call is forwarded to it with the method
        // signature and arguments and the body below is skipped; every other method in these files
        // follows the same pattern.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        super.onCreate(savedInstanceState);

        String  data   = getIntent().getDataString();
        String  params = null;
        try {
            // Starting value is the targetUrl query parameter; a null data Uri throws here and is
            // caught below, leaving params null.
            params = getIntent().getData().getQueryParameter("targetUrl");
            if (data.contains("?")) {
                // Only the part between the first and second "?" is used; any further "?" segments
                // are dropped.
                String[] arr = data.split("\\?");
                if (arr.length >= 2) {
                    String temp = URLDecoder.decode(arr[1]);
                    try {
                        // If the decoded text is JSON, its action field replaces params even when
                        // absent, which makes params null; for example {"action":"internal:url=X"}
                        // gives internal:url=X.
                        JSONObject jsonObject = JSON.parseObject(temp);
                        temp = jsonObject.getString("action");
                        params = temp;
                    } catch (Exception e) {
                        // Not JSON: params keeps the targetUrl query parameter read above.
                    }

                    if (!TextUtils.isEmpty(params)) {
                        if (params.contains("internal:url=")) {
                            // Removes every occurrence of the marker, so internal:url=X becomes X.
                            params = params.replace("internal:url=", "");

                        }

                        if(params.contains("/webActivity")){
                            Uri uri = Uri.parse(params);

                            // Unwrapping needs the remote switch on and a path of exactly
                            // /webActivity; a missing openURL parameter leaves params null.
                            if(IHomeCommonOrangeUtil.getInstance().isCallAppRedEnvelopes()) {
                                if (uri != null && ("/webActivity").equals(uri.getPath())) {
                                    params = uri.getQueryParameter("openURL");
                                }
                            }
                        }

                        if (Uri.parse(params) == null) {
                            params = "";//不是个正确的URL，不往下透传了

                        }
                    }
                }
            }
        } catch (Exception e) {
            // A parsing failure is only logged; params keeps whatever value it had reached, and
            // navigation below still happens.
            Log.e("GoHomeActivity", "targetUrl params parse error:" + e.toString());
        }

        // 导航
        Intent intent = new Intent();
        Intent aliitnent = getIntent();
        if (aliitnent != null) {
            Uri uri = aliitnent.getData();
            if (uri != null) {
                intent.setData(uri);
                String uriStr = "data: " + uri.toString();

            }
        }
        intent.setClass(getApplicationContext(), Welcome.class);
        if (!TextUtils.isEmpty(params)) {
            // The target travels through a static field, not an Intent extra; a null or empty
            // result leaves any earlier value there untouched.
            AppConfig.pendingTargetUrl = params;
            Log.e("GoHomeActivity", "targetUrl:" + params);

        }
        // Set on every launch through this activity, even when no target was found.
        AppConfig.fromOtherApp = true;
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }

        super.onPause();
        finish();
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
            return;
        }

        super.finish();
        // Zero for both animation resources makes the close instant.
        overridePendingTransition(0, 0);
    }

    /**
     * Maps the hash code of name to the matching super$ helper so a forwarded call can still run
     * the Activity implementation; an unknown name throws InstantReloadException.
     */
    public static Object ipc$super(GoHomeActivity activity, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 797441118:
                activity.super$onPause();
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/homeai/homepage/activity/GoHomeActivity"));
        }
    }

    private void super$finish() {
        super.finish();
    }

    private void super$onPause() {
        super.onPause();
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
