package com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil;

import com.taobao.message.datasdk.group.datasource.store.GroupStore;
import com.taobao.message.datasdk.orm.condition.PropertyCondition;
import com.taobao.message.datasdk.orm.dao.GroupPODao;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.condition.OperatorEnum;

/**
 * Removes a group from the local store of one account and channel. Nothing is done when the group
 * or the store is missing.
 */
public class DeleteGroup {

    public static boolean deleteGroup(String identifier, String type, Target group) {
        if (group == null || group.getTargetId() == null) {
            return false;
        }
        GroupStore groupStore = GlobalContainer.getInstance().get(GroupStore.class, identifier, type);
        if (groupStore == null) {
            return false;
        }
        return groupStore.deleteByCondition(new PropertyCondition(GroupPODao.Properties.GroupId, OperatorEnum.EQUAL, group.getTargetId()));
    }
}
