/*
 * Persists MessageInboxPO rows through the greenDAO session that DatabaseManager returns for
 * mIdentifier, and keeps every row it writes, deletes or reads inside one column type, mType.
 * Writes stamp mType onto each entity through setColumnType before inserting. delete, deleteAll
 * and query add a ColumnType = mType condition through columnTypeCondition, so stores built with
 * different types share one table without seeing each other's rows. Each public method re-fetches
 * the session and skips the database when it is null. Database exceptions are caught, logged and
 * reported to MsgMonitor, and come back as false from writes or an empty list from query.
 */
package com.taobao.message.datasdk.ripple.store;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.datasdk.orm.dao.MessageInboxPODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.MessageInboxPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.service.inter.tool.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 消息盒子模型
 *
 */

public class MessageInboxStore{

    private static final String TAG = "MessageInboxStore";

    /**
     * When this hook is non-null, each method passes its signature string and arguments to
     * ipc$dispatch and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Key handed to DatabaseManager.getInstance on every call to pick the database session this
     * store works against.
     */
    private String mIdentifier;
    /**
     * Column type stamped on every inserted entity and required by every delete and query, so it
     * partitions the shared table between stores.
     */
    private String mType;

    public MessageInboxStore(String identifier, String type){
        this.mIdentifier = identifier;
        this.mType = type;
    }

