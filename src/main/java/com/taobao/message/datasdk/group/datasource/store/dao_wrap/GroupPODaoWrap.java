/*
 * Wraps the greenDAO GroupPO DAO for one database and one column type, turning insert, update,
 * delete and query calls into transactions and filtered queries. The identifier picks the
 * DatabaseManager instance, and each method fetches the session again and returns false or null
 * when it is missing. Each insert stamps every row with the wrap's column type, and the delete and
 * the three query methods add an equality filter on that type. The two search methods filter only
 * on the delete status and page their results. Write and delete failures are logged and become
 * false, and query failures inside list() become an empty list.
 */
package com.taobao.message.datasdk.group.datasource.store.dao_wrap;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.dao.GroupPODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.GroupPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.condition.Condition;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class GroupPODaoWrap {
    private String TAG = "GroupPODaoWrap";
    /**
     * Selects the DatabaseManager instance used by every method.
     */
    private String mIdentifier;
    /**
     * Written into each inserted row's column type and used as the equality filter by
     * columnTypeCondition.
     */
    private String mType;

    public GroupPODaoWrap(String identifier, String type) {
        this.mIdentifier = identifier;
        mType = type;
    }

    /**
     * Rejects a row that fails GroupValidCheck, then stamps the column type and inserts it; a
     * returned row id of -1 is treated as failure.
     */
    public boolean add(GroupPO groupPO) {
        if (!GroupValidCheck.isValid(groupPO) || DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnType(groupPO);
        try {
            long result = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().insert(groupPO);
            if (result == -1) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG, " add fail：" + result + ":" + groupPO.toString());
                }
                return false;
            }
            return true;
        } catch (Exception e) {
            String error = "add exception" + e.getMessage() + ":" + groupPO.toString();
            MessageLog.e(TAG, error);
            return false;
        }
    }

    /**
     * Stamps the column type on the caller's objects, then inserts the whole list in one
     * transaction, so any exception gives false for the whole batch.
     */
    public boolean addBatch(List<GroupPO> groupPOList) {
        if (!GroupValidCheck.isListValid(groupPOList) || DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnTypeBatch(groupPOList);
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().insertInTx(groupPOList);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " add batch result：", "" + groupPOList.toString());
            }
            return true;
        } catch (Exception e) {
            String error = "add batch exception" + e.getMessage() + ":" + groupPOList.toString();
            MessageLog.e(TAG, error);
            return false;
        }
    }

    /**
     * The condition is translated against the "im_group" table and then ANDed with the column type
     * filter, so only this type's rows are removed; cached entities in the session are not
     * detached.
     */
    public boolean deleteByCondition(@NonNull Condition condition) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            QueryBuilder<GroupPO> builder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().queryBuilder();
            ConditionBuilder.build(DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao(),builder, condition,"im_group");
            columnTypeCondition(builder);
            builder.buildDelete().executeDeleteWithoutDetachingEntities();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "deleteByCondition exception", e.getMessage());
            return false;
        }
    }
    /**
     * Results are ordered by spells ascending, and a limit of zero or below becomes 100, so -5 or
     * 0 both return at most 100 rows.
     */
    public List<GroupPO> queryByCondition(@NonNull Condition condition, int limit) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        // Building the query sits outside any try, so only a failure inside list() is absorbed
        // into an empty result.
        QueryBuilder<GroupPO> builder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().queryBuilder();
        ConditionBuilder.build(DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao(),builder,condition,"im_group");
        columnTypeCondition(builder);
        builder.orderAsc(GroupPODao.Properties.Spells);
        if (limit <= 0) {
            limit = 100;
        }
        builder.limit(limit);
        return getQueryListByContidion(builder);
    }

    /**
     * The condition is optional and is built with the table name "message"; a limit of 0 becomes
     * 100, while a negative limit such as -1 sets no limit and returns every matching row.
     */
    public List<GroupPO> queryAll(int limit, Condition condition) {

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        QueryBuilder<GroupPO> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao()
                .queryBuilder();
        if (condition != null) {
            ConditionBuilder.build( DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao(),queryBuilder, condition,"message");
        }
        columnTypeCondition(queryBuilder);
        limit = limit == 0 ? 100 : limit;
        if (limit > 0) {
            queryBuilder.limit(limit);
        }
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * A null id list is logged and gives null, while an empty list adds no id filter and so
     * behaves like queryAll with the same limit rules.
     */
    public List<GroupPO> queryByGroupIdList(int limit, List<String> groupIds, Condition condition) {
        if (groupIds == null) {
            MessageLog.e(TAG, "query error: message is null");
        } else {
            if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
                return null;
            }
            QueryBuilder<GroupPO> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao()
                    .queryBuilder();
            if (groupIds.size() > 0) {
                queryBuilder.where(GroupPODao.Properties.GroupId.in
                        (groupIds));
            }
            if (condition != null) {
                ConditionBuilder.build(DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao(),queryBuilder, condition,"message");
            }
            columnTypeCondition(queryBuilder);
            limit = limit == 0 ? 100 : limit;
            if (limit > 0) {
                queryBuilder.limit(limit);
            }
            return getQueryListByContidion(queryBuilder);
        }
        return null;
    }


    /**
     * Returns an empty list instead of null when list() throws, so callers can tell a missing
     * session (null) from a failed query (empty).
     */
    private List<GroupPO> getQueryListByContidion(QueryBuilder<GroupPO> queryBuilder) {
        List<GroupPO> groupPOS = new ArrayList<GroupPO>();
        try {
            groupPOS = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "query error: ", e.getMessage());
        }
        return groupPOS;
    }

    /**
     * Every element must be non-null and carry a primary key, because updateInTx matches rows by
     * key; one bad element rejects the whole list before the database is touched, and the column
     * type is not stamped here.
     */
    public boolean updateAfterQuery(List<GroupPO> groupPOS) {
        if (groupPOS == null || groupPOS.size() == 0) {
            MessageLog.e(TAG, "updateAfterQuery error: groupPOList is null");
            return false;
        } else {
            for (GroupPO groupPO : groupPOS) {
                if (groupPO == null || groupPO.getId() == null) {
                    MessageLog.e(TAG, "updateAfterQuery error: groupPO PrimaryKey is null");
                    return false;
                }
            }
        }
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().updateInTx(groupPOS);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " updateAfterQuery success：", ":", groupPOS.toString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "updateAfterQuery exception", e.getMessage(), ":", groupPOS.toString());
            return false;
        }
    }


    /**
     * Stamps the column type, then in one transaction inserts new rows and replaces rows whose key
     * already exists.
     */
    public boolean insertOrReplaceBatch(List<GroupPO> groupPOList) {
        if (!GroupValidCheck.isListValid(groupPOList) || DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return false;
        }
        setColumnTypeBatch(groupPOList);
        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().insertOrReplaceInTx(groupPOList);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG, " insertOrReplaceBatch success：", ":", groupPOList.toString());
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e(TAG, "insertOrReplaceBatch exception", e.getMessage(), ":", groupPOList.toString());
            return false;
        }
    }

    private void setColumnTypeBatch(List<GroupPO> groupPOS) {
        for (GroupPO groupPO : groupPOS) {
            groupPO.setColumnType(mType);
        }
    }

    private void setColumnType(GroupPO groupPO) {
        groupPO.setColumnType(mType);
    }

    /**
     * Every query method that calls this ANDs the filter with its other conditions.
     */
    private void columnTypeCondition(QueryBuilder<GroupPO> builder) {
        // cast to Object selects the equality condition rather than LIKE
        builder.where(GroupPODao.Properties.ColumnType.eq((Object) mType));
    }


    /**
     * Matches the keyword anywhere in the display name but only as a prefix of spells or pinyin,
     * so "ab" becomes "%ab%" and "ab%"; deleted rows are excluded and there is no column type
     * filter.
     */
    public List<GroupPO> searchByName(int pageNo, int pageSize, String keyword) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        List<GroupPO> groupPOList = null;
        String adblike = "%" + keyword + "%";
        String startlike = keyword + "%";

        QueryBuilder<GroupPO> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().queryBuilder();
        queryBuilder.where(GroupPODao.Properties.DeleteStatus.eq(false));
        // match any of display name, spells or pinyin
        queryBuilder.whereOr(GroupPODao.Properties.DisplayName.like(adblike)
                , GroupPODao.Properties.Spells.like(startlike)
                , new WhereCondition[]{GroupPODao.Properties.PingYin.like(startlike)});

        // Pages are 1-based: page 1 or lower gets no offset, and pageNo 3 with pageSize 20 skips
        // 40 rows and takes 20.
        if (pageNo - 1 > 0) {
            queryBuilder.orderAsc(GroupPODao.Properties.ServerTime)
                    .offset((pageNo - 1) * pageSize)
                    .limit(pageSize);
        } else {
            queryBuilder.orderAsc(GroupPODao.Properties.ServerTime)
                    .limit(pageSize);
        }
        // list() is not wrapped in a try, so a query failure propagates to the caller.
        groupPOList = queryBuilder.list();
        return groupPOList;
    }

    /**
     * Uses the same paging as searchByName but orders by spells, builds the optional condition
     * against "im_group" and excludes deleted rows without filtering on column type.
     */
    public List<GroupPO> searchByCondition(int pageNo, int pageSize, Condition condition) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        List<GroupPO> groupPOList = null;
        QueryBuilder<GroupPO> queryBuilder = DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao().queryBuilder();
        if (condition != null) {
            ConditionBuilder.build(DatabaseManager.getInstance(mIdentifier).getSession().getGroupPODao(),queryBuilder, condition,"im_group");
        }
        queryBuilder.where(GroupPODao.Properties.DeleteStatus.eq(false));
        if (pageNo - 1 > 0) {
            queryBuilder.orderAsc(GroupPODao.Properties.Spells)
                    .offset((pageNo - 1) * pageSize)
                    .limit(pageSize);
        } else {
            queryBuilder.orderAsc(GroupPODao.Properties.Spells)
                    .limit(pageSize);
        }
        groupPOList = queryBuilder.list();
        return groupPOList;
    }


}
