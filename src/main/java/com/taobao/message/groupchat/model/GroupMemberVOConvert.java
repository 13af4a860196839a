/*
 * Builds GroupMemberVO objects from SDK GroupMember models, either singly or for a whole list, by
 * copying fields one to one. Two fields are derived rather than copied straight across: nickName
 * falls back to the display name, and ampTag is lifted out of the ext info map.
 */
package com.taobao.message.groupchat.model;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.messagesdkwrapper.messagesdk.group.model.GroupMember;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 邀请人之列表数据数据转换
 *
 */

public class GroupMemberVOConvert {
    /**
     * When this is non-null, both methods forward their arguments to ipc$dispatch and return its
     * result instead of converting.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Returns null for a null member. Fields the member does not set keep the defaults of a new
     * GroupMemberVO.
     */
    public static GroupMemberVO modelToVO(GroupMember member) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (GroupMemberVO) ipChange.ipc$dispatch("modelToVO.(Lcom/taobao/messagesdkwrapper/messagesdk/group/model/GroupMember;)Lcom/taobao/message/groupchat/model/GroupMemberVO;", new Object[]{member});
        } else if (member == null) {
            return null;
        } else {
            GroupMemberVO memberVO = new GroupMemberVO();
            memberVO.group = member.getGroup();
            memberVO.nickName = member.getNickName();
            // TextUtils.isEmpty treats both null and "" as empty. For example, a member with
            // nickName "" and displayName "Bob" gets nickName "Bob"; if both are empty, the
            // display name value is what is kept.
            if (TextUtils.isEmpty(member.getNickName())) {
                //如果返回nickName空，用displayName代替
                memberVO.nickName = member.getDisplayName();
            }
            memberVO.groupRole = member.getGroupRole();
            memberVO.checkInType = member.getCheckInType();
            memberVO.isInGroup = member.getIsInGroup();
            memberVO.targetId = member.getTargetId();
            memberVO.accountType = member.getAccountType();
            memberVO.avatarURL = member.getAvatarURL();
            memberVO.modifyTime = member.getModifyTime();
            memberVO.serverTime = member.getServerTime();
            memberVO.extInfo = (Map) member.getExtInfo();
            // ampTag stays null when there is no ext info or the map has no "amp_tag" key.
            if (member.getExtInfo() != null) {
                memberVO.ampTag = (String) member.getExtInfo().get("amp_tag");
            }

            return memberVO;
        }
    }

    /**
     * A null list gives null, and an empty list gives an empty list. Order and size are kept, and
     * a null element becomes a null entry, e.g. [m1, null] gives [vo1, null].
     */
    public static List<GroupMemberVO> modelListToVOList(List<GroupMember> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List) ipChange.ipc$dispatch("modelListToVOList.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        } else if (list == null) {
            return null;
        } else {
            List<GroupMemberVO> voList = new ArrayList<>();

            for (GroupMember member : list) {
                voList.add(modelToVO(member));
            }

            return voList;
        }
    }
}
