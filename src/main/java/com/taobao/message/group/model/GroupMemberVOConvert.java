/*
 * Turns service-layer GroupMember models into GroupMemberVO objects, one at a time or a whole
 * list. The list form calls the single form for each element in order.
 */
package com.taobao.message.group.model;

import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

public class GroupMemberVOConvert {

    public static GroupMemberVO modelToVO(GroupMember model) {
        // A null model gives a null result rather than an empty object.
        if (model == null) return null;
        GroupMemberVO vo = new GroupMemberVO();
        vo.group = model.getGroup();
        vo.nickName = model.getNickName();
        vo.groupRole = model.getGroupRole();
        vo.checkInType = model.getCheckInType();
        vo.isInGroup = model.getInGroup();
        vo.targetId = model.getTargetId();
        vo.accountType = model.getAccountType();
        vo.avatarURL = model.getAvatarURL();
        vo.modifyTime = model.getModifyTime();
        vo.serverTime = model.getServerTime();
        vo.extInfo = model.getExtInfo();
        // When the model has no ext map, ampTag stays null; the same happens when the map lacks
        // the "amp_tag" key.
        if(model.getExtInfo() != null){
            vo.ampTag = model.getExtInfo().get("amp_tag");
        }
        return vo;

    }

    public static List<GroupMemberVO> modelListToVOList(List<GroupMember> model) {
        // Returns null for a null list, whereas GroupVOConvert returns an empty list in that case.
        if (model == null) return null;
        List dataSource = new ArrayList<GroupMemberVO>();
        for (GroupMember groupVO : model) {
            // Null elements are not skipped: modelToVO turns each one into a null entry, so the
            // output has the same size and order as the input.
            dataSource.add(modelToVO(groupVO));
        }
        return dataSource;
    }
}
