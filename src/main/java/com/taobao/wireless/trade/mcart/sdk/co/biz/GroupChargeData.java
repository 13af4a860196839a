package com.taobao.wireless.trade.mcart.sdk.co.biz;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * The checked items split by settlement group (the charge bar's param to the group charge panel):
 * group id to its items, in the order the items come.
 */
public class GroupChargeData {

    private final LinkedHashMap<String, List<CartItem>> groups = new LinkedHashMap<String, List<CartItem>>();

    public void add(String groupId, CartItem item) {
        List<CartItem> items = groups.get(groupId);
        if (items == null) {
            items = new ArrayList<CartItem>();
            groups.put(groupId, items);
        }
        items.add(item);
    }

    public LinkedHashMap<String, List<CartItem>> getGroups() {
        return groups;
    }
}
