/*
 * Turns service-layer Group models into GroupVO objects, one at a time or a whole list. It copies
 * the fields one by one and takes ampTag from the "amp_tag" ext entry.
 */
package com.taobao.message.group.model;

import com.taobao.message.service.inter.group.model.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupVOConvert {

    public static GroupVO modelToVO(Group model) {
        // A null model gives a null result.
        if (model == null) return null;
        GroupVO vo = new GroupVO();
        vo.groupType = model.getGroupType();
        vo.bizType = model.getBizType();

        vo.content = model.getContent();
        vo.owner = model.getOwner();
        vo.members = model.getMembers();
        vo.linkGroups = model.getLinkGroups();

        vo.isDeleted = model.getDeleted();
        vo.targetId = model.getTargetId();
        vo.displayName = model.getDisplayName();
        vo.avatarURL = model.getAvatarURL();

        vo.modifyTime = model.getModifyTime();
        vo.serverTime = model.getServerTime();
        vo.extInfo = model.getExtInfo();
        // Without an ext map, ampTag stays null.
        if (model.getExtInfo() != null) {
            vo.ampTag = model.getExtInfo().get("amp_tag");
        }
        return vo;
    }

    public static List<GroupVO> modelListToVOList(List<Group> model) {
        // A null or empty input both yield a new empty list, so callers can iterate without a null
        // check.
        if (model == null || model.size() == 0) return new ArrayList<>();
        List dataSource = new ArrayList<GroupVO>();
        for (Group groupVO : model) {
            // Null elements come out as null entries, keeping the output the same size and order
            // as the input.
            dataSource.add(modelToVO(groupVO));
        }
        return dataSource;
    }
}
