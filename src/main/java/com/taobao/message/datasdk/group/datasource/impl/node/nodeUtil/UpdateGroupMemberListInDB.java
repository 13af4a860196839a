/*
 * Writes a batch of group-member models into the local member table as an upsert. The entry method
 * converts the models to persistence objects and buckets them by group id. For each group it
 * queries which of those users already have rows. Users without a row are batch-inserted. Users
 * with a row have their stored row overlaid with the incoming non-null fields and are
 * batch-updated. One store, looked up by identifier and type, serves every group in a call.
 */
package com.taobao.message.datasdk.group.datasource.impl.node.nodeUtil;

import com.taobao.message.datasdk.group.datasource.convert.GroupMemberPOConvert;
import com.taobao.message.datasdk.group.datasource.store.GroupMemberStore;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.group.model.GroupMember;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateGroupMemberListInDB {

    /**
     * Example: members m1 and m2 in group A and m3 in group B give the map {A:[m1,m2], B:[m3]}, so
     * the store is queried twice, once per group. Groups are visited in HashMap order, not input
     * order.
     */
    public static void addGroupMemberListToDBByIncrement(final String identifier, final String type, List<GroupMember> members){
        // Null or empty input returns before the store is looked up, so nothing is read or
        // written.
        if (members == null || members.size() == 0){
            return;
        }
        List<GroupMemberPO> groupMemberPOS = GroupMemberPOConvert.modelListToPOList(members);
        GroupMemberStore groupMemberStore = GlobalContainer.getInstance().get(GroupMemberStore.class, identifier, type);
        Map<String , List<GroupMemberPO>> groupmemberPoMap = new HashMap<>();
        for (GroupMemberPO item : groupMemberPOS){
            if (groupmemberPoMap.get(item.getGroupId()) == null){
                List<GroupMemberPO> list = new ArrayList<>();
                list.add(item);
                groupmemberPoMap.put(item.getGroupId() , list);
            }else {
                groupmemberPoMap.get(item.getGroupId()).add(item);
            }
        }
        for (Map.Entry item : groupmemberPoMap.entrySet()){
            addGroupMemberListToDB(groupMemberStore , (String) item.getKey() , (List<GroupMemberPO>) item.getValue());
        }
    }

    /**
     * 数据库中的数据是更新还是添加
     */
    private static void addGroupMemberListToDB(GroupMemberStore groupMemberStore , String groupId , List<GroupMemberPO> list) {
        // Every list built by the entry method holds at least one member, so from that path this
        // never returns early.
        if (list.size() == 0){
            return;
        }
        List<Target> userList = new ArrayList<>();
        for (GroupMemberPO item : list) {
            userList.add(Target.obtain(item.getAccountType(), item.getUserId()));
        }
        // The query is narrowed to this group and to this batch's user targets, so only rows that
        // could collide are loaded. 1000 is passed in the offset position, and no extra condition
        // is given.
        List<GroupMemberPO> po = groupMemberStore.queryByGroupIdAndUserTargetList(1000, groupId, userList , null);
        // When none of these users has a row, the whole list goes in as one insert and no lookup
        // map is built.
        if (po == null || po.size() == 0){
            insertGroupMemberList(groupMemberStore , list);
            return;
        }
        updateOrInsert(groupMemberStore , list , po);
    }

    /**
     * 构建插入列表和更新列表
     */
    private static void updateOrInsert(GroupMemberStore groupMemberStore, List<GroupMemberPO> list, List<GroupMemberPO> po) {
        // Stored rows are matched to incoming members by userId alone; the account type used in
        // the query plays no part in the match.
        Map<String , GroupMemberPO> userIdMap = getUserIdMap(po);
        List<GroupMemberPO> addList = new ArrayList<>();
        List<GroupMemberPO> updateList = new ArrayList<>();
        for (GroupMemberPO item : list){
            // Example: incoming u1 and u2 with only u1 stored sends the merged u1 to the update
            // list and u2 to the insert list.
            if (userIdMap.keySet().contains(item.getUserId())){
                GroupMemberPO groupMember = updateGroupMember(item , userIdMap.get(item.getUserId()));
                updateList.add(groupMember);
            }else {
                addList.add(item);
            }
        }
        // Inserts run before updates, and both lists are handed to the store even when one of them
        // is empty.
        insertGroupMemberList(groupMemberStore , addList);
        updateGroupMemberList(groupMemberStore , updateList);
    }

    /**
     *  add
     * @param groupMemberStore
     * @param po
     */
    private static void insertGroupMemberList(GroupMemberStore groupMemberStore , List<GroupMemberPO> po){
        groupMemberStore.addBatch(po);
    }

    /**
     * update
     */
    private static void updateGroupMemberList(GroupMemberStore groupMemberStore , List<GroupMemberPO> po){
        groupMemberStore.updateAfterQuery(po);
    }

    private static Map<String , GroupMemberPO> getUserIdMap(List<GroupMemberPO> list){
        Map<String , GroupMemberPO> map = new HashMap<>();
        for (GroupMemberPO item : list){
            // If two stored rows share a userId, the later one overwrites the earlier in the map.
            map.put(item.getUserId() , item);
        }
        return map;
    }

    /**
     * Changes and returns the stored row, not the incoming one, so any field the new data leaves
     * null keeps its stored value. Example: stored nickName "a", incoming nickName null and
     * displayName "b" gives nickName "a" and displayName "b". Fields not listed here, such as
     * userId and groupId, stay as stored.
     */
    private static GroupMemberPO updateGroupMember(GroupMemberPO item , GroupMemberPO po2){
        if (item.getBizType() != null){
            po2.setBizType(item.getBizType());
        }
        if (item.getNickName() != null){
            po2.setNickName(item.getNickName());
        }
        if (item.getGroupRole() != null){
            po2.setGroupRole(item.getGroupRole());
        }
        if (item.getIsInGroup() != null){
            po2.setIsInGroup(item.getIsInGroup());
        }
        if (item.getDisplayName() != null){
            po2.setDisplayName(item.getDisplayName());
        }
        if (item.getAvatarURL() != null){
            po2.setAvatarURL(item.getAvatarURL());
        }
        if (item.getModifyTime() != null){
            po2.setModifyTime(item.getModifyTime());
        }
        if (item.getExtInfo() != null){
            po2.setExtInfo(item.getExtInfo());
        }
        return po2;
    }

}
