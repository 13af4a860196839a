/*
 * Maps between the remote GroupDTO and the local Group model, and builds DTOs for group creation
 * and for partial updates. Member ids go through GroupAccountUtil's "{id}#{type}" format and
 * linked group ids through GroupTargetUtil, so these conversions must stay in step with those
 * helpers.
 */
package com.taobao.message.group_adapter.convert;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.taobao.message.group_adapter.remote_model.GroupDTO;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;
import com.taobao.message.service.inter.group.model.GroupContent;
import com.taobao.message.service.inter.group.model.GroupCreateInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GroupDTOConvert {

  public static Group groupDTOToModel(GroupDTO groupDTO) {
    if (groupDTO == null) {
      return null;
    }
    Group group = new Group();
    group.setGroupType(groupDTO.getType());
    group.setBizType(groupDTO.getBizType());

    GroupContent groupContent = new GroupContent();
    groupContent.setIntroduction(groupDTO.getSummary());
    groupContent.setNotice(groupDTO.getNotice());
    groupContent.setTitle(groupDTO.getName());

    group.setContent(groupContent);

    // The owner is cleared rather than filled; an owner id sent in ampExt reaches the model only
    // through extInfo.
    group.setOwner(null);

    //群成员 set
    List<Target> members = GroupAccountUtil.accountIdListToTargetList(groupDTO.getAccountIds());
    // Both helpers return an empty list for missing input, so no members leaves the Group's member
    // field untouched instead of setting an empty list.
    if (members != null && !members.isEmpty()) {
      group.setMembers(members);
    }
    //关联群 set
    List<Target> relationGroups = GroupTargetUtil
        .groupIdListToGroupTargetList(groupDTO.getLinkGroups());
    if (relationGroups != null && !relationGroups.isEmpty()) {
      group.setLinkGroups(relationGroups);
    }

    group.setTargetId(groupDTO.getEntityId());
    group.setDisplayName(groupDTO.getName());
    group.setAvatarURL(groupDTO.getHeadPic());

    //meta  set
    group.setModifyTime(groupDTO.getModifyTime());

    group.setServerTime(groupDTO.getCreateTime());
    group.setDeleted(groupDTO.getDeleted());
    // Every converted group gets account type "-1", the same value GroupMemberDTOConvert uses for
    // a member's group target.
    group.setAccountType("-1");

    Map<String, String> extInfo = new HashMap<String, String>();
    if (groupDTO.getBizExt() != null) {
      extInfo.putAll(groupDTO.getBizExt());
    }
    if (groupDTO.getAmpExt() != null) {
      // ampExt is merged after bizExt, so on a shared key the ampExt value wins; extInfo stays
      // unset when both maps are null or empty.
      extInfo.putAll(groupDTO.getAmpExt());
    }
    if (!extInfo.isEmpty()) {
      group.setExtInfo(extInfo);
    }
    return group;
  }

  public static List<Group> groupDTOListToModelList(List<GroupDTO> groupDTOList) {
    if (groupDTOList == null || groupDTOList.size() == 0) {
      return new ArrayList<>();
    }
    List<Group> groupList = new ArrayList<Group>();
    for (GroupDTO groupDTO : groupDTOList) {
      // A null DTO in the list becomes a null entry, since groupDTOToModel returns null for it.
      groupList.add(groupDTOToModel(groupDTO));
    }
    return groupList;
  }

  public static GroupDTO groupCreateInfoToGroupDTO(GroupCreateInfo createInfo) {
    if (createInfo == null) {
      return null;
    }
    GroupDTO groupDTO = new GroupDTO();
    groupDTO.setType(createInfo.getGroupType());
    // Namespace is fixed to 0 for every created group; only type, bizType, name and members are
    // copied, with members encoded as "{id}#{type}" strings.
    groupDTO.setNamespace(0);
    groupDTO.setBizType(createInfo.getBizType());
    groupDTO.setAccountIds(GroupAccountUtil.targetListToAccountIdList(createInfo.getMembers()));
    groupDTO.setName(createInfo.getName());
    return groupDTO;
  }

  /**
   * @param groupId       group target
   * @param updateParams  name:summary:notice:type:headPic:modifyTime:bizType:linkGroups:isDeleted
   *                      is_public:owner_id (into ampExt)
   * @return GroupDTO
   */
  public static GroupDTO updateParamsToGroupDTO(Target groupId,
      Map<String, String> updateParams) {
    GroupDTO dto = new GroupDTO();

    // groupId must not be null; only its target id is taken.
    dto.setEntityId(groupId.getTargetId());
    if (updateParams != null) {
      dto.setName(updateParams.get("name"));
      dto.setSummary(updateParams.get("summary"));
      dto.setNotice(updateParams.get("notice"));
      dto.setType(updateParams.get("type"));
      dto.setHeadPic(updateParams.get("headPic"));
      if (updateParams.get("modifyTime") != null) {
        // modifyTime must be a decimal number string, otherwise Long.valueOf throws
        // NumberFormatException.
        dto.setModifyTime(Long.valueOf(updateParams.get("modifyTime")));
      }
      dto.setBizType(updateParams.get("bizType"));
      dto.setLinkGroups(JSON.parseObject(updateParams.get("linkGroups"),
          new TypeReference<List<String>>() {
          }));
      if (updateParams.get("isDeleted") != null) {
        // Boolean.valueOf gives true only for "true" in any letter case, so any other present
        // value marks the group as not deleted.
        dto.setDeleted(Boolean.valueOf(updateParams.get("isDeleted")));
      }
      Map<String, String> ampExt = new HashMap<String, String>();
      if (updateParams.get("is_public") != null) {
        ampExt.put("is_public",
            updateParams.get("is_public"));
      }
      if (updateParams.get("owner_id") != null) {
        ampExt.put("owner_id", updateParams.get("owner_id"));
      }
      // When updateParams is non-null, ampExt is always set, as an empty map if neither key is
      // present.
      dto.setAmpExt(ampExt);
    }

    return dto;
  }
}
