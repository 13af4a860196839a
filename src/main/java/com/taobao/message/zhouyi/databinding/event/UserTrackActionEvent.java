/*
 * Extends Event with an item data object that is set once in the constructor and returned by
 * getItemData. That getter returns the ipc$dispatch result instead when the static $ipChange field
 * is set. There is no constructor without a position, so callers must always supply one.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class UserTrackActionEvent extends Event {
    public static transient volatile IpChange $ipChange;
    private Object itemData;

    public UserTrackActionEvent(View source, String event, String xPath, int position, Object itemData) {
        super(source, event, xPath, position);
        this.itemData = itemData;
    }

    public Object getItemData()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            return ipChange.ipc$dispatch("getItemData.()Ljava/lang/Object;",new Object[]{this});
        }
        return this.itemData;
    }
}
