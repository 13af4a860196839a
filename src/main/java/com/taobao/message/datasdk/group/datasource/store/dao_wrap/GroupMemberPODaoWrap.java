/*
 * Wraps the greenDAO GroupMemberPODao for one database and one column type, so several kinds of
 * member records can share a table and still be kept apart. Each method fetches the session again
 * through DatabaseManager.getInstance(mIdentifier) and returns false or null when there is no
 * session. Writes stamp each record with mType before saving. Most reads and the condition delete
 * add a ColumnType equals mType clause. Most failures are caught and logged; the two search
 * methods let query exceptions propagate.
 */
package com.taobao.message.datasdk.group.datasource.store.dao_wrap;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.dao.GroupMemberPODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.GroupMemberPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GroupMemberPODaoWrap {

    private String TAG = "GroupMemberPODaoWrap";
    /**
     * Key passed to DatabaseManager.getInstance on every call to pick the database this wrapper
     * reads and writes.
     */
    private String mIdentifier;
    /**
     * Column type written into each inserted record and matched by columnTypeCondition, which
     * separates this wrapper's rows from other types in the same table.
     */
    private String mType;

    public GroupMemberPODaoWrap(String identifier, String type) {
        this.mIdentifier = identifier;
        this.mType = type;
    }

    /**
     * Returns false for a record rejected by GroupMemberValidCheck, for a missing session, for an
     * insert that reports -1, or for any exception. The record's column type is overwritten with
     * mType before insert.
     */
    public boolean add(GroupMemberPO groupMemberPO) {
        if (!GroupMemberValidCheck.isValid(groupMemberPO)) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnType(groupMemberPO);
        try {
            long id = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao().insert(groupMemberPO);
            // greenDAO's insert returns the new row id, and -1 is taken as failure. That case is
            // logged only in debug builds.
            if (id == -1) {
                String logInfo = " add fail：" + id + ":" + groupMemberPO.toString();
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, logInfo);
                }
                return false;
            }
        } catch (Exception e) {
            String errorInfo = "add exception" + e.getMessage() + ":" + groupMemberPO.toString();
            MessageLog.e(TAG, errorInfo);
            return false;
        }
        return true;
    }

    /**
     * Stamps every element with mType, then inserts the whole list with insertInTx. Any exception
     * makes the result false and is logged with the full list.
     */
    public boolean addBatch(List<GroupMemberPO> groupMemberPOList) {
        boolean isSuccess = true;
        if (!GroupMemberValidCheck.isListValid(groupMemberPOList)) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnTypeBatch(groupMemberPOList);
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao().insertInTx(groupMemberPOList);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " addBatch result：", ":", groupMemberPOList.toString());
            }
        } catch (Exception e) {
            isSuccess = false;
            String errorInfo = "add exception" + e.getMessage() + ":" + groupMemberPOList.toString();
            MessageLog.e(TAG, errorInfo);
        }
        return isSuccess;
    }

    /**
     * Applies the same filters as queryByCondition: the caller's condition is mapped under the
     * "group_member" name, then the column-type clause is added. Matching rows are deleted without
     * detaching entities already held by the session.
     */
    public boolean deleteByCondition(@NonNull Condition condition){
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null){
            return false;
        }

        try {
            GroupMemberPODao groupMemberPODao = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao();
            QueryBuilder<GroupMemberPO> groupMemberPOQueryBuilder = groupMemberPODao.queryBuilder();
            ConditionBuilder.build(groupMemberPODao, groupMemberPOQueryBuilder, condition, "group_member");
            columnTypeCondition(groupMemberPOQueryBuilder);
            // build the delete query and run it
            groupMemberPOQueryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteByCondition exception", e.getMessage());
            return false;
        }

    }


    /**
     * A limit of zero or below falls back to 100. For example, -5 becomes 100 and 20 stays 20.
     * Returns null only when there is no session; a failed query yields an empty list.
     */
    public List<GroupMemberPO> queryByCondition(@NonNull Condition condition, int limit) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        GroupMemberPODao groupMemberPODao = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao();
        QueryBuilder<GroupMemberPO> queryBuilder = groupMemberPODao.queryBuilder();

        ConditionBuilder.build(groupMemberPODao, queryBuilder, condition, "group_member");
        columnTypeCondition(queryBuilder);
        queryBuilder.limit(limit > 0 ? limit : 100);

        return getQueryListByContidion(queryBuilder);
    }


    /**
     * Filters by group id, adds the optional condition mapped under the "message" name, then adds
     * the column-type clause. A limit of 0 becomes 100, a negative limit adds no LIMIT at all, and
     * a positive limit is used as given.
     */
    public List<GroupMemberPO> queryByGroupId(int limit,String groupId, Condition condition) {

        if ( groupId == null) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        GroupMemberPODao groupMemberPODao = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao();
        QueryBuilder<GroupMemberPO> queryBuilder = groupMemberPODao.queryBuilder();
        queryBuilder.where(GroupMemberPODao.Properties.GroupId.eq((Object) groupId));
        if (condition != null){
            ConditionBuilder.build(groupMemberPODao,queryBuilder,condition,"message");
        }

        columnTypeCondition(queryBuilder);
        if(limit == 0){
            limit = 100;
        }
        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Needs a group id and a non-empty target list, or it logs and returns null. The where clauses
     * are ANDed together: group id, the OR of per-target pairs, the optional condition, and column
     * type. The limit rules match queryByGroupId.
     */
    public List<GroupMemberPO> queryByGroupIdAndUserTargetList(int limit,String groupId, List<Target> userTargetList,Condition condition) {
        if ( groupId == null || userTargetList == null || userTargetList.size() == 0) {
            MessageLog.e(TAG, "query error: message is null");
            return null;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        GroupMemberPODao groupMemberPODao = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao();
        QueryBuilder<GroupMemberPO> queryBuilder = groupMemberPODao.queryBuilder();
        queryBuilder.where(GroupMemberPODao.Properties.GroupId.eq((Object) groupId));

        // OR together one (userId AND accountType) clause per target
        WhereCondition tempCondition = null;
        for (int i = 0;i<userTargetList.size();i++){
            WhereCondition idCondition = GroupMemberPODao.Properties.UserId.eq((Object) userTargetList.get(i).getTargetId());
            WhereCondition typeCondition = GroupMemberPODao.Properties.AccountType.eq((Object) userTargetList.get(i).getTargetType());
            // The first target seeds the clause and each later one is ORed onto it. Three targets
            // give ((u1 and t1) or (u2 and t2)) or (u3 and t3).
            if (i == 0){
                tempCondition = queryBuilder.and(idCondition,typeCondition);
            }else {
                tempCondition = queryBuilder.or(tempCondition,queryBuilder.and(idCondition,typeCondition));
            }
        }
        if (tempCondition != null) {
            queryBuilder.where(tempCondition);
        }

        if (condition != null){
            ConditionBuilder.build(groupMemberPODao,queryBuilder,condition,"message");
        }

        columnTypeCondition(queryBuilder);
        if(limit == 0){
            limit = 100;
        }
        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Runs the built query and swallows any exception, returning an empty list. Callers therefore
     * cannot tell a failed query from one with no matches.
     */
    private List<GroupMemberPO> getQueryListByContidion(QueryBuilder<GroupMemberPO> queryBuilder) {
        List<GroupMemberPO> groupMemberPOList = new ArrayList<>();
        try {
            groupMemberPOList = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage());
        }
        return groupMemberPOList;
    }

    /**
     * Rejects a null or empty list. It also rejects the whole list before touching the database if
     * any element is null or lacks its primary key id, because updateInTx locates rows by that
     * key. Column type is not restamped here.
     */
    public boolean updateAfterQuery(List<GroupMemberPO> groupMemberPOList) {
        if ( groupMemberPOList == null || groupMemberPOList.size() == 0) {
            MessageLog.e(TAG, "updateAfterQuery error: GroupMemberPOList is null");
            return false;
        }
        for (GroupMemberPO tmp : groupMemberPOList) {
            if (tmp == null || tmp.getId() == null) {
                MessageLog.e(TAG, "updateAfterQuery error: GroupMemberPO PrimaryKey is null");
                return false;
            }
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao().updateInTx(groupMemberPOList);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " updateAfterQuery success：", ":", groupMemberPOList.toString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "updateAfterQuery exception", e.getMessage(), ":", groupMemberPOList.toString());
        }
        return false;
    }

    /**
     * Like addBatch, but rows whose key already exists are replaced instead of causing a failure.
     * The list is stamped with mType first.
     */
    public boolean insertOrReplaceBatch(List<GroupMemberPO> groupMemberPOList) {
        if (!GroupMemberValidCheck.isListValid(groupMemberPOList)) {
            return false;
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnTypeBatch(groupMemberPOList);
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao().insertOrReplaceInTx(groupMemberPOList);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " insertOrReplaceBatch success：", ":", groupMemberPOList.toString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "insertOrReplaceBatch exception", e.getMessage(), ":", groupMemberPOList.toString());
            return false;
        }
    }

    private void setColumnTypeBatch(List<GroupMemberPO> GroupMemberPOS) {
        for (GroupMemberPO groupMemberPO : GroupMemberPOS) {
            groupMemberPO.setColumnType(mType);
        }
    }

    private void setColumnType(GroupMemberPO GroupMemberPO) {
        GroupMemberPO.setColumnType(mType);
    }

    /**
     * Adds the clause that limits a query or delete to rows of this wrapper's column type.
     */
    private void columnTypeCondition(QueryBuilder<GroupMemberPO> queryBuilder) {
        queryBuilder.where(GroupMemberPODao.Properties.ColumnType.eq((Object) mType));
    }

    /**
     * Matches nick name and remark name anywhere in the text ("%ab%"), but spells and pinyin only
     * as a prefix ("ab%"). Results are limited to members still in the group and ordered by server
     * time. This query adds no column-type clause and does not catch exceptions from list().
     */
    public List<GroupMemberPO> searchByName(int page, int pageSize, String name) {

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        String nameWhereStr = "%" + name + "%";
        String spellsWhereStr = name + "%";
        QueryBuilder queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao().queryBuilder();
        // match any of the name fields
        queryBuilder.whereOr(GroupMemberPODao.Properties.NickName.like(nameWhereStr),
                GroupMemberPODao.Properties.Spells.like(spellsWhereStr),
                new WhereCondition[]{GroupMemberPODao.Properties.PingYin.like(spellsWhereStr),
                        GroupMemberPODao.Properties.RemarkName.like(nameWhereStr)});
        queryBuilder.where(GroupMemberPODao.Properties.IsInGroup.eq(true));

        List<GroupMemberPO> groupMemberPOList = null;
        // Only page 2 and above skip rows. For example, page 3 with pageSize 20 gives offset 40.
        // Page 1, 0 or a negative page returns the first pageSize rows.
        if (page - 1 > 0) {
            groupMemberPOList = queryBuilder.orderAsc(GroupMemberPODao.Properties.ServerTime).offset((page - 1) * pageSize).limit(pageSize).list();
        } else {
            groupMemberPOList = queryBuilder.orderAsc(GroupMemberPODao.Properties.ServerTime).limit(pageSize).list();
        }
        return groupMemberPOList;
    }

    /**
     * The optional condition is mapped under the "group_member" name, and only members with
     * IsInGroup true are kept. It uses the same server-time ordering and paging as searchByName,
     * also without a column-type clause or exception handling.
     */
    public List<GroupMemberPO> searchByCondition(int page, int pageSize, String name, Condition condition) {

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        GroupMemberPODao groupMemberPODao = DatabaseManager.getInstance(mIdentifier).getSession().getGroupMemberPODao();
        QueryBuilder<GroupMemberPO> queryBuilder = groupMemberPODao.queryBuilder();

        if (condition != null) {
            ConditionBuilder.build(groupMemberPODao, queryBuilder, condition, "group_member");
        }
        queryBuilder.where(GroupMemberPODao.Properties.IsInGroup.eq(true));

        List<GroupMemberPO> groupMemberPOList = null;
        if (page - 1 > 0) {
            groupMemberPOList = queryBuilder.orderAsc(GroupMemberPODao.Properties.ServerTime).offset((page - 1) * pageSize).limit(pageSize).list();
        } else {
            groupMemberPOList = queryBuilder.orderAsc(GroupMemberPODao.Properties.ServerTime).limit(pageSize).list();
        }
        return groupMemberPOList;
    }
}
