package com.taobao.message.datasdk.group.datasource.store.dao_wrap;

import android.text.TextUtils;

import com.taobao.message.datasdk.orm.model.GroupPO;

import java.util.List;

/**
 * Whether groups may be written: the group table's NOT NULL column that a group brings, groupId,
 * must be filled (columnType is the store's own, which GroupPODaoWrap stamps on each group after
 * this check).
 */
public class GroupValidCheck {

    public static boolean isValid(GroupPO groupPO) {
        return groupPO != null && !TextUtils.isEmpty(groupPO.getGroupId());
    }

    /** A list is valid when it holds at least one group and every group in it is valid. */
    public static boolean isListValid(List<GroupPO> groupPOList) {
        if (groupPOList == null || groupPOList.isEmpty()) {
            return false;
        }
        for (GroupPO groupPO : groupPOList) {
            if (!isValid(groupPO)) {
                return false;
            }
        }
        return true;
    }
}
