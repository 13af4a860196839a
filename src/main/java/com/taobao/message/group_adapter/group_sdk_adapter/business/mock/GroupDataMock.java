/*
 * Builds placeholder Group and GroupMember objects from Target ids, stamped with the current time
 * as both modify and server time. A group comes back marked deleted with an empty member list, and
 * a member comes back marked not in the group. mockGroupList maps each target through mockGroup,
 * keeping their order. When $ipChange is set, each method returns its result instead of building
 * anything.
 */
package com.taobao.message.group_adapter.group_sdk_adapter.business.mock;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupDataMock {
    public static transient volatile IpChange $ipChange;

   /**
    * targetId must not be null; only its target id is copied into the group.
    */
   public static Group mockGroup(Target targetId){

        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                Group group = (Group) ipChange.ipc$dispatch("mockGroup.(Lcom/taobao/message/service/inter/Target;)Lcom/taobao/message/service/inter/group/model/Group;", new Object[]{targetId});

                return group;
            }
        }
        Group group = new Group();
        group.setTargetId(targetId.getTargetId());
        group.setMembers(new ArrayList<>());
        group.setDeleted(true);
        group.setModifyTime(System.currentTimeMillis());
        // Modify and server time are two separate clock reads, so they can differ by a
        // millisecond.
        group.setServerTime(System.currentTimeMillis());
        return group;
    }

    public static List<Group> mockGroupList (List<Target> targets){
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                List<Group> groupList = (List<Group>) ipChange.ipc$dispatch("mockGroupList.(Ljava/util/List;)Ljava/util/List;", new Object[]{targets});
                return groupList;
            }
        }

        // A null or empty list gives a new empty list, never null; for example, two targets give
        // two deleted groups in the same order.
        if(null != targets && !targets.isEmpty()){
            List<Group> groups = new ArrayList<>();
            for (Target target:targets) {
                groups.add(mockGroup(target));
            }
            return groups;
        }else {
            return new ArrayList<Group>();
        }
    }

    public static GroupMember mockGroupMember(Target memberId,Target groupId){
        {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                GroupMember groupMember = (GroupMember) ipChange.ipc$dispatch("mockGroupMember.(Lcom/taobao/message/service/inter/Target;Lcom/taobao/message/service/inter/Target;)Lcom/taobao/message/service/inter/group/model/GroupMember;", new Object[]{memberId, groupId});

                return groupMember;
            }
        }
        GroupMember groupMember = new GroupMember();
        // The group reference is built by Target.obtain from "-1" and the group's target id; the
        // type of groupId is not read.
        groupMember.setGroup(Target.obtain("-1",groupId.getTargetId()));
        groupMember.setTargetId(memberId.getTargetId());
        // The member's target type is reused as its account type.
        groupMember.setAccountType(memberId.getTargetType());
        // Like mockGroup's deleted flag, this marks the placeholder as absent, not as a live
        // member.
        groupMember.setInGroup(false);
        groupMember.setModifyTime(System.currentTimeMillis());
        groupMember.setServerTime(System.currentTimeMillis());
        return groupMember;
    }
}
