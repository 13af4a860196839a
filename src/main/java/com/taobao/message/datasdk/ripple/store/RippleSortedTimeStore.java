/*
 * Reads and writes RippleSortedTimePO rows through the greenDAO session that DatabaseManager
 * returns for mIdentifier, keeping every row this store touches inside one column type, mType.
 * Inserts stamp mType on each entity with setColumnType first, and both query forms add ColumnType
 * = mType via columnTypeCondition, so stores built with different types share a table but see only
 * their own rows. Every public method re-fetches the session and skips the database when it is
 * null. Database exceptions are caught, logged and reported to MsgMonitor, and come back as false
 * from writes and as null or an empty list from the queries.
 */
package com.taobao.message.datasdk.ripple.store;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.dao.RippleSortedTimePODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.RippleSortedTimePO;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * RippleSortedTimePO的增删改查
 *
 */

public class RippleSortedTimeStore {


    /**
     * When this hook is non-null, each method hands its signature string and arguments to
     * ipc$dispatch and returns that result without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Selects the DatabaseManager instance, and so the session, that every call uses.
     */
    private String mIdentifier;
    /**
     * Column type written onto inserted entities and required by both queries; it separates this
     * store's rows from those of stores with another type.
     */
    private String mType;
    public static final String TAG = "RippleSortedTimeStore";

    public RippleSortedTimeStore(String identifier,String type) {
        this.mIdentifier = identifier;
        this.mType = type;
    }


    /**
     * Inserts one entity once it is non-null with a non-empty key, and returns true only when
     * insert gives a row id other than -1. Null input, an empty key, a missing session or an
     * exception yield false.
     */
    public  boolean add(RippleSortedTimePO rippleSortedTimePO) {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("add.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)Z", new Object[]{this, rippleSortedTimePO});
        }
        boolean ret = false;
        StringBuffer sb = new StringBuffer();
        if (rippleSortedTimePO == null) {
            MessageLog.e(TAG, "add error: rippleSortedTimePO is null");
        } else {
            if (TextUtils.isEmpty(rippleSortedTimePO.getKey())) {
                sb.append("key is null;");
            }
            if (sb.length() > 0) {
                MessageLog.e(TAG, "add error:", sb.toString());
            } else {
                if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
                    // Set before inserting so the new row matches the ColumnType filter the
                    // queries add; the caller's object is modified.
                    setColumnType(rippleSortedTimePO);
                    try {
                        // Plain insert, so a constraint violation such as an already stored
                        // primary key throws and lands in the catch, returning false.
                        long id = DatabaseManager.getInstance(mIdentifier).getSession().getRippleSortedTimePODao().insert(rippleSortedTimePO);
                        if (id == -1) {
                            MessageLog.e(TAG, " add fail：", id + "", ":", rippleSortedTimePO.toString());
                        } else {
                            if(MessageLog.isDebug()) {
                                MessageLog.d(TAG, " add result：", id, ":", rippleSortedTimePO.toString());
                            }
                            ret = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageLog.e(TAG, "add exception", e.getMessage(), ":", rippleSortedTimePO.toString());
                        MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
                    }
                }
            }
        }

