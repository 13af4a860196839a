/*
 * Defines event ids as consecutive offsets from one base drawn from EventIdGenerator at
 * initialization, e.g. base 10 gives OPENURL 11 and DATA_LOAD_FINISH 16.
 */
package com.taobao.android.bifrost.event;

public interface EventIds {

    int EVENT_ID_BASE_BASIC = EventIdGenerator.nextId();
    int EVENT_ID_OPENURL = EVENT_ID_BASE_BASIC + 1;
    int EVENT_ID_LIST_REFRESH = EVENT_ID_BASE_BASIC + 2;
    int EVENT_ID_LIST_LOADMORE = EVENT_ID_BASE_BASIC + 3;
    int EVENT_ID_LIST_TEMPLATE_LOADED = EVENT_ID_BASE_BASIC + 4;
    int EVENT_ID_ITEM_VIEW_STATE = EVENT_ID_BASE_BASIC + 5;
    int EVENT_ID_DATA_LOAD_FINISH = EVENT_ID_BASE_BASIC + 6;

}
