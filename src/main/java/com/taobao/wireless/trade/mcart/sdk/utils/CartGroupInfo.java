package com.taobao.wireless.trade.mcart.sdk.utils;

import java.util.Collection;

/**
 * The settlement groups the checked items fall in: the charge bar sends items of one group
 * straight to settlement and hands items of several groups to the group charge panel.
 */
public class CartGroupInfo {

    private final int groupCount;

    public CartGroupInfo(Collection<String> groupIds) {
        this.groupCount = groupIds != null ? groupIds.size() : 0;
    }

    public boolean isSameGroup() {
        return groupCount <= 1;
    }
}
