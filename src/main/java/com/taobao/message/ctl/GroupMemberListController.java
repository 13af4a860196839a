/*
 * Exposes a group member list given at construction as both the default data and the single search
 * section under key "0", with provider type "im_cc". Unlike GroupForwardController, it does not
 * call init, so its data center stays unset until a caller runs init.
 */
package com.taobao.message.ctl;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class GroupMemberListController extends BaseController {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "GroupMemberListController";
    private List<Object> mGroupMemberList;

    public GroupMemberListController(List<Object> list) {
        // Stored by reference; a null list is returned as is by setDefaultData, but putting it
        // into the ConcurrentHashMap in generateDataForSearch throws NullPointerException.
        this.mGroupMemberList = list;
    }

    @Override
    public String getProviderType() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (String) ipChange.ipc$dispatch("getProviderType.()Ljava/lang/String;", new Object[]{this}) : "im_cc";
    }

    @Override
    public List<Object> setDefaultData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (List) ipChange.ipc$dispatch("setDefaultData.()Ljava/util/List;", new Object[]{this}) : this.mGroupMemberList;
    }

    @Override
    public ConcurrentHashMap<String, List<Object>> generateDataForSearch() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ConcurrentHashMap) ipChange.ipc$dispatch("generateDataForSearch.()Ljava/util/concurrent/ConcurrentHashMap;", new Object[]{this});
        }
        // A new map is built on each call, so callers never share a map, though all of them hold
        // the same list.
        ConcurrentHashMap<String, List<Object>> concurrentHashMap = new ConcurrentHashMap<>();
        concurrentHashMap.put("0", this.mGroupMemberList);
        return concurrentHashMap;
    }
}
