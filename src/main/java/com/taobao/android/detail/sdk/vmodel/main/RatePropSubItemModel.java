/*
 * Holds display state for one rating-property sub-item, pairing a RateNode.PropRate with optional
 * media and view flags; only the index accessors consult the $ipChange hook, while other fields
 * are plain public data.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.RateNode;

public class RatePropSubItemModel implements SubItemModel {
    // hot-patch hook: when set, calls are dispatched to the patch
    public static transient volatile IpChange $ipChange;
    public int index;
    public String name;
    public String subtitle;
    /**
     * New items start enabled, collapsed and not highlighted.
     */
    public boolean enabled = true;
    public boolean expanded = false;
    public boolean highlighted = false;
    public MultiMediaModel media;
    public RateNode.PropRate propRate;

    @Override
    public int getIndex() {
        IpChange change = $ipChange;
        return change != null ? ((Number) change.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue() : index;
    }

    @Override
    public void setIndex(int index) {
        IpChange change = $ipChange;
        if (change != null) {
            // With a patch installed, this method does not assign the field; it passes the boxed
            // value to the dispatch call.
            change.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
        } else {
            this.index = index;
        }
    }
}
