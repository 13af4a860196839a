/*
 * Keeps a fixed table from home event ids to handler names and hands it to EventBinder once per
 * instance; the table is filled in the static initializer, and the shared instance comes from a
 * holder class, so it is built on the first getInstance call.
 */
package com.taobao.android.cmykit.event;

import java.util.HashMap;

import app.media.EventBinder;

/**
 * 事件路由表
 */

public class EventRouter {

    public static HashMap<Integer, String> eventNames;

    public static class SingletonHolder {// 内部类
        private final static EventRouter instance = new EventRouter();

        public static EventRouter getInstance() {
            return instance;
        }
    }

    public static EventRouter getInstance() {
        return EventRouter.SingletonHolder.getInstance();
    }

    static {
        eventNames = new HashMap();
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_COMMENT_INPUT, "commentInput");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_COMMIT_COMMENT, "commitComment");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_MY_HOME_FEEDS_CLICK, "doMyHomeFeedsClick");
        eventNames.put(HomeEventIds.EVENT_ID_CLICK_MY_HOME_FEEDS_TAG, "doMyHomeFeedsTagClick");
        eventNames.put(HomeEventIds.EVENT_ID_COMMENT_LONG_PRESS, "commentMore");
    }

    public boolean initialized;

    /**
     * Only the first call passes the table to EventBinder; later calls return at once.
     */
    public void registerEvents() {
        if (!initialized) {
            EventBinder.registerEvents(eventNames);

            initialized = true;
        }
    }

}
