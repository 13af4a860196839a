/*
 * Converts groups between the stored GroupPO form and the Group model, one at a time or as lists.
 * Reading a PO rebuilds the owner Target from the stored owner id and sets the account type to
 * "-1". Writing a PO keeps only the owner's target id and adds pinyin forms of displayName. Both
 * list methods return a new empty list for null or empty input, and both convert each element with
 * the matching single-item method.
 */
package com.taobao.message.datasdk.group.datasource.convert;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.Group;

import java.util.ArrayList;
import java.util.List;

/**
 * GroupPOConvert
 *
 */
public class GroupPOConvert {
    /**
     * When this is non-null, every static method here passes its arguments to ipc$dispatch and
     * returns that result instead of converting.
     */
    public static transient volatile IpChange $ipChange;

    public static Group pOToModel(GroupPO po){
        IpChange change = $ipChange;
        if(change != null){
            return (Group) change.ipc$dispatch("pOToModel.(Lcom/taobao/message/datasdk/orm/model/GroupPO;)Lcom/taobao/message/service/inter/group/model/Group;", new Object[]{po});
        }
        if(po==null){
            return null;
        }
        Group group = new Group();
        group.setGroupType(po.getGroupType());
        group.setBizType(po.getBizType());
        group.setContent(po.getContent());
        // The owner comes from the single-argument Target.obtain, given only the stored owner id,
        // because no owner account type is stored.
        group.setOwner(Target.obtain(po.getOwnerId()));
        group.setMembers(po.getMembers());
        group.setLinkGroups(po.getLinkGroups());
        group.setTargetId(po.getGroupId());
        group.setDisplayName(po.getDisplayName());
        group.setAvatarURL(po.getAvatarURL());
        group.setModifyTime(po.getModifyTime());
        group.setServerTime(po.getServerTime());
        group.setExtInfo(po.getExtInfo());
        // The model's deleted flag is taken from the PO's deleteStatus field, and modelToPO writes
        // it back the same way.
        group.setDeleted(po.getDeleteStatus());
        // GroupPO holds no account type, so every group read from storage gets the fixed value
        // "-1", which matches the group Target in GroupMemberPOConvert.
        group.setAccountType("-1");
        return group;
    }

    /**
     * transfer group List
     * @param list
     * @return
     */
    public static List<Group> pOListToModelList(List<GroupPO> list){
        IpChange change = $ipChange;
        if(change != null){
            return (List<Group>) change.ipc$dispatch("pOListToModelList.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        // Null and empty input both return a new empty list. A null element becomes a null entry,
        // because pOToModel returns null for it.
        if(list == null || list.size() == 0){
            return new ArrayList<Group>();
        }
        List<Group> groupList = new ArrayList<Group>();
        for (GroupPO groupPO : list){
            groupList.add(pOToModel(groupPO));
        }
        return groupList;
    }


    //Model to PO

    public static GroupPO modelToPO(Group group){
        IpChange change = $ipChange;
        if(change != null){
            return (GroupPO) change.ipc$dispatch("modelToPO.(Lcom/taobao/message/service/inter/group/model/Group;)Lcom/taobao/message/datasdk/orm/model/GroupPO;", new Object[]{group});
        }
        if(group==null){
            return null;
        }
        GroupPO groupPO = new GroupPO();
        groupPO.setGroupType(group.getGroupType());
        groupPO.setBizType(group.getBizType());
        groupPO.setContent(group.getContent());
        // Only the owner's target id is stored. When the model has no owner, ownerId stays at the
        // GroupPO default.
        if(group.getOwner()!=null) {
            groupPO.setOwnerId(group.getOwner().getTargetId());
        }
        groupPO.setMembers(group.getMembers());
        groupPO.setLinkGroups(group.getLinkGroups());
        groupPO.setGroupId(group.getTargetId());
        groupPO.setDisplayName(group.getDisplayName());
        groupPO.setAvatarURL(group.getAvatarURL());
        groupPO.setModifyTime(group.getModifyTime());
        groupPO.setServerTime(group.getServerTime());
        groupPO.setExtInfo(group.getExtInfo());
        groupPO.setDeleteStatus(group.getDeleted());
        // Spells gets the simple pinyin form and PingYin the full form of displayName, computed on
        // every write, so they follow the current name.
        groupPO.setSpells(PinYinUtil.getSimplePinyin(group.getDisplayName()));
        groupPO.setPingYin(PinYinUtil.getFullPinyin(group.getDisplayName()));
        return groupPO;
    }

    public static List<GroupPO> modelListToPOList(List<Group> groups){
        IpChange change = $ipChange;
        if(change != null){
            return (List<GroupPO>) change.ipc$dispatch("modelListToPOList.(Ljava/util/List;)Ljava/util/List;", new Object[]{groups});
        }
        // Unlike GroupMemberPOConvert.modelListToPOList, null input returns an empty list here
        // rather than null.
        if(groups==null || groups.size()==0){
            return new ArrayList<GroupPO>();
        }
        List<GroupPO> list = new ArrayList<GroupPO>();
        for(Group group : groups){
            list.add(modelToPO(group));
        }
        return list;
    }

}
