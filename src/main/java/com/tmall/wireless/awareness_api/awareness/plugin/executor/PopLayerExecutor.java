/*
 * Executor that asks an in-app pop-up layer to open by sending a local broadcast whose event is
 * the rule's url. It only broadcasts when a foreground activity exists and its page passes a page
 * list, given as JSON in the androidWhitePage parameter.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.executor;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tmall.awareness_sdk.rule.AbsExecutor;

import java.util.Map;

import app.core.ForegroundState;
import tb.ExecuteInfo;

@Keep
public class PopLayerExecutor extends AbsExecutor {

    private static final String KEY_URL = "url";


    @Override
    public boolean execute(ExecuteInfo executeInfo) {
        boolean executed = false;
        String data = executeInfo.params.optString(KEY_URL);
        if(!TextUtils.isEmpty(data)){
            Activity activity = ForegroundState.currentActivity();
            if (activity != null) {
                // The list maps an activity's simple class name to substrings of its intent data;
                // when no list is given, nothing is broadcast.
                String pages = executeInfo.params.optString("androidWhitePage");
                try{
                    if(!TextUtils.isEmpty(pages)){
                        Map<String, JSONArray> whiteList =
                                (Map<String, JSONArray>)JSON.parse(pages);
                        String pageName = activity.getClass().getSimpleName();
                        String data2 = activity.getIntent()==null?null: activity.getIntent().getDataString();
                        if(inWhiteList(whiteList, pageName, data2)){
                            notifyPoplayer(data);
                        }
                    }
                }catch (Exception e){
                }
                // true is returned whenever the url is set and an activity is current, even if the
                // page check stopped the broadcast.
                executed = true;
            }
        }
        return executed;
    }

    public void notifyPoplayer(@NonNull String event) {

        Activity activity = ForegroundState.currentActivity();
        // The broadcast is dropped when the app is in the background or no activity is current.
        if (ForegroundState.isInBackground() || activity == null) {
            return;
        }
        Intent intent = new Intent("com.alibaba.poplayer.PopLayer.action.POP");
        if (mContext != null) {
            intent.setPackage(mContext.getApplicationContext().getPackageName());
        }
        intent.putExtra("event", event);
        intent.putExtra("param", "openType=directly");
        // LocalBroadcastManager delivers only to receivers registered in this process.
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }


    private boolean inWhiteList(Map<String, JSONArray> whiteList, String pageName, String uri) {
        boolean isInWhiteList = false;
        // A null or empty map admits every page; a page missing from a non-empty map is refused.
        if(whiteList == null || whiteList.isEmpty()){
            isInWhiteList = true;
        }else{
            if (!TextUtils.isEmpty(pageName) && whiteList.containsKey(pageName)) {
                JSONArray array = whiteList.get(pageName);
                // An empty array admits every uri of that page. Otherwise the uri must contain one
                // entry: an entry of detail matches any uri with detail in its path, and an empty
                // uri is refused.
                if (array == null || array.size() == 0) {
                    isInWhiteList = true;
                } else if (!TextUtils.isEmpty(uri)) {
                    for (int i=0; i<array.size(); i++) {
                        if (uri.contains(array.getString(i))) {
                            isInWhiteList = true;
                            break;
                        }
                    }
                }
            }
        }
        return isInWhiteList;
    }
}
