/*
 * Stores one string per pop request, grouped by the request's activity, in a single shared
 * instance that every getInstance call returns. putData and getData find the group through
 * InternalTriggerController.getActivityKey and, inside it, key the value by request id.
 * clearActivity removes a whole group at once.
 */
package com.taobao.tbpoplayer.view;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.poplayer.layermanager.PopRequest;
import com.alibaba.poplayer.trigger.InternalTriggerController;
import com.alibaba.poplayer.trigger.TriggerContext;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 按 Activity 缓存弹层请求的数据。
 */
public class PopRequestCache {
    public static transient volatile IpChange $ipChange;
    /**
     * The outer map is a ConcurrentHashMap keyed by activity key. Each inner map is a plain
     * HashMap from request id to value, created on the first write for that activity.
     */
    private Map<String, Map<String, String>> valuesByActivity;

    /**
     * Holds the shared instance.
     */
    public static class InstanceHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when InstanceHolder is first initialized, which the first getInstance call
         * triggers.
         */
        private static PopRequestCache instance = new PopRequestCache();

        public InstanceHolder() {
        }

        public static PopRequestCache getInstance() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (PopRequestCache) ipChange.ipc$dispatch("a.()Lcom/taobao/tbpoplayer/view/a;", new Object[0]);
            } else {
                return instance;
            }
        }
    }

    public PopRequestCache() {
        this.valuesByActivity = new ConcurrentHashMap<>();
    }

    public static PopRequestCache getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PopRequestCache) ipChange.ipc$dispatch("a.()Lcom/taobao/tbpoplayer/view/a;", new Object[0]);
        }
        PopRequestCache instance = InstanceHolder.getInstance();
        return instance;
    }

    public boolean putData(PopRequest request, String str) {
        boolean stored = false;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            stored = ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/poplayer/layermanager/PopRequest;Ljava/lang/String;)Z", new Object[]{this, request, str})).booleanValue();
        } else if (request != null && request.activityRef != null) {
            String activityKey = InternalTriggerController.getActivityKey(request.activityRef.get());
            Map<String, String> map = this.valuesByActivity.get(activityKey);
            if (map == null) {
                map = new HashMap<>();
            }
            // Keyed by the request's id, so a second put for the same request replaces the earlier
            // value.
            map.put(TriggerContext.getRequestId(request), str);
            // Putting the map back registers a newly created inner map; an existing one is the
            // same object.
            this.valuesByActivity.put(activityKey, map);
            stored = true;
        }
        return stored;
    }

    public String getData(PopRequest request, String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            String value = (String) ipChange.ipc$dispatch("b.(Lcom/alibaba/poplayer/layermanager/PopRequest;Ljava/lang/String;)Ljava/lang/String;", new Object[]{this, request, str});
            return value;
        } else if (request == null || request.activityRef == null) {
            return "";
        } else {
            Map<String, String> map = this.valuesByActivity.get(InternalTriggerController.getActivityKey(request.activityRef.get()));
            if (map == null) {
                return "";
            } else if (TextUtils.isEmpty(str)) {
                return map.get(TriggerContext.getRequestId(request));
            } else {
                return map.get(str);
            }
        }
    }

    public void clearActivity(Activity activity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, activity});
        } else if (activity != null) {
            this.valuesByActivity.remove(InternalTriggerController.getActivityKey(activity));
        }
    }
}