    /**
     * Inserts one entity after checking that it is non-null and has a non-empty key. Returns true
     * only when insert yields a row id other than -1; null input, an empty key, a missing session
     * or an exception all give false.
     */
    public  boolean add(MessageInboxPO messageInboxPO) {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("add.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)Z", new Object[]{this, messageInboxPO});
        }
        boolean ret = false;
        StringBuffer sb = new StringBuffer();
        if (messageInboxPO == null) {
            MessageLog.e(TAG, "add error: mixInboxModel is null");
        } else {
            if (TextUtils.isEmpty(messageInboxPO.getKey())) {
                sb.append("key is null;");
            }
            if (sb.length() > 0) {
                MessageLog.e(TAG, "add error:", sb.toString());
            } else {
                if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
                    // Stamped before the insert so the stored row matches the ColumnType filter
                    // that delete and query apply; this mutates the caller's object.
                    setColumnType(messageInboxPO);
                    try {
                        // Plain insert rather than insert-or-replace, so a constraint violation
                        // such as an existing primary key surfaces as an exception and the method
                        // returns false through the catch.
                        long id = DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().insert(messageInboxPO);
                        if (id == -1) {
                            MessageLog.e(TAG, " add fail：", id + "", ":", messageInboxPO.toString());
                        } else {
                            if(MessageLog.isDebug()) {
                                MessageLog.d(TAG, " add result：", id, ":", messageInboxPO.toString());
                            }
                            ret = true;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        MessageLog.e(TAG, "add exception", e.getMessage(), ":", messageInboxPO.toString());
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
    public  boolean addBatch(List<MessageInboxPO> list){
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
                DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().insertInTx(list);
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
    public  boolean replaceBatch(List<MessageInboxPO> list) {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("replaceBatch.(Ljava/util/List;)Z", new Object[]{this, list});
        }
        boolean ret = false;
        if(MessageLog.isDebug()) {
            MessageLog.d(TAG, " replaceBatch begin：");
        }
        if(list != null && DatabaseManager.getInstance(mIdentifier).getSession() != null){
            setColumnType(list);
            try {
                DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().insertOrReplaceInTx(list);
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
     * 根据type删除
     */
    public boolean delete(int type) {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("delete.(I)Z", new Object[]{this, type});
        }
        boolean ret = false;
        if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
            try {
                QueryBuilder<MessageInboxPO> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().queryBuilder();
                columnTypeCondition(qb);
                qb.where(MessageInboxPODao.Properties.Type.eq(type));
                // Runs the SQL DELETE directly; entities already loaded into the DAO's identity
                // scope are left there instead of being detached.
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            }
        }

        return ret;
    }

    /**
     * 删除当前columnType下的全部记录
     */
    public boolean deleteAll() {
        if($ipChange != null){
            return (boolean) $ipChange.ipc$dispatch("deleteAll.()Z", new Object[]{this});
        }
        boolean ret = false;
        if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
            try {
                QueryBuilder<MessageInboxPO> qb = DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().queryBuilder();
                // Without this condition the delete would empty the whole table, including rows
                // other stores wrote under their own column types.
                columnTypeCondition(qb);
                qb.buildDelete().executeDeleteWithoutDetachingEntities();
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
                MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
            }
        }

        return ret;
    }

    /**
     * Builds one ANDed query: key equals the model's key when that key is non-empty, otherwise key
     * in keyList when the list has entries, otherwise no key filter at all; then type equals the
     * model's type and column type equals mType. A null model or a missing session returns null.
     */
    public List<MessageInboxPO> query(MessageInboxPO mixInboxModel, int limit, List<String> keyList) {
        if($ipChange != null){
            return (List<MessageInboxPO>) $ipChange.ipc$dispatch("query.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;ILjava/util/List;)Ljava/util/List;", new Object[]{this, mixInboxModel, limit, keyList});
        }
        List<MessageInboxPO> list = null;
        StringBuffer sb = new StringBuffer();
        if (mixInboxModel == null) {
            MessageLog.e(TAG, "query error: mixInboxModel is null");
        } else {
            if (sb.length() > 0) {
                MessageLog.e(TAG, "query error:", sb.toString());
            } else {
                if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
                    QueryBuilder<MessageInboxPO> qb =
                            DatabaseManager.getInstance(mIdentifier).getSession().getMessageInboxPODao().queryBuilder();
                    if (!TextUtils.isEmpty(mixInboxModel.getKey())) {
                        qb.where(MessageInboxPODao.Properties.Key.eq((Object) mixInboxModel.getKey()));
                    } else if (keyList != null && keyList.size() > 0) {
                        qb.where(MessageInboxPODao.Properties.Key.in(keyList));
                    }
                   qb.where(MessageInboxPODao.Properties.Type.eq(mixInboxModel.getType()));
                    // A limit of 0 means the default of 100 rows and a negative limit means none:
                    // limit 0 becomes 100 and calls qb.limit(100), while limit -1 skips qb.limit
                    // and returns every match.
                    limit = limit == 0 ? 100 : limit;
                    if (limit > 0) {
                        qb.limit(limit);
                    }
                    columnTypeCondition(qb);
                    try {
                        list = qb.list();
                        MessageLog.e(TAG, "query success: ", ":", mixInboxModel.toString());

                    } catch (Exception e) {
                        // a failed query yields an empty list
                        if (list == null) {
                            list = new ArrayList<>();
                        }
                        e.printStackTrace();
                        MessageLog.e(TAG, "query error: ", e.getMessage(), ":", mixInboxModel.toString());
                        MsgMonitor.commitFail("im", "operate_db_exception", "11", e.getMessage());
                    }
                }
            }
        }

        return list;
    }

    /**
     * Used by addBatch and replaceBatch; assigns mType to each element, so a null element would
     * throw here before the try block is reached.
     */
    private void setColumnType(List<MessageInboxPO> list){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setColumnType.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        for(MessageInboxPO po : list){
            po.setColumnType(mType);
        }
    }

    /**
     * Single-entity form used by add, called only after add has checked that the entity is
     * non-null.
     */
    private void setColumnType(MessageInboxPO po){
        if($ipChange != null){
            $ipChange.ipc$dispatch("setColumnType.(Lcom/taobao/message/datasdk/orm/model/MessageInboxPO;)V", new Object[]{this, po});
            return;
        }
        po.setColumnType(mType);
    }

    /**
     * Adds ColumnType = mType to the builder; successive where calls are ANDed, so callers may
     * apply it before or after their other conditions.
     */
    private void columnTypeCondition(QueryBuilder<MessageInboxPO> qb){
        if($ipChange != null){
            $ipChange.ipc$dispatch("columnTypeCondition.(Ltb/fxu;)V", new Object[]{this, qb});
            return;
        }
        qb.where(MessageInboxPODao.Properties.ColumnType.eq((Object) mType));
    }
}
