/*
 * Turns SDK Group objects into GroupVO instances, singly or as a list. modelToVO copies each Group
 * getter result into the matching public field and takes ampTag from the ext map.
 * modelListToVOList calls modelToVO for each element. Both methods are static and hand the call to
 * $ipChange when it is set.
 */
package com.taobao.message.groupchat.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.group.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 实体converter
  **/
public class GroupVOConvert {

    public static transient volatile IpChange $ipChange;
    public static GroupVO modelToVO(Group group)
    {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            // Static method, so the argument array holds only group, with no instance.
            return ((GroupVO)(change.ipc$dispatch("modelToVO.(Lcom/taobao/messagesdkwrapper/messagesdk/group/model/Group;)Lcom/taobao/message/groupchat/model/GroupVO;", new Object[]{group})));
        }
        if(group == null){
            return null;
        }
        GroupVO groupVO = new GroupVO();
        groupVO.groupType = group.getGroupType();
        groupVO.bizType = group.getBizType();
        groupVO.content = group.getContent();
        groupVO.owner = group.getOwner();
        groupVO.members = group.getMembers();
        groupVO.linkGroups = group.getLinkGroups();
        groupVO.isDeleted = group.getIsDeleted();
        groupVO.targetId = group.getTargetId();
        groupVO.displayName = group.getDisplayName();
        groupVO.avatarURL = group.getAvatarURL();
        groupVO.modifyTime = group.getModifyTime();
        groupVO.serverTime = group.getServerTime();
        groupVO.extInfo = group.getExtInfo();
        // ampTag is taken from the amp_tag entry and stays null when that entry is absent; the
        // check avoids a NullPointerException when the Group has no ext map.
        if(null != group.getExtInfo())
            groupVO.ampTag = group.getExtInfo().get("amp_tag");
        return groupVO;
    }

    public static List<GroupVO> modelListToVOList(List<Group> groups)
    {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange){
            return ((List)(change.ipc$dispatch("modelListToVOList.(Ljava/util/List;)Ljava/util/List;", new Object[]{groups})));
        }
        // Null and empty input both yield a new empty list, never null.
        if(groups == null || groups.size() == 0){
            return new ArrayList<>();
        }
        List<GroupVO> groupVOS = new ArrayList<>();
        for(Group group : groups){
            // A null element makes modelToVO return null, so the output keeps the input's size and
            // order: for example, [g1, null] gives [vo1, null].
            groupVOS.add(GroupVOConvert.modelToVO(group));
        }
        return groupVOS;
    }
}
