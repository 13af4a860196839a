/*
 * Mutable holder for one grid cell, typed as an operation button or a normal item; isValid starts
 * true.
 */
package com.taobao.message.ui.widget.grid;

public class OverviewListItemDataObject {
    public static final int TYPE_OPERATION_ITEM = 1;
    public static final int TYPE_NORMAL_ITEM = 2;

    public int type;
    public String headUrl;
    public String description;
    public String id;
    public String content;
    public boolean isValid = true;
}
