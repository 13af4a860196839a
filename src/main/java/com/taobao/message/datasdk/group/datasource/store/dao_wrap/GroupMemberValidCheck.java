package com.taobao.message.datasdk.group.datasource.store.dao_wrap;

import android.text.TextUtils;

import com.taobao.message.datasdk.orm.model.GroupMemberPO;

import java.util.List;

/**
 * Whether group members may be written: the member table's NOT NULL columns that a member brings,
 * groupId, userId and accountType, must be filled (columnType is the store's own, which
 * GroupMemberPODaoWrap stamps on each member after this check).
 */
public class GroupMemberValidCheck {

    public static boolean isValid(GroupMemberPO member) {
        return member != null && !TextUtils.isEmpty(member.getGroupId())
                && !TextUtils.isEmpty(member.getUserId()) && !TextUtils.isEmpty(member.getAccountType());
    }

    /** A list is valid when it holds at least one member and every member in it is valid. */
    public static boolean isListValid(List<GroupMemberPO> memberList) {
        if (memberList == null || memberList.isEmpty()) {
            return false;
        }
        for (GroupMemberPO member : memberList) {
            if (!isValid(member)) {
                return false;
            }
        }
        return true;
    }
}
