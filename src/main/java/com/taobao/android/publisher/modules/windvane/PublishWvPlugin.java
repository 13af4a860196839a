/*
 * Handles the passFreshmanCard JavaScript action. A non-empty JSON object in params is
 * acknowledged with success, and UserGuidePublishActivity is then opened from the webview's
 * context with that data. Any other action returns false.
 */
package com.taobao.android.publisher.modules.windvane;

import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.modules.publish.guide.UserGuidePublishActivity;

public class PublishWvPlugin extends WVApiPlugin {
    public static final String JS_BRIDGE_NAME = "PublishJsBridge";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callback) {
        if ("passFreshmanCard".equals(action)) {
            editMyTags(params, callback);
            return true;
        }
        return false;
    }

    private void editMyTags(String params, final WVCallBackContext context) {
        if (TextUtils.isEmpty(params)) {
            context.error();
            return;
        }
        // Empty params, a null or empty JSON object, and any exception from parsing or from
        // starting the activity are reported to JS as error.
        try {
            JSONObject data = JSONObject.parseObject(params);
            if (data != null && !data.isEmpty()) {
                context.success();
                UserGuidePublishActivity.start(context.getWebview().getContext(), data);
            } else {
                context.error();
            }
        } catch (Exception e) {
            e.printStackTrace();
            context.error();
        }
    }

}
