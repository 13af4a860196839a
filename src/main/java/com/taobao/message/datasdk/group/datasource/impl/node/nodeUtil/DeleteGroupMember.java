package com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil;

import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupMemberPODao;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.condition.AndCondition;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

import java.util.ArrayList;
import java.util.List;

/**
 * Removes group members from the local store of one account and channel: the given members of a
 * group, or all of them. Nothing is done when the group or the store is missing.
 */
public class DeleteGroupMember {

    public static boolean deleteGroupMember(String identifier, String type, Target group, List<Target> members) {
        if (group == null || members == null || members.isEmpty()) {
            return false;
        }
        GroupMemberStore store = GlobalContainer.getInstance().get(GroupMemberStore.class, identifier, type);
        if (store == null) {
            return false;
        }
        List<String> userIds = new ArrayList<>();
        for (Target member : members) {
            if (member != null && member.getTargetId() != null) {
                userIds.add(member.getTargetId());
            }
        }
        AndCondition condition = new AndCondition();
        condition.addCondition(new PropertyCondition(GroupMemberPODao.Properties.GroupId, OperatorEnum.EQUAL, group.getTargetId()));
        condition.addCondition(new PropertyCondition(GroupMemberPODao.Properties.UserId, OperatorEnum.IN, userIds));
        return store.deleteByCondition(condition);
    }

    public static boolean deleteGroupAllMember(String identifier, String type, Target group) {
        if (group == null || group.getTargetId() == null) {
            return false;
        }
        GroupMemberStore store = GlobalContainer.getInstance().get(GroupMemberStore.class, identifier, type);
        if (store == null) {
            return false;
        }
        return store.deleteByCondition(new PropertyCondition(GroupMemberPODao.Properties.GroupId, OperatorEnum.EQUAL, group.getTargetId()));
    }
}
