/*
 * Integer event codes. The presenter uses the click code for the add button and the long-click
 * code for the remove button.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

public class ListItemEvent {

    public static final int ON_ITEM_CLICK_EVENT = 1;
    public static final int ON_ITEM_LONG_CLICK_EVENT = 2;
    public static final int ON_LIST_MANUAL_REFRESH = 3;

}
