/*
 * Pairs one GroupFts with the list of GroupMemberFts that matched within that group, as a single
 * search result. Both fields are null until set. Each getter returns the stored reference, so
 * changes made through it reach this object. When the static $ipChange is set, each accessor
 * forwards to ipc$dispatch instead.
 */
package com.taobao.message.search.engine.module;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

/**
 * GroupMemberSearchModelWap.java
 * 包装群及其群成员的搜索结果对象
 */
public class GroupMemberSearchModelWap implements Serializable {

    public transient static volatile IpChange $ipChange;

    private GroupFts groupFts;

    /**
     * Not initialized, unlike GroupFts.linkGroups, so callers must check for null before
     * iterating.
     */
    private List<GroupMemberFts> groupMemberFtsList;

    public GroupFts getGroupFts() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (GroupFts)ipChange.ipc$dispatch("getGroupFts.()Lcom/taobao/message/search/engine/module/GroupFts;", new Object[]{this});
        }

        return groupFts;
    }

    public void setGroupFts(GroupFts groupFts) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupFts.(Lcom/taobao/message/search/engine/module/GroupFts;)V", new Object[]{this, groupFts});
            return;
        }

        this.groupFts = groupFts;
    }

    public List<GroupMemberFts> getGroupMemberFtsList() {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<GroupMemberFts>)ipChange.ipc$dispatch("getGroupMemberFtsList.()Ljava/util/List;", new Object[]{this});
        }

        // Returns the list itself, not a copy.
        return groupMemberFtsList;
    }

    public void setGroupMemberFtsList(
            List<GroupMemberFts> groupMemberFtsList) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setGroupMemberFtsList.(Ljava/util/List;)V", new Object[]{this, groupMemberFtsList});
            return;
        }

        // Nothing checks that the members' groupId matches groupFts; the caller keeps the two
        // consistent.
        this.groupMemberFtsList = groupMemberFtsList;
    }
}
