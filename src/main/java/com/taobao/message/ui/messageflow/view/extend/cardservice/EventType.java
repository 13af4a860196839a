/*
 * Names the card lifecycle and gesture events sent to weex. MsgCardServiceImpl puts one in each
 * payload's eventType and appends it to the card key to form the callback key.
 */
package com.taobao.message.ui.messageflow.view.extend.cardservice;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * Event types sent from a card to weex.
 */
public class EventType {

    public static transient volatile IpChange $ipChange;

    public final static String ON_CREATE_EVENT="on_create_event";

    public final static String ON_DESTROY_EVENT="on_destroy_event";

    public final static String ON_APPEAR_EVENT="on_appear_event";

    public final static String ON_DISAPPEAR_EVENT="on_disappear_event";

    public final static String ON_CLICK_EVENT="on_click_event";

    public final static String ON_LONG_CLICK_EVENT="on_long_click_event";
}
