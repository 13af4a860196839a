/*
 * Android Service that also acts as a LUEExecutor. When it is executed it records in the
 * "ihome_search" preferences file which search entry points have been triggered, then reports
 * completion through the callback. The "type" parameter in the context chooses which flags are
 * set. onBind returns null, so nothing can bind to the service. While $ipChange is installed, each
 * method hands its arguments to it and returns instead of running its own body.
 */
package com.taobao.homeai.search;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.liquidue.model.LUEContext;
import com.alibaba.liquidue.model.LUEExecutor;
import com.alibaba.liquidue.model.LUEStrategy;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.PreferenceUtils;

import java.util.Map;

import app.media.ExecutorCallback;

public class SearchDefaultKeyWordExecutor extends Service implements LUEExecutor {
    public static transient volatile IpChange $ipChange;
    public static final String FILE_NAME = "ihome_search";
    public static final String SEARCH_HOME_RECOMMEND = "SEARCH_HOME_RECOMMEND";
    public static final String SEARCH_HOME_GROUP = "SEARCH_HOME_GROUP";

    @Override
    public void onExecute(LUEContext LUEContext, LUEStrategy luEStrategy, ExecutorCallback executorCallback) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            $ipChange.ipc$dispatch("onExecute.(Lcom/alibaba/liquidue/model/a;Lcom/alibaba/liquidue/model/LUEStrategy;Ltb/arp;)V", new Object[]{this, LUEContext, luEStrategy, executorCallback});
            return;
        }
        // Logs values taken from the context and the strategy, the strategy's one serialized as
        // JSON, under the "search_shading_keyword" tag.
        Log.e("search_shading_keyword",LUEContext.a() + " " + JSONObject.toJSONString(luEStrategy.b()));
        Map<String, Object> params = LUEContext.b();

        // If the params are null or have no "type", both flags are set. "HomeRecommend" sets only
        // SEARCH_HOME_RECOMMEND and "HomeGroup" sets only SEARCH_HOME_GROUP. Any other type string
        // sets neither flag.
        if (params != null && params.get("type") != null) {
            String execType = (String) params.get("type");
            if (TextUtils.equals(execType, "HomeRecommend")) {
                PreferenceUtils.putBoolean(FILE_NAME, SEARCH_HOME_RECOMMEND, true);
            } else if (TextUtils.equals(execType, "HomeGroup")) {
                PreferenceUtils.putBoolean(FILE_NAME, SEARCH_HOME_GROUP, true);
            }
        } else {
            PreferenceUtils.putBoolean(FILE_NAME, SEARCH_HOME_RECOMMEND, true);
            PreferenceUtils.putBoolean(FILE_NAME, SEARCH_HOME_GROUP, true);
        }

        // Every path that gets past the dispatch check reaches this call, so the caller always
        // gets completion. The flags are only ever written as true here.
        executorCallback.reportComplete(null);
    }

    // Instant Run entry for super calls; no super methods are patched here
    public static Object ipc$super(SearchDefaultKeyWordExecutor executor, String methodName, Object... args)
            throws InstantReloadException {
        // No method names are routed, so any name throws InstantReloadException with the name and
        // its hash.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/homeai/search/SearchDefaultKeyWordExecutor"));
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        if (null != $ipChange && ($ipChange instanceof IpChange)) {
            return (IBinder) $ipChange.ipc$dispatch("onBind.(Landroid/content/Intent;)Landroid/os/IBinder;", new Object[]{this, intent});
        }
        return null;
    }

    
}
