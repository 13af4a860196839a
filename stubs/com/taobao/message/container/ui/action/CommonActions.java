// Stand-in for com.taobao.message.container.ui.action.CommonActions, a class that the first commit uses and holds in no file of its package, written from its callers: The actions any page of the container can run: "nav" opens the action's "url" with the rest of its data as query parameters.
package com.taobao.message.container.ui.action;

import android.content.Context;
import android.net.Uri;

import com.taobao.android.nav.Nav;
import com.taobao.message.container.annotation.annotaion.ActionMethod;
import com.taobao.message.container.common.action.ActionParam;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.TextUtils;
import com.taobao.message.kit.util.ValueUtil;

import java.util.Map;

/**
 * The actions any page of the container can run: "nav" opens the action's "url" with the rest of
 * its data as query parameters.
 */
public class CommonActions {

    @ActionMethod(threadMode = "main")
    public void nav(ActionParam actionParam) {
        Map<String, Object> data = actionParam.getData();
        String url = ValueUtil.getString(data, "url");
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!"url".equals(entry.getKey()) && !TextUtils.isEmpty(entry.getKey()) && entry.getValue() != null) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        Context context = actionParam.getContext() == null ? Env.getApplication() : actionParam.getContext();
        Nav.from(context).toUri(builder.build().toString());
    }
}
