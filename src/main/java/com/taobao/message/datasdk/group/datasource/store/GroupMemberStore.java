/*
 * Gives access to the group-member table for one identifier and type, through a DAO wrapper that
 * the constructor builds from those same values. Single and batch adds, batch updates and
 * insert-or-replace first go through GroupMemberValidCheck. When that check fails they return
 * false without reaching the wrapper. Deletes and queries are forwarded unchecked. The identifier
 * and type are also exposed through IdentifierSupport.
 */
package com.taobao.message.datasdk.group.datasource.store;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupMemberPODaoWrap;
import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupMemberValidCheck;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;

public class GroupMemberStore implements IdentifierSupport {

    private String TAG = "GroupMemberStore";
    private String mIdentifier;
    private String mType;
    private GroupMemberPODaoWrap groupMemberDaoWrap;

    /**
     * The wrapper is created once here and bound to this identifier and type, so every call on
     * this instance works in the same data scope.
     */
    public GroupMemberStore(final String identifier, final String type) {
        mIdentifier = identifier;
        mType = type;
        groupMemberDaoWrap = new GroupMemberPODaoWrap(mIdentifier, mType);
    }

    /**
     * 增加一个GroupMember
     * @param groupMemberPO
     * @return
     */
    public boolean add(GroupMemberPO groupMemberPO) {
        // A member that fails the check yields false, the same result as a write the wrapper
        // itself reports as failed.
        if (GroupMemberValidCheck.isValid(groupMemberPO)) {
            return groupMemberDaoWrap.add(groupMemberPO);
        }
        return false;
    }

    /**
     * 批量增加groupMmember
     * @param groupMemberPOS
     * @return
     */
    public boolean addBatch(List<GroupMemberPO> groupMemberPOS) {
        // A list that fails the check is not written at all; the wrapper is never called for it.
        if (GroupMemberValidCheck.isListValid(groupMemberPOS)) {
            return groupMemberDaoWrap.addBatch(groupMemberPOS);
        }
        return false;
    }

    /**
     * 条件删除
     * @param condition
     * @return
     */
    public boolean deleteByCondition(@NonNull Condition condition) {
        // No validity check on this path; the condition goes straight to the wrapper.
        return groupMemberDaoWrap.deleteByCondition(condition);
    }

    /**
     * 查询
     * @param condition
     * @param offset
     * @return
     */
    public List<GroupMemberPO> queryByCondition(@NonNull Condition condition, int offset) {
        return groupMemberDaoWrap.queryByCondition(condition , offset);
    }

    /**
     * 按组id查询
     * @param offset
     * @param groupId
     * @param condition
     * @return
     */
    public List<GroupMemberPO> queryByGroupId(int offset , String groupId , Condition condition){
        // The offset, group id and optional condition are forwarded unchanged.
        return groupMemberDaoWrap.queryByGroupId(offset , groupId , condition);
    }

    /**
     * 按组id,List<Target> userList查询
     * @param offset
     * @param groupId
     * @return
     */
    public List<GroupMemberPO> queryByGroupIdAndUserTargetList(int offset , String groupId , List<Target> userList , Condition condition){
        // userList narrows the group query to those member targets. The condition may be null,
        // which is how the member upsert helper calls it.
        return groupMemberDaoWrap.queryByGroupIdAndUserTargetList(offset , groupId , userList , condition);
    }

    /**
     * 批量更新
     * @return
     */
    public boolean updateAfterQuery(List<GroupMemberPO> po){
        // Same gate as the adds: a list that fails the check returns false and nothing is updated.
        if (GroupMemberValidCheck.isListValid(po)){
            return groupMemberDaoWrap.updateAfterQuery(po);
        }
        return false;
    }

    /**
     * 批量插入或更新
     * @return
     */
    public boolean insertOrReplaceBatch(List<GroupMemberPO> list){
        // A list that fails the check returns false without reaching the wrapper.
        if (GroupMemberValidCheck.isListValid(list)){
            return groupMemberDaoWrap.insertOrReplaceBatch(list);
        }
        return false;
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }
}
