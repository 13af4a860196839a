/*
 * Maps between the remote GroupUserDTO and the local GroupMember model, and builds GroupUserDTOs
 * for adding members and for updating one member. Account ids use GroupAccountUtil's "{id}#{type}"
 * format in both directions, while the group entity id is carried as a plain target id.
 */
package com.taobao.message.group_adapter.convert;

import com.taobao.message.group_adapter.remote_model.GroupUserDTO;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupMemberDTOConvert {

  public static GroupMember groupUserDTOToModel(GroupUserDTO groupUserDTO) {
    if (groupUserDTO == null) {
      return null;
    }
    GroupMember groupMember = new GroupMember();
    // The group target gets type "-1" and the entity id as its id, matching the account type
    // GroupDTOConvert gives every Group.
    groupMember.setGroup(Target.obtain("-1", groupUserDTO.getGroupEntityId()));
    groupMember.setNickName(groupUserDTO.getGroupUserName());
    // The server's single user name fills both nickname and display name.
    groupMember.setDisplayName(groupUserDTO.getGroupUserName());
    groupMember.setGroupRole(groupUserDTO.getIdentity());
    groupMember.setCheckInType(groupUserDTO.getCheckInType());
    groupMember.setInGroup(groupUserDTO.getInGroup());
    if (groupUserDTO.getAccountId() != null) {
      // For example "5#3" sets target id "5" and account type "3".
      Target target = GroupAccountUtil.accountIdToTarget(groupUserDTO.getAccountId());
      // an empty account id yields no target
      if (target != null) {
        groupMember.setTargetId(target.getTargetId());
        groupMember.setAccountType(target.getTargetType());
      }
    }
    groupMember.setAvatarURL(groupUserDTO.getHeadUrl());
    groupMember.setModifyTime(groupUserDTO.getModifyTime());
    groupMember.setServerTime(groupUserDTO.getCreateTime());


    Map<String, String> extInfo = new HashMap<String, String>();
    if (groupUserDTO.getBizExt() != null) {
      extInfo.putAll(groupUserDTO.getBizExt());
    }
    if (groupUserDTO.getAmpExt() != null) {
      // ampExt is merged last, so it overrides bizExt on a shared key; extInfo stays unset when
      // both maps are null or empty.
      extInfo.putAll(groupUserDTO.getAmpExt());
    }
    if (!extInfo.isEmpty()) {
      groupMember.setExtInfo(extInfo);
    }

    return groupMember;
  }

  public static List<GroupMember> groupUserDTOListToModelList(List<GroupUserDTO> groupUserDTOList) {
    if (groupUserDTOList == null || groupUserDTOList.size() == 0) {
      return new ArrayList<>();
    }
    List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
    for (GroupUserDTO groupUserDTO : groupUserDTOList) {
      // A null DTO in the list becomes a null entry.
      groupMemberList.add(groupUserDTOToModel(groupUserDTO));
    }
    return groupMemberList;
  }

  public static List<GroupUserDTO> targetListToGroupUserDTOList(List<Target> targetList,
      Target groupId,
      Map<String, String> keyMap) {
    if (targetList == null || targetList.size() == 0) {
      return new ArrayList<>();
    }
    List<GroupUserDTO> groupUserDTOList = new ArrayList<GroupUserDTO>();
    for (Target target : targetList) {
      GroupUserDTO dto = new GroupUserDTO();
      dto.setGroupEntityId(groupId.getTargetId());
      dto.setAccountId(GroupAccountUtil.targetToAccountId(target));
      // Each new member DTO carries only the group id, the account id and identity "0".
      dto.setIdentity("0");
      groupUserDTOList.add(dto);
    }
    return groupUserDTOList;
  }

  public static GroupUserDTO updateParamsToGroupUserDTO(Target groupId, Target account,
      Map<String, String> updateParams) {
    // groupId and account must be non-null; without updateParams only these two ids are set, and a
    // key missing from the map sets its field to null. The "displayName" key fills the group user
    // name.
    GroupUserDTO dto = new GroupUserDTO();
    dto.setGroupEntityId(groupId.getTargetId());
    dto.setAccountId(GroupAccountUtil.targetToAccountId(account));
    if (updateParams != null) {
      dto.setIdentity(updateParams.get("identity"));
      dto.setHeadUrl(updateParams.get("headUrl"));
      dto.setGroupUserName(updateParams.get("displayName"));
    }
    return dto;
  }
}
