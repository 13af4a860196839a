/*
 * Extends Event with an optional item data object attached to a click on a source view.
 * getItemData returns that object unless the static $ipChange field is set.
 */
package com.taobao.message.zhouyi.databinding.event;

import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

public class ClickEvent extends Event {
    public static transient volatile IpChange $ipChange;
    private Object itemData;

    public ClickEvent(View source, String event, String xPath, int position, Object itemData) {
        super(source, event, xPath, position);
        this.itemData = itemData;
    }

    /**
     * Form with no position: the position is fixed at 0 and itemData stays null.
     */
    public ClickEvent(View source, String event, String xPath) {
        super(source, event, xPath, 0);
    }

    public Object getItemData()   {
        IpChange ipChange = $ipChange;
        if (ipChange!= null && ipChange instanceof IpChange){
            // The dispatched value is returned without a cast because the getter's return type is
            // already Object.
            return ipChange.ipc$dispatch("getItemData.()Ljava/lang/Object;",new Object[]{this});
        }
        return this.itemData;
    }
}
