/*
 * Declares event ids in two ranges. The comment and like ids are offsets 1 to 5 from
 * EVENT_ID_DY_COMMON, inherited from DyEventIds. The my-home feed ids are offsets 1 to 4 from a
 * base that EventIdGenerator.nextId() returns when the interface is initialized.
 */
package com.taobao.android.cmykit.event;

import com.taobao.android.bifrost.event.EventIdGenerator;

import app.media.DyEventIds;

public interface HomeEventIds extends DyEventIds {
    /**
     * Computed at run time, so this and every id derived from it are not compile-time constants
     * and cannot serve as switch case labels.
     */
    public static final int MY_HOME_BASIC_EVENT_ID = EventIdGenerator.nextId();
    public static final int EVENT_ID_CLICK_COMMENT_INPUT = (EVENT_ID_DY_COMMON + 1);
    public static final int EVENT_ID_CLICK_COMMIT_COMMENT = (EVENT_ID_DY_COMMON + 2);
    public static final int EVENT_ID_CLICK_COMMIT_LIKE = (EVENT_ID_DY_COMMON + 3);
    public static final int EVENT_ID_COMMENT_LONG_PRESS = (EVENT_ID_DY_COMMON + 4);
    public static final int EVENT_ID_COMMENT_JS_CALLBACK = (EVENT_ID_DY_COMMON + 5);
    public static final int EVENT_ID_CLICK_MY_HOME_FEEDS_CLICK = (MY_HOME_BASIC_EVENT_ID + 1);
    public static final int EVENT_ID_CLICK_MY_HOME_FEEDS_TAG = (MY_HOME_BASIC_EVENT_ID + 2);
    public static final int EVENT_ID_CLICK_MY_HOME_FEEDS_PRAISE = (MY_HOME_BASIC_EVENT_ID + 3);
    public static final int EVENT_ID_UPDATA_COLLECTION = (MY_HOME_BASIC_EVENT_ID + 4);
}
