/*
 * Holds a cart category's code, display name and sort order, all fixed at construction, with
 * getters for the name and the sort order.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.android.alibaba.ip.runtime.IpChange;

public class CartCategory {

    // Hot-patch hook: when set, every method call is routed through it.
    public static transient volatile IpChange $ipChange;

    private String code;
    private String name;
    private int sortOrder;

    /**
     * Stores the values as given without null checks; no method of this class returns the code.
     */
    public CartCategory(String str, String str2, int i) {
        this.code = str;
        this.name = str2;
        this.sortOrder = i;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }

    public int getSortOrder() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.()I", new Object[]{this})).intValue();
        }
        return this.sortOrder;
    }
}
