/*
 * Holds one rating entry for display: label and detail text, a RateNode.PropRate, an optional
 * media model, three UI flags and its list position. An entry starts visible, unselected and
 * collapsed, and index access is forwarded to $ipChange whenever one is set.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.RateNode;

public class RateSubItemModel implements SubItemModel {
    public static transient volatile IpChange $ipChange;

    public String label;
    public String detail;

    public RateNode.PropRate propRate;

    public MultiMediaModel media;

    public boolean visible = true;
    public boolean selected = false;
    public boolean expanded = false;

    public int index;

    @Override
    public int getIndex() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return index;
    }

    @Override
    public void setIndex(int index) {
        IpChange change = $ipChange;
        // The new index is boxed into the argument array, and the return keeps the field from also
        // being written.
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setIndex.(I)V", new Object[]{this, new Integer(index)});
            return;
        }
        this.index = index;
    }

}
