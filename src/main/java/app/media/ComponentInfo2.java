/*
 * Per-item event data: the component, its index, the bus name that gets its events, and the
 * business type used in click reports.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.bifrost.data.model.node.DataNode;

public class ComponentInfo2 {

    public DataNode.ComponentItem item;

    public int index;

    public String target;

    public String bizType;

    public ComponentInfo2(DataNode.ComponentItem componentItem, int index, String target,String bizType){
        this.item = componentItem;
        this.index = index;
        this.target = target;
        // Null or empty bizType becomes "BIFROST_NORMAL".
        this.bizType = TextUtils.isEmpty(bizType)?"BIFROST_NORMAL":bizType;
    }
}
