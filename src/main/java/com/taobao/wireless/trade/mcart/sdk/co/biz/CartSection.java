/*
 * Pairs an optional section title with a list of cart groups, both set and read through plain
 * accessors. getTitle never returns null, while getGroups returns whatever list was last set,
 * which may be null.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

public class CartSection {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    private String title;
    private List<CartGroup> groups;

    public String getTitle() {
        IpChange ipChange = $ipChange;
        if (!(ipChange instanceof IpChange)) {
            // A title that was never set, or was set to null, reads as an empty string, so callers
            // can show it directly.
            return this.title == null ? "" : this.title;
        }
        return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
    }

    public void setTitle(String str) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, str});
        } else {
            this.title = str;
        }
    }

    public List<CartGroup> getGroups() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("b.()Ljava/util/List;", new Object[]{this});
        }
        // No null substitution here, unlike getTitle; callers must handle null before iterating.
        return this.groups;
    }

    public void setGroups(List<CartGroup> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
        } else {
            this.groups = list;
        }
    }
}
