/*
 * Converts group members between the stored GroupMemberPO form and the GroupMember model, one at a
 * time or as lists. Reading a PO rebuilds the group Target with account type "-1", always gives
 * the model a non-null extInfo, and copies a non-empty remarkName into extInfo under "remark".
 * Writing a PO reverses the field copy, reads "remark" back into remarkName, and adds two pinyin
 * forms of nickName. The list methods call the single-item methods on each element, but they treat
 * null input differently.
 */
package com.taobao.message.datasdk.group.datasource.convert;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.kit.util.PinYinUtil;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GroupMemberPOConvert
 *
 */
public class GroupMemberPOConvert {
    /**
     * When this is non-null, every static method here passes its arguments to ipc$dispatch and
     * returns that result instead of converting.
     */
    public static transient volatile IpChange $ipChange;

    public static GroupMember pOToModel(GroupMemberPO po){
        IpChange change = $ipChange;
        if(change != null){
            return (GroupMember) change.ipc$dispatch("pOToModel.(Lcom/taobao/message/datasdk/orm/model/GroupMemberPO;)Lcom/taobao/message/service/inter/group/model/GroupMember;", new Object[]{po});
        }
        if(po ==null){
            return null;
        }
        GroupMember member = new GroupMember();
        // The PO keeps only the group id, so the group Target is built with the fixed account type
        // "-1". The member's own accountType is copied separately below.
        member.setGroup(Target.obtain("-1",po.getGroupId()));
        member.setNickName(po.getNickName());
        member.setGroupRole(po.getGroupRole());
        member.setCheckInData(po.getCheckInData());
        member.setCheckInType(po.getCheckInType());
        member.setInGroup(po.getIsInGroup());
        member.setTargetId(po.getUserId());
        member.setAccountType(po.getAccountType());
        member.setDisplayName(po.getDisplayName());
        member.setAvatarURL(po.getAvatarURL());
        member.setModifyTime(po.getModifyTime());
        member.setServerTime(po.getServerTime());
        // A null map from the PO is replaced by a new empty HashMap, so the model never has a null
        // extInfo and the remark put below always has a map to write to.
        if(po.getExtInfo() == null){
            member.setExtInfo(new HashMap<String, String>());
        }else {
            member.setExtInfo(po.getExtInfo());
        }
        Map<String,String> extInfo = member.getExtInfo();
        /**
         * Don't merge remarkName to display Name,just show remark in extInfo.
         */
        if(!TextUtils.isEmpty(po.getRemarkName())){
            // A non-empty remarkName overwrites any existing "remark" entry, and displayName is
            // left as it is. modelToPO reads this key back into remarkName, so the remark survives
            // a PO to model to PO round trip.
            extInfo.put("remark",po.getRemarkName());
        }
        return member;
    }

    /**
     * Null and empty input both return a new empty list. A null element becomes a null entry,
     * because pOToModel returns null for it.
     */
    public static List<GroupMember> pOListToModelList(List<GroupMemberPO> list){
        IpChange change = $ipChange;
        if(change != null){
            return (List<GroupMember>) change.ipc$dispatch("pOListToModelList.(Ljava/util/List;)Ljava/util/List;", new Object[]{list});
        }
        if(list == null || list.isEmpty()){
            return new ArrayList<GroupMember>();
        }
        List<GroupMember> groupMemberList = new ArrayList<GroupMember>();
        for (GroupMemberPO groupMemberPO : list){
            groupMemberList.add(pOToModel(groupMemberPO));
        }
        return groupMemberList;
    }

    //Model to PO

    public static GroupMemberPO modelToPO(GroupMember groupMember){
        IpChange change = $ipChange;
        if(change != null){
            return (GroupMemberPO) change.ipc$dispatch("modelToPO.(Lcom/taobao/message/service/inter/group/model/GroupMember;)Lcom/taobao/message/datasdk/orm/model/GroupMemberPO;", new Object[]{groupMember});
        }
        if(groupMember==null){
            return null;
        }
        // The group id is set only when the model has a group Target. Otherwise groupId stays at
        // whatever default GroupMemberPO has.
        GroupMemberPO groupMemberPO = new GroupMemberPO();
        if(groupMember.getGroup()!=null) {
            groupMemberPO.setGroupId(groupMember.getGroup().getTargetId());
        }
        groupMemberPO.setNickName(groupMember.getNickName());
        groupMemberPO.setGroupRole(groupMember.getGroupRole());
        groupMemberPO.setCheckInData(groupMember.getCheckInData());
        groupMemberPO.setCheckInType(groupMember.getCheckInType());
        groupMemberPO.setIsInGroup(groupMember.getInGroup());
        groupMemberPO.setUserId(groupMember.getTargetId());
        groupMemberPO.setAccountType(groupMember.getAccountType());
        groupMemberPO.setDisplayName(groupMember.getDisplayName());
        groupMemberPO.setAvatarURL(groupMember.getAvatarURL());
        groupMemberPO.setModifyTime(groupMember.getModifyTime());
        groupMemberPO.setServerTime(groupMember.getServerTime());
        groupMemberPO.setExtInfo(groupMember.getExtInfo());
        // Spells gets the simple pinyin form and PingYin the full form, and both come from
        // nickName. GroupPOConvert uses the group's displayName for the same fields instead.
        groupMemberPO.setSpells(PinYinUtil.getSimplePinyin(groupMember.getNickName()));
        groupMemberPO.setPingYin(PinYinUtil.getFullPinyin(groupMember.getNickName()));
        // remarkName is filled only when extInfo has a non-empty "remark". That key also stays
        // inside the extInfo map stored just above.
        if(groupMember.getExtInfo()!=null && !TextUtils.isEmpty(groupMember.getExtInfo().get("remark"))){
            groupMemberPO.setRemarkName(groupMember.getExtInfo().get("remark"));
        }
        return groupMemberPO;
    }

    public static List<GroupMemberPO> modelListToPOList(List<GroupMember> groupMembers){
        IpChange change = $ipChange;
        if(change != null){
            return (List<GroupMemberPO>) change.ipc$dispatch("modelListToPOList.(Ljava/util/List;)Ljava/util/List;", new Object[]{groupMembers});
        }
        // Unlike pOListToModelList, null input returns null here, while an empty list returns a
        // new empty list. A null element becomes a null entry.
        if(groupMembers==null){
            return null;
        }
        List<GroupMemberPO> groupMemberPOList = new ArrayList<GroupMemberPO>();
        for(GroupMember groupMember : groupMembers){
            groupMemberPOList.add(modelToPO(groupMember));
        }
        return groupMemberPOList;
    }

}
