/*
 * Holds shared constants for the TNode message UI: event names, JSON keys for action payloads and
 * component state, and internal event identifiers, one of which NodeConversationModule posts on
 * the event bus after it changes a conversation's remind setting.
 */
package com.taobao.message.ui.tnode.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class Constant {
    public static transient volatile IpChange $ipChange;
    public static final String ON_DATA_REFRESH="ondatarefresh";
    public static final String ON_CLICK="onclick";
    public static final String ON_LONGCLICK="onlongclick";
    public static final String ON_PAGE_RESULT="onpageresult";

    public static final int TYPE_NORMAL=1;
    public static final int TYPE_OPERATION=2;

    /**
     * Keys read from or written to action payload JSON objects.
     */
    public static final String ACTIONTYPE="actionType";
    public static final String ACTIONURL="actionUrl";
    public static final String PARAM="param";

    public static final String DATA="data";

    public static final String EVENTTYPE="eventType";
    public static final String COMPONENTIDENTITY="componentIdentity";
    public static final String CHECKBOX = "checkbox";
    public static final String CHECKED = "checked";
    public static final String HEIGHT = "height";
    public static final String HEIGHT_CHANGE = "heightChange";

    public static final String TNODE_EVENT_TITLE_CHANGE ="tnode_event_title_change" ;
    public static final String TNODE_EVENT_SHOW_HEAD ="tnode_event_show_head" ;
    /**
     * Posted after a confirmed remind change, with an empty second argument and the new remind
     * type Integer as payload.
     */
    public static final String TNODE_EVENT_REMINDTYPE_CHANGE ="tnode_event_remindtype_change" ;
    public static final String TNODE_EVENT_QUIT_GROUP_SUCCESS ="tnode_event_quit_group_sucess";

    public static final String NATIVE_EVENT_NAME ="onnativeEvent";

}