        return ret;
    }

    /**
     * 批量插入
     */
    public  boolean addBatch(List<RippleSortedTimePO> list){
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("addBatch.(Ljava/util/List;)Z", new Object[]{this, list});
        }
        boolean ret = false;
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, " addBatch begin：");
        }
        if(list != null && DatabaseManager.getInstance(mIdentifier).getSession() != null){
            setColumnType(list);
            try {
                DatabaseManager.getInstance(mIdentifier).getSession().getRippleSortedTimePODao().insertInTx(list);
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG, " addBatch over：");
                }
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e(TAG, "addbatch exception", e.getMessage());
                MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            }
        }

        return ret;
    }

    /**
     * 覆盖式更新
     */
    public  boolean replaceBatch(Collection<RippleSortedTimePO> collection) {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("replaceBatch.(Ljava/util/Collection;)Z", new Object[]{this, collection});
        }
        boolean ret = false;
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, " replaceBatch begin：");
        }
        if(collection != null && DatabaseManager.getInstance(mIdentifier).getSession() != null){
            setColumnType(collection);
            try {
                DatabaseManager.getInstance(mIdentifier).getSession().getRippleSortedTimePODao().insertOrReplaceInTx(collection);
                if(MessageLog.isDebug()) {
                    MessageLog.d(TAG, " replaceBatch over：");
                }
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e(TAG, "replaceBatch exception", e.getMessage());
                MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            }
        }

        return ret;
    }

    /**
     * Returns rows whose type equals type, key equals ripple and time is one of the given values,
     * within mType. An empty ripple or an empty time list returns null before any query is built,
     * as does a missing session; here an exception also leaves the result null, and no row limit
     * applies.
     */
    public List<RippleSortedTimePO> query(int type, String ripple, List<Long> time) {
        if($ipChange != null){
            return (List<RippleSortedTimePO>) $ipChange.ipc$dispatch("query.(ILjava/lang/String;Ljava/util/List;)Ljava/util/List;", new Object[]{this, type, ripple, time});
        }
        List<RippleSortedTimePO> list = null;
        if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
            if (TextUtils.isEmpty(ripple) || CollectionUtil.isEmpty(time)) {
                return list;
            }
            QueryBuilder<RippleSortedTimePO> qb =
                    DatabaseManager.getInstance(mIdentifier).getSession().getRippleSortedTimePODao().queryBuilder();
            qb.where(RippleSortedTimePODao.Properties.Type.eq(type));
            qb.where(RippleSortedTimePODao.Properties.Key.eq((Object) ripple));
            // Matches any listed time: with time [100, 200] a row with time 100 or 200 qualifies,
            // while one with time 150 does not.
            qb.where(RippleSortedTimePODao.Properties.Time.in(time));

            columnTypeCondition(qb);
            try {
                list = qb.list();
                MessageLog.e(TAG, "query success: ");
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e(TAG, "query error: ", e.getMessage());
                MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            }
        }
        return list;
    }

    /**
     * Key filter is the model's key when non-empty, otherwise key in keyList when that list has
     * entries, otherwise none. Time and type always come from the model, and mType is always
     * added. A null model or a missing session returns null.
     */
    public List<RippleSortedTimePO> query(RippleSortedTimePO rippleSortedTimePO, int limit, List<String> keyList) {
        if($ipChange != null){
            return (List<RippleSortedTimePO>) $ipChange.ipc$dispatch("query.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;ILjava/util/List;)Ljava/util/List;", new Object[]{this, rippleSortedTimePO, limit, keyList});
        }
        List<RippleSortedTimePO> list = null;
        StringBuffer sb = new StringBuffer();
        if (rippleSortedTimePO == null) {
            MessageLog.e(TAG, "query error: rippleSortedTimePO is null");
        } else {
            if (sb.length() > 0) {
                MessageLog.e(TAG, "query error:", sb.toString());
            } else {
                if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
                    QueryBuilder<RippleSortedTimePO> qb =
                            DatabaseManager.getInstance(mIdentifier).getSession().getRippleSortedTimePODao().queryBuilder();
                    if (!TextUtils.isEmpty(rippleSortedTimePO.getKey())) {
                        qb.where(RippleSortedTimePODao.Properties.Key.eq((Object) rippleSortedTimePO.getKey()));
                    } else if (keyList != null && keyList.size() > 0) {
                        qb.where(RippleSortedTimePODao.Properties.Key.in(keyList));
                    }
                    // Unlike key, time and type are always part of the filter and matched exactly,
                    // whatever values the model holds.
                    qb.where(RippleSortedTimePODao.Properties.Time.eq(rippleSortedTimePO.getTime()));
                    qb.where(RippleSortedTimePODao.Properties.Type.eq(rippleSortedTimePO.getType()));

                    // A limit of 0 becomes the default of 100 rows and a negative limit disables
                    // limiting: limit 0 calls qb.limit(100), while limit -5 skips qb.limit and
                    // returns every match.
                    limit = limit == 0 ? 100 : limit;
                    if (limit > 0) {
                        qb.limit(limit);
                    }
                    columnTypeCondition(qb);
                    try {
                        list = qb.list();
                        MessageLog.e(TAG, "query success: ", ":", rippleSortedTimePO.toString());

                    } catch (Exception e) {
                        // a failed query yields an empty list
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        e.printStackTrace();
                        MessageLog.e(TAG, "query error: ", e.getMessage(), ":", rippleSortedTimePO.toString());
                        MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
                    }
                }
            }
        }

        return list;
    }

    /**
     * Takes a Collection so it serves both addBatch's list and replaceBatch's collection; it only
     * assigns mType to each element.
     */
    private void setColumnType(Collection<RippleSortedTimePO> list){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setColumnType.(Ljava/util/Collection;)V", new Object[]{this, list});
            return;
        }
        for(RippleSortedTimePO po : list){
            po.setColumnType(mType);
        }
    }

    /**
     * Single-entity form used by add, which has already ruled out a null entity.
     */
    private void setColumnType(RippleSortedTimePO po){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setColumnType.(Lcom/taobao/message/datasdk/orm/model/RippleSortedTimePO;)V", new Object[]{this, po});
            return;
        }
        po.setColumnType(mType);
    }

    /**
     * Adds ColumnType = mType to the builder; where calls are ANDed, so this narrows whatever
     * conditions the caller already set.
     */
    private void columnTypeCondition(QueryBuilder<RippleSortedTimePO> qb){
        if($ipChange != null){
            $ipChange.ipc$dispatch("columnTypeCondition.(Ltb/fxu;)V", new Object[]{this, qb});
            return;
        }
        qb.where(RippleSortedTimePODao.Properties.ColumnType.eq((Object) mType));
    }
}
