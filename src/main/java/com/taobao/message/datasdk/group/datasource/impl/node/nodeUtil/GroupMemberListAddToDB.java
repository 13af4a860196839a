package com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil;

import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;

import java.util.List;

/**
 * Writes group members to the local store of one account and channel. Nothing is written when the
 * list is empty or the account has no data service.
 */
public class GroupMemberListAddToDB {

    public static void addGroupMemberListToDB(String identifier, String dataSource, List<GroupMember> members) {
        if (members == null || members.isEmpty()) {
            return;
        }
        IDataSDKServiceFacade service = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, dataSource);
        if (service == null || service.getGroupMemberService() == null) {
            return;
        }
        service.getGroupMemberService().saveGroupMembersToLocal(members);
    }
}
