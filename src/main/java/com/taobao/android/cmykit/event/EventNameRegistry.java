/*
 * Maps event ids from HomeEventIds to event names and hands the whole map to EventBinder through a
 * lazily created singleton. A flag makes register bind the map at most once per instance, so
 * repeated calls do nothing.
 */
package com.taobao.android.cmykit.event;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

import app.core.EventBinder;

public class EventNameRegistry {
    public static transient volatile IpChange $ipChange;
    /**
     * Filled by the static block below before any instance exists; the map is public and mutable,
     * and entries added before register are bound with the rest.
     */
    public static HashMap<Integer, String> eventNames = new HashMap<>();
    /**
     * Set only after bindEvents returns, so if binding throws, the next register call tries again.
     */
    public boolean registered;

    static {
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_COMMENT_INPUT, "commentInput");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_COMMIT_COMMENT, "commitComment");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_COMMIT_LIKE, "ugc_like");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_MY_HOME_FEEDS_CLICK, "doMyHomeFeedsClick");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_MY_HOME_FEEDS_TAG, "doMyHomeFeedsTagClick");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_MY_HOME_FEEDS_PRAISE, "doMyHomeFeedsTagClick");
        eventNames.put(HomeEventIds.EVENT_ID_COMMENT_LONG_PRESS, "commentMore");
    }

    public static EventNameRegistry getInstance() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (EventNameRegistry) ipChange.ipc$dispatch("a.()Lcom/taobao/android/cmykit/event/h;", new Object[0]) : SingletonHolder.getInstance();
    }

    public void register() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else if (!this.registered) {
            EventBinder.bindEvents(eventNames);
            this.registered = true;
        }
    }

    /**
     * Holder idiom: the instance is created when SingletonHolder is first initialized, and class
     * initialization guarantees that happens once.
     */
    public static class SingletonHolder {
        public static transient volatile IpChange $ipChange;
        private static final EventNameRegistry instance = new EventNameRegistry();

        public static EventNameRegistry getInstance() {
            return instance;
        }
    }
}
