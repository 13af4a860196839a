/*
 * Keeps trigger rules grouped by the "keyword" string in their params and fires every rule in a
 * group when data for that keyword arrives. onTriggerInfoAdded and onTriggerInfoRemoved maintain
 * the keyword-to-list map. notifyDataChanged looks up the list, stores the data string on each
 * rule and passes the rule to onTrigger. Rules without params or without a keyword are never
 * grouped, so they never fire here.
 */
package com.tmall.wireless.awareness_api.awareness.plugin.trigger;

import android.support.annotation.Keep;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.tmall.awareness_sdk.rule.AbsTrigger;

import java.util.ArrayList;
import java.util.List;

import tb.AwarenessLog;
import tb.TriggerInfo;

/**
 * 数据触发器，对有同样Keyword的规则进行通知
 */

@Keep
public class DataTrigger extends AbsTrigger {
    private final static String TAG = "DataTrigger";

    /**
     * Maps each keyword to its rules in the order they were added; a list emptied by removals
     * stays in the map, and a later notify then loops over nothing.
     */
    private ArrayMap<String,List<TriggerInfo>> mKeywordMap;

    public DataTrigger(){
        mKeywordMap = new ArrayMap <>();
    }

    @Override
    public void init() {

    }

    @Override
    public void onTriggerInfoAdded(TriggerInfo triggerInfo) {

        AwarenessLog.info(TAG, "onTriggerInfoAdded: uuid is :  " + triggerInfo.uuid);
        if (triggerInfo.params != null) {
            String keyword = triggerInfo.params.optString("keyword");
            // A missing keyword makes optString return an empty string, which this check skips.
            if (!TextUtils.isEmpty(keyword)) {
                List<TriggerInfo> infoList = mKeywordMap.get(keyword);
                if (infoList != null) {
                    // Adding the same rule twice keeps both entries, so that rule then fires twice
                    // per notify.
                    infoList.add(triggerInfo);
                } else {
                    infoList = new ArrayList<>();
                    infoList.add(triggerInfo);
                    mKeywordMap.put(keyword, infoList);
                }
            }
        }

    }

    @Override
    public void onTriggerInfoRemoved(TriggerInfo triggerInfo) {
        AwarenessLog.info(TAG, "onTriggerInfoRemoved: uuid is :  " + triggerInfo.uuid);
        if (triggerInfo.params != null) {
            String keyword = triggerInfo.params.optString("keyword");
            if (!TextUtils.isEmpty(keyword)) {
                List<TriggerInfo> infoList = mKeywordMap.get(keyword);
                if (infoList != null) {
                    // Drops one matching entry, found by equals; an unknown rule leaves the list
                    // unchanged.
                    infoList.remove(triggerInfo);
                }
            }
        }
    }

    @Override
    public void onAllTriggerRemoved() {
    }

    @Override
    public void release() {
        super.release();


    }

    public void notifyDataChanged(String keyword, String data){
        List<TriggerInfo> infoList = mKeywordMap.get(keyword);
        if (infoList != null) {
            for (int i = 0, len = infoList.size(); i < len; ++i) {
                TriggerInfo triggerInfo = infoList.get(i);
                // The shared TriggerInfo gets the new data before onTrigger is called with it; an
                // unknown keyword skips the loop entirely.
                triggerInfo.data = data;
                AwarenessLog.info(TAG, "onChange: rule ID is : " + triggerInfo.uuid);
                onTrigger(triggerInfo);
            }
        }
    }

}
