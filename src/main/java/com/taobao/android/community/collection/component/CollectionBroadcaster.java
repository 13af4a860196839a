/*
 * Tells other parts of the process that an item was collected or uncollected, by sending one local
 * broadcast. The intent carries action `ACTION_COLLECTION_SELECT` and a boolean extra under
 * `KEY_COLLECTION_RESULT`. Receivers must register for that action and read that key.
 */
package com.taobao.android.community.collection.component;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.android.alibaba.ip.runtime.IpChange;

import app.media.AppContextHolder;

/**
 * 发送fav状态广播
 */
public class CollectionBroadcaster {

    public static transient volatile IpChange $ipChange;

    /**
     * Receivers filter on this action string, so changing it silently disconnects every listener.
     */
    public static final String ACTION_COLLECTION_SELECT = "action_collection_select";

    /**
     * The extra key holding the boolean result. Its value differs from its constant name, and
     * receivers must use the value.
     */
    public static final String KEY_COLLECTION_RESULT = "action_collection_result";

    public static void sendSelectBroadcast(boolean isSelected) {


        // With a handler installed, the boolean is boxed and forwarded to it, and no broadcast is
        // sent here.
        IpChange ipChange = CollectionBroadcaster.$ipChange;
        boolean isSupport = (ipChange != null) && (ipChange instanceof IpChange);
        if (isSupport) {
            Object[] args = new Object[]{new Boolean(isSelected)};
            ipChange.ipc$dispatch("a.(Z)V", args);
        } else {

            Intent intent = new Intent();
            intent.setAction(ACTION_COLLECTION_SELECT);
            intent.putExtra(KEY_COLLECTION_RESULT, isSelected);
            // `LocalBroadcastManager` delivers only to receivers registered with the same manager
            // in this process, using the application context from `AppContextHolder`.
            LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
        }
    }
}
