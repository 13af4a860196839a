/*
 * One grid cell: either an operation button whose content identifies it, or a normal item that
 * removal matches by id.
 */
package com.taobao.message.groupchat.component.groupjoin.grid;

public class OverviewListItemDataObject {

    public static final int TYPE_OPERATION_ITEM = 1;
    public static final int TYPE_NORMAL_ITEM = 2;

    public int type;
    public String id;
    public boolean isValid = true;
    public String headUrl;
    public String content;
    public String description;

}
