/*
 * Gives access to the group table for one identifier and type, in the same shape as the member
 * store. A GroupPODaoWrap is built in the constructor from those values. Adds, batch updates and
 * insert-or-replace are gated by GroupValidCheck and return false when it fails. Deletes and
 * queries pass straight through. Besides condition queries, it offers a listing with a page size
 * and a lookup limited to a list of group ids.
 */
package com.taobao.message.datasdk.group.datasource.store;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupPODaoWrap;
import com.taobao.message.datasdk.group.datasource.store.dao_wrap.GroupValidCheck;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.List;

public class GroupStore implements IdentifierSupport {

    private String TAG = "GroupStore";
    private String mIdentifier;
    private String mType;
    private GroupPODaoWrap groupDaoWrap;

    /**
     * The wrapper is built once and tied to this identifier and type for the store's lifetime.
     */
    public GroupStore(String identifier, String type) {
        mIdentifier = identifier;
        mType = type;
        groupDaoWrap = new GroupPODaoWrap(mIdentifier, mType);
    }


    /**
     * 增加一个Group
     * @param groupPOs
     * @return
     */
    public boolean add(GroupPO groupPOs) {
        // A group that fails GroupValidCheck returns false and the wrapper is not called.
        if (GroupValidCheck.isValid(groupPOs)) {
            return groupDaoWrap.add(groupPOs);
        }
        return false;
    }

    /**
     * 批量增加group
     * @param groupPOS
     * @return
     */
    public boolean addBatch(List<GroupPO> groupPOS) {
        // A list that fails the check is not written at all.
        if (GroupValidCheck.isListValid(groupPOS)) {
            return groupDaoWrap.addBatch(groupPOS);
        }
        return false;
    }

    /**
     * 条件删除
     * @param condition
     * @return
     */
    public boolean deleteByCondition(@NonNull Condition condition) {
        // Unlike the write paths, deletion has no validity check.
        return groupDaoWrap.deleteByCondition(condition);
    }

    /**
     * 查询
     * @param condition
     * @param offset
     * @return
     */
    public List<GroupPO> queryByCondition(@NonNull Condition condition, int offset) {
        return groupDaoWrap.queryByCondition(condition , offset);
    }

    /**
     * 查询group表
     * @param pageSize
     * @param condition
     * @return
     */
    public List<GroupPO> queryAll(final int pageSize ,final Condition condition){
        // The page size and condition are forwarded unchanged; paging is left to the wrapper.
        return groupDaoWrap.queryAll(pageSize , condition);
    }


    /**
     * 查询groupIdList以内的group
     */
    public List<GroupPO> queryByGroupIdList(final int pageSize , final List<String> groupIdList , final Condition condition){
        // Only groups whose ids appear in groupIdList are asked for, with the same page size and
        // optional condition.
        return groupDaoWrap.queryByGroupIdList(pageSize, groupIdList, condition);
    }

    /**
     * 批量更新
     * @param po
     * @return
     */
    public boolean updateAfterQuery(List<GroupPO> po){
        // A list that fails the check returns false and nothing is updated.
        if (GroupValidCheck.isListValid(po)){
            return groupDaoWrap.updateAfterQuery(po);
        }
        return false;
    }

    /**
     * 批量插入或更新
     * @return
     */
    public boolean insertOrReplaceBatch(List<GroupPO> list){
        if (GroupValidCheck.isListValid(list)){
            // The same gate as the other batch writes applies before the insert-or-replace.
            return groupDaoWrap.insertOrReplaceBatch(list);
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
