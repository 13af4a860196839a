/*
 * Stores and reads message rows for one database identifier and one message type through a
 * greenDAO MessagePODao, which every call fetches again from the DatabaseManager session keyed by
 * mIdentifier and selected by mType. The write methods check required fields, then insert, replace
 * or update rows, then write search-field columns per row through updateMessageSearchConfigData.
 * The batch writers run both steps inside one database transaction. The read methods build a
 * QueryBuilder from message fields, a Condition passed to ConditionBuilder, or time or position
 * bounds, and most return through getQueryListByContidion. Most failures are logged and reported,
 * and callers get null, false, -1 or 0 instead.
 */
package com.taobao.message.datasdk.ripple.store;

import android.support.annotation.NonNull;
import android.util.Log;
import android.util.Pair;

import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfigManager;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.orm.model.MessagePO;
import com.taobao.message.datasdk.ripple.util.DBStoreUtil;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.model.exception.MsgRTExceptionInfo;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MessageMonitor;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.kit.util.TimeStamp;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.Condition;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * Implements IdentifierSupport by returning the identifier and type given to the constructor. Both
 * are fixed there and decide which database and which DAO table each call uses.
 */
public class MessageStore implements IdentifierSupport {

    /**
     * Most log calls below append "MessageLink." to this prefix.
     */
    private String TAG = "MessageStore.";

    /**
     * Passed to DatabaseManager.getInstance on every call, so the session is looked up each time
     * and never cached in this object.
     */
    private String mIdentifier;
    /**
     * Passed to getMessagePODao, setColumnType and DBConfigHelper, so it chooses the table and is
     * stamped onto written messages.
     */
    private String mType;

    public MessageStore(String identifier,String type) {
        this.mIdentifier = identifier;
        this.mType = type;
    }

    /**
     * Inserts one new row and returns the same object. Returns null when the message is null,
     * lacks senderId, convCode or clientID, or has msgTime 0, and also when there is no session,
     * the insert returns -1 or anything throws. All field problems go into one log line, so a
     * message missing both senderId and clientID logs "senderId is null;clientID is null;".
     */
    public MessagePO add(MessagePO message) {
        if (null == message) {
            MessageLog.e(TAG + "MessageLink.", "add error: message is null");
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (null == message.getSenderId()) {
            stringBuffer.append("senderId is null;");
        }
        if (null == message.getConvCode()) {
            stringBuffer.append("convCode is null;");
        }
        if (null == message.getClientID()) {
            stringBuffer.append("clientID is null;");
        }
        // A msgTime of 0 counts as unset, so a message stamped at epoch zero is rejected.
        if (0 == message.getMsgTime()) {
            stringBuffer.append("msgTime is null;");
        }

        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "add error:" + stringBuffer.toString());
            return null;
        }

        // A missing session is reported as a runtime error here. The read methods just return null
        // or 0 in this case.
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            MessageLog.e(TAG, "DatabaseManager.getSession is null");
            submitMessageDBRTError("add", "DatabaseManager.getSession is null", null);
            return null;
        }

        // Only the insert, the search-column update and the debug log sit inside the try.
        // Validation and the session check above handle their own failures.
        try {
            TimeStamp.getCurrentTimeStamp();
            // A plain insert, unlike replace, which uses insertOrReplace. An exception from a
            // conflicting row lands in the catch below and the method returns null.
            long rowId = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).insert(message);
            if (rowId == -1) {
                MessageLog.e(TAG + "MessageLink.", " add fail：" + rowId + ":" + message.toString());
                submitMessageDBRTError("add", " add fail：" + rowId + ":" + message.toString(), null);
                return null;
            }
            // Runs after the row exists because the generated SQL uses message.getId(). If it
            // throws, the row stays inserted but the caller still receives null.
            updateMessageSearchConfigData(message);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG + "MessageLink.", " add result：", rowId, ":", message.toString());
            }
            return message;
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "add exception" + e.getMessage() + ":" + message.toString());
            submitMessageDBRTError("add", "add exception" + e.getMessage() + ":" + message.toString(), e);
            return null;
        }

    }

    /**
     * Same validation, session check and error reporting as add. It writes with insertOrReplace
     * instead, so a stored row with the same key is overwritten rather than causing a failure.
     */
    public MessagePO replace(MessagePO message) {
        if (null == message) {
            MessageLog.e(TAG + "MessageLink.", "replace error: message is null");
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (null == message.getSenderId()) {
            stringBuffer.append("senderId is null;");
        }
        if (null == message.getClientID()) {
            stringBuffer.append("clientID is null;");
        }
        if (null == message.getConvCode()) {
            stringBuffer.append("convCode is null;");
        }
        if (0 == message.getMsgTime()) {
            stringBuffer.append("msgTime is null;");
        }

        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "replace error:", stringBuffer.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            MessageLog.e(TAG, "DatabaseManager.getSession is null");
            submitMessageDBRTError("replace", "DatabaseManager.getSession is null", null);
            return null;
        }

        try {
            TimeStamp.getCurrentTimeStamp();
            long rowId = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).insertOrReplace(message);
            if (rowId == -1) {
                MessageLog.e(TAG + "MessageLink.", " replace fail：" + rowId + ":" + message.toString());
                submitMessageDBRTError("replace", " replace fail：" + rowId + ":" + message.toString(), null);
                return null;
            }
            // Search columns are rewritten for the replacing object, so they follow its current
            // extInfo.
            updateMessageSearchConfigData(message);
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG + "MessageLink.", " replace result：", rowId, ":", message.toString());
            }
            return message;
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "replace exception" + e.getMessage() + ":" + message.toString());
            submitMessageDBRTError("replace", "replace exception" + e.getMessage() + ":" + message.toString(), e);
            return null;
        }
    }

    /**
     * Deletes every row matching the condition. Returns true on success, and false when there is
     * no session or any step throws. Both outcomes are reported to MsgMonitor under
     * operate_db_exception, with code 11 on failure.
     */
    public boolean deleteByCondition(@NonNull Condition condition) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
            try {
                MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
                messagePODao.deleteByKeyInTx();
                QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();
                // ConditionBuilder adds the condition's where clauses to queryBuilder for the
                // message table. The delete built on the next line carries those clauses.
                ConditionBuilder.build(messagePODao, queryBuilder,condition,"message");
                // Runs the DELETE in SQL without removing matching objects from the DAO's identity
                // scope, so MessagePO instances loaded earlier stay in memory.
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                MsgMonitor.commitSuccess("im", "operate_db_exception");
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("RippleSDK.MessageLink.", "deleteBatch exception", e.getMessage());
                MsgMonitor.commitFail("im", "operate_db_exception",
                        "11", e.getMessage());
                return false;
            }
        }
        return false;
    }


    /**
     * Deletes all rows whose ConvCode equals conversationId. A null or empty id returns false
     * before any database access, and a missing session also returns false.
     */
    public boolean deleteBatch(String conversationId) {

        StringBuffer stringBuffer = new StringBuffer();
        if (TextUtils.isEmpty(conversationId)) {
            stringBuffer.append("deleteBatch error, sessionId is empty;");
            MessageLog.e(TAG + "MessageLink.", stringBuffer.toString());
            return false;
        }

        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "deleteBatch error:", stringBuffer.toString());
            return false;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() != null) {
            try {
                MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
                QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();
                // The filter is an exact match on ConvCode, so rows of other conversations are
                // untouched.
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ConvCode).eq(conversationId));
                queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
                MsgMonitor.commitSuccess("im", "operate_db_exception");
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG + "MessageLink.", " deleteBatch success：", ":conversationId=", conversationId);
                }
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                MessageLog.e("RippleSDK.MessageLink.", "deleteBatch exception", e.getMessage(), ":conversationId=", conversationId);
                MsgMonitor.commitFail("im", "operate_db_exception",
                        "11", e.getMessage());
                return false;
            }

        }

        return false;
    }

    /**
     * Counts rows in the message's conversation, optionally limited by SortedTime relative to
     * message.getQueryTime(). Returns -1 for a null message or an empty convCode, and 0 when there
     * is no session. If the count query throws it also returns -1, because count keeps its
     * starting value.
     */
    public long count(MessagePO message, boolean queryUp) {
        long count = -1;
        StringBuffer stringBuffer = new StringBuffer();
        if (null == message) {
            MessageLog.e(TAG + "MessageLink.", "count error: message is null");
            return count;
        }

        if (TextUtils.isEmpty(message.getConvCode())) {
            stringBuffer.append("convCode is null;");
        }

        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "count error:", stringBuffer.toString());
            return count;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return 0;
        }

        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();

        // Always true at this point, since an empty convCode already returned above.
        if (!TextUtils.isEmpty(message.getConvCode())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ConvCode).eq(message.getConvCode()));
        }

        // A queryTime of 0 or less means no time bound. Example: queryTime 1000 with queryUp
        // counts SortedTime > 1000, otherwise SortedTime < 1000. A row at exactly 1000 is never
        // counted in either direction.
        if (message.getQueryTime() > 0) {
            if (queryUp) {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime).gt(message.getQueryTime()));
            } else {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime).lt(message.getQueryTime()));
            }
        }

        try {
            count = queryBuilder.count();
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "count error:", e.getMessage());
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG + "MessageLink.", "count = ", count);
        }
        return count;
    }

    /**
     * Returns up to DBStoreUtil.getLimit(limit) rows matching condition, with no ordering. Returns
     * null when there is no session, and an empty list when the query throws.
     */
    public List<MessagePO> queryByCondition(@NonNull Condition condition, int limit) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();
        ConditionBuilder.build(messagePODao,queryBuilder,condition, "message");
        queryBuilder.limit(DBStoreUtil.getLimit(limit));
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Counts rows matching condition, or every row of the table when condition is null. Returns 0
     * both with no session and when the count throws, so 0 alone does not tell failure from an
     * empty result.
     */
    public Long countByCondition(Condition condition) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return 0L;
        }

        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();

        if (condition != null) {
            ConditionBuilder.build(messagePODao, queryBuilder, condition, "message");
        }

        long count;

        try {
            count = queryBuilder.count();
        } catch (Exception e) {
            count = 0;
            // The count error is logged only when Env.isDebug() is true.
            if (Env.isDebug()) {
                MessageLog.e("RippleSDK.MessageLink.", "count error:", e.getMessage());
            }
        }
        return count;
    }

    /**
     * Pages start at 1 and are ordered by MsgTime, newest first. A null condition pages over the
     * whole table. Returns null with no session.
     */
    public List<MessagePO> queryByCondition(int page, int pageSize, Condition condition) {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }

        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();
        if (condition != null) {
            ConditionBuilder.build(messagePODao, queryBuilder, condition, "message");
        }

        // True only for page 2 and above. Page 1, 0 and negative pages get the first pageSize
        // rows. Example: page 3 with pageSize 20 skips (3-1)*20 = 40 rows and returns rows 41 to
        // 60.
        if (page - 1 > 0) {
            queryBuilder.orderDesc(MessagePODao.Properties.MsgTime).offset((page - 1) * pageSize).limit(pageSize);
        } else {
            queryBuilder.orderDesc(MessagePODao.Properties.MsgTime).limit(pageSize);
        }

        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Returns a filtered page of messages around a point in time. Each non-empty field of message
     * (clientID, senderId, convCode, msgID, tag) adds an equality filter, all combined with AND,
     * and condition adds more filters when given. Returns null for a null message or no session.
     */
    public List<MessagePO> query(MessagePO message, int limit, boolean pullUp, List<String> convCodeList, Condition condition) {

        StringBuffer stringBuffer = new StringBuffer();
        if (null == message) {
            MessageLog.e(TAG + "MessageLink.", "query error: message is null");
            return null;
        }
        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "query error:", stringBuffer.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();

        if (!TextUtils.isEmpty(message.getClientID())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ClientID).eq(message.getClientID()));
        }
        if (!TextUtils.isEmpty(message.getSenderId())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SenderId).eq(message.getSenderId()));
        }
        // A non-empty convCode takes precedence. convCodeList is used only when convCode is empty,
        // and a null or empty list leaves conversations unfiltered.
        if (!TextUtils.isEmpty(message.getConvCode())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ConvCode).eq(message.getConvCode()));
        } else if (null != convCodeList && convCodeList.size() > 0) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ConvCode).in(convCodeList));
        }

        if (!TextUtils.isEmpty(message.getMsgID())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgID).eq(message.getMsgID()));
        }

        if (!TextUtils.isEmpty(message.getTag())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.Tag).eq(message.getTag()));
        }

        if (condition != null) {
            ConditionBuilder.build(messagePODao, queryBuilder, condition, "message");
        }

        // With pullUp, rows with SortedTime above queryTime are kept, otherwise rows below it.
        // Example: queryTime 5000 with pullUp returns SortedTime > 5000 in ascending order.
        // Without pullUp it returns SortedTime < 5000 in descending order, so the rows nearest
        // 5000 come first either way.
        if (message.getQueryTime() > 0) {
            if (pullUp) {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime).gt(message.getQueryTime()));
            } else {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime).lt(message.getQueryTime()));
            }
        }

        // Ordering is applied even when queryTime is not set, so pullUp alone still chooses
        // oldest-first or newest-first.
        if (pullUp) {
            queryBuilder.orderAsc(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime));
        } else {
            queryBuilder.orderDesc(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SortedTime));
        }
        // The limit is applied after ordering, so it cuts off the rows farthest from queryTime.
        queryBuilder.limit(DBStoreUtil.getLimit(limit));
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Looks up rows by a single msgID or by a list of them, plus an optional condition. Uses the
     * same limit handling as query, with no ordering.
     */
    public List<MessagePO> queryByMessageIds(MessagePO message, int limit, List<String> msgIdList, Condition condition) {

        StringBuffer stringBuffer = new StringBuffer();
        if (null == message) {
            MessageLog.e(TAG + "MessageLink.", "query error: message is null");
            return null;
        }
        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "query error:", stringBuffer.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();


        // message.getMsgID() wins over msgIdList. If both are empty and condition is null, nothing
        // is filtered and the first rows of the table are returned, up to the limit.
        if (!TextUtils.isEmpty(message.getMsgID())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgID).eq(message.getMsgID()));
        } else if (null != msgIdList && msgIdList.size() > 0) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgID).in(msgIdList));
        }
        if (condition != null) {
            ConditionBuilder.build(messagePODao, queryBuilder, condition, "message");
        }

        queryBuilder.limit(DBStoreUtil.getLimit(limit));
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Merges data from the given messages into their stored rows and writes those rows back,
     * returning the stored rows. Returns null for a null list, a missing session, inputs that
     * carry no id, msgID or clientID, or any exception.
     */
    public List<MessagePO> update(List<MessagePO> messagePOList, ChangeSenseableModel.RestoreStrategy restoreStrategy) {
        if (null == messagePOList) {
            MessageLog.e(TAG + "MessageLink.", "update error: messagePOList is null");
            return null;
        }
        StringBuffer stringBuffer = new StringBuffer();
        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "update error:", stringBuffer.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            submitMessageDBRTError("update", "DatabaseManager.getSession is null", null);
            return null;
        }
        // Collects the keys of the non-null inputs. Null entries are skipped here and again in the
        // matching loop below.
        List<String> messageIdList = new ArrayList<String>();
        List<String> clientCodeList = new ArrayList<String>();
        List<Long> idList = new ArrayList<Long>();
        for (MessagePO message : messagePOList) {
            if (message != null) {
                if (!TextUtils.isEmpty(message.getMsgID())) {
                    messageIdList.add(message.getMsgID());
                }
                if (!TextUtils.isEmpty(message.getClientID())) {
                    clientCodeList.add(message.getClientID());
                }
                if (message.getId() != null) {
                    idList.add(message.getId());
                }
            }
        }

        // Column type is set on the input objects, not on the rows loaded below.
        setColumnType(messagePOList);

        try {
            MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
            QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();

            // Primary keys take priority. If any input has an id, only ids are matched in SQL, so
            // inputs in the same call that carry only msgID or clientID are not loaded. Otherwise
            // the two lists are joined with OR. Example: msgIDs [a] and clientIDs [c1] load rows
            // where MsgID IN (a) OR ClientID IN (c1).
            if (!idList.isEmpty()) {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.Id).in(idList));
            } else if (!messageIdList.isEmpty() && !clientCodeList.isEmpty()) {
                WhereCondition wc = queryBuilder.or(
                        ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgID).in(messageIdList),
                        ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ClientID).in(clientCodeList));
                queryBuilder.where(wc);
            } else if (!messageIdList.isEmpty()) {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgID).in(messageIdList));
            } else if (!clientCodeList.isEmpty()) {
                queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ClientID).in(clientCodeList));
            } else {
                MessageLog.e(TAG + "MessageLink.", "update error: messageIdList and clientCodeList are both empty!");
                return null;
            }

            // The loaded rows, not the inputs, are written and returned. They change only as
            // restoreSenseableData applies each matching input's getStoreSenseableMap().
            List<MessagePO> list = queryBuilder.list();
            if (list.size() > 0) {
                // Compares every loaded row with every input. A row matches on equal id, equal
                // non-empty msgID or equal non-empty clientID, so one row can take data from
                // several inputs, applied in list order.
                for (MessagePO messagePO : list) {
                    for (MessagePO message : messagePOList) {
                        if (message == null) {
                            continue;
                        }
                        if ((messagePO.getId() != null && message.getId() != null && messagePO.getId().longValue() == message.getId().longValue())
                                || (!TextUtils.isEmpty(messagePO.getMsgID()) && TextUtils.equals(messagePO.getMsgID(), message.getMsgID()))
                                || (!TextUtils.isEmpty(messagePO.getClientID()) && TextUtils.equals(messagePO.getClientID(), message.getClientID()))) {
                            messagePO.restoreSenseableData(message.getStoreSenseableMap(), restoreStrategy);
                        }
                    }
                }
                // updateInTx writes all loaded rows in one transaction. The search columns are
                // refreshed after it returns, one statement per row.
                DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).updateInTx(list);
                updateMessageSearchConfigData(list);
            }
            if (MessageLog.isDebug()) {
                MessageLog.d(TAG + "MessageLink.", " update success：", ":", messagePOList.toString());
            }
            // When nothing matched, this is the empty result of the query rather than null.
            return list;
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "update exception" + e.getMessage() + ":" + messagePOList.toString());
            submitMessageDBRTError("update", "update exception" + e.getMessage() + ":" + messagePOList.toString(), e);
            return null;
        }
    }

    /**
     * Inserts all messages in one transaction and returns the same list. Returns null when the
     * list is null, there is no session or anything throws. On a throw the transaction ends
     * without being marked successful, so the inserts are rolled back together.
     */
    public List<MessagePO> addBatch(List<MessagePO> messagePOList) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG + "MessageLink.", " addBatch begin：");
        }
        if (messagePOList == null) {
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            submitMessageDBRTError("addBatch", "DatabaseManager.getSession is null", null);
            return null;
        }

        // Stamps mType on every non-null message before the insert.
        setColumnType(messagePOList);
        // The transaction is opened on the DAO's own Database, so insertInTx runs inside it.
        Database db = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).getDatabase();
        try {
            // db.setTransactionSuccessful() is reached only when the insert and every search-column update finish without
            // throwing. db.endTransaction() runs on every path, including the early return from the catch.
            db.beginTransaction();
            DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).insertInTx(messagePOList);
            updateMessageSearchConfigData(messagePOList);
            db.setTransactionSuccessful();
            MessageLog.e(TAG + "MessageLink.", " addBatch over：");
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "addbatch exception" + e.getMessage());
            submitMessageDBRTError("addBatch", "addbatch exception" + e.getMessage(), e);
            return null;
        } finally {
            db.endTransaction();
        }
        return messagePOList;
    }

    /**
     * Same flow as addBatch, but insertOrReplaceInTx overwrites rows whose key already exists
     * instead of failing. It also logs how long the replace and the search-column updates took.
     */
    public List<MessagePO> replaceBatch(List<MessagePO> messagePOList) {
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG + "MessageLink.", " replaceBatch begin：");
        }
        if (messagePOList == null) {
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            submitMessageDBRTError("replaceBatch", "DatabaseManager.getSession is null", null);
            return null;
        }

        setColumnType(messagePOList);
        Database db = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).getDatabase();
        try {

            // The three timestamps split the elapsed time. Example: 100, 160 and 175 log
            // insertOrReplaceCostTime = 60 and updateSearchConfigDataTime = 15. subBegin is taken
            // before beginTransaction, so the first figure includes opening the transaction.
            long subBegin = TimeStamp.getCurrentTimeStamp();

            // The same ordering as addBatch applies: db.setTransactionSuccessful() runs only after both the replace and
            // the search-column updates succeed, and db.endTransaction() runs in the finally block.
            db.beginTransaction();
            DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).insertOrReplaceInTx(messagePOList);

            long insertDone = TimeStamp.getCurrentTimeStamp();

            updateMessageSearchConfigData(messagePOList);

            long updateDone = TimeStamp.getCurrentTimeStamp();

            MessageLog.e(TAG, "insertOrReplaceCostTime = "
                    + (insertDone - subBegin)
                    + ", updateSearchConfigDataTime = " + (updateDone - insertDone));
            db.setTransactionSuccessful();
            MessageLog.e(TAG + "MessageLink.", " replaceBatch over：");
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "replaceBatch exception" + e.getMessage());
            submitMessageDBRTError("replaceBatch", "replaceBatch exception" + e.getMessage(), e);
            return null;
        } finally {
            db.endTransaction();
        }
        return messagePOList;
    }

    /**
     * Marks all messages of the given conversations as deleted.
     */
    public boolean deleteByConvs(List<String> convList) {
        boolean result = false;
        // A null or empty list returns false without running any SQL.
        if (CollectionUtil.isEmpty(convList)) {
            MessageLog.e("RippleSDK.", "deleteByConvs param is empty");
            return result;
        }

        // The table name comes from DBConfigHelper for the "message" table of mType, because this
        // statement bypasses the DAO.
        String tableName = DBConfigHelper.getTableName("message", mType);
        StringBuilder sqlSb = new StringBuilder();
        // Builds, for example, UPDATE <table> SET <DeleteStatus column> = 1 WHERE <ConvCode
        // column> IN('c1','c2'). Rows are flagged, not removed.
        sqlSb.append("UPDATE ").append(tableName).append(" SET ").append(MessagePODao.Properties.DeleteStatus.columnName)
                .append(" = ").append(1).append(" WHERE ").append(MessagePODao.Properties.ConvCode.columnName).append(" IN(");
        for (int i = 0; i < convList.size(); i++) {
            String value = convList.get(i);
            if (value != null) {
                // escape quotes so the value stays inside the SQL string literal
                value = value.replace("'", "''");
            }
            // Each value is quoted as a string literal. Example: a'b is written as 'a''b'.
            sqlSb.append("'").append(value).append("'");
            // The closing parenthesis is added with the last value, so the loop must run at least
            // once. The empty check above ensures that.
            if (i < convList.size() - 1) {
                sqlSb.append(",");
            } else {
                sqlSb.append(")");
            }
        }

        String sql = sqlSb.toString();
        result = executeSql(sql);
        return result;
    }

    /**
     * Runs one raw statement on the DAO's database and returns true only if execSQL did not throw.
     * It reports no affected-row count, so true also covers a statement that matched nothing.
     */
    private boolean executeSql(String sql) {
        boolean result = false;
        MessageLog.i("RippleSDK.", "executeSql(" + sql);
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            submitMessageDBRTError("executeSql", "DatabaseManager.getSession is null", null);
            return result;
        }

        try {
            DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType).getDatabase().execSQL(sql);
            result = true;
        } catch (Exception e) {
            MessageLog.e("RippleSDK.MessageLink.", "execute " + sql + " exception: " + e.getMessage());
            submitMessageDBRTError("exeecuteSql","execute " + sql + " exception: " + e.getMessage(), e);
        }

        return result;
    }

    /**
     * Returns messages for an optional sender and conversation, selected either by position or by
     * a MsgTime window. queryPair gives first = offset and second = limit. intervalPair gives
     * first = lower bound and second = upper bound, both inclusive. Returns null for a null
     * condition, a missing session or invalid bounds.
     */
    public List<MessagePO> queryRange(MessagePO condition, Pair<Integer, Integer> queryPair,
                                      Pair<Long, Long> intervalPair, boolean pullUp) {

        StringBuffer stringBuffer = new StringBuffer();
        if (null == condition) {
            MessageLog.e(TAG + "MessageLink.", "query error: message is null");
            return null;
        }
        // Exactly one of the two pairs must be given. Passing both or neither is rejected, as are
        // negative values or an interval whose first is greater than its second.
        if ((queryPair == null && intervalPair == null)
                || (queryPair != null && intervalPair != null)) {
            stringBuffer.append("query condtion null");
        }
        if (null != queryPair && (queryPair.first < 0 || queryPair.second < 0)) {
            stringBuffer.append("query condtion offset error");
        }
        if (null != intervalPair) {
            if (intervalPair.first < 0 || intervalPair.second < 0
                    || (intervalPair.first > intervalPair.second)) {
                stringBuffer.append("query condtion interval error");
            }
        }
        if (stringBuffer.length() > 0) {
            MessageLog.e(TAG + "MessageLink.", "query error:", stringBuffer.toString());
            return null;
        }

        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            return null;
        }
        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder<MessagePO> queryBuilder = messagePODao.queryBuilder();

        if (!TextUtils.isEmpty(condition.getSenderId())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.SenderId).eq(condition.getSenderId()));
        }
        if (!TextUtils.isEmpty(condition.getConvCode())) {
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.ConvCode).eq(condition.getConvCode()));
        }

        // MsgTime and Id are sorted in the same direction, so Id breaks ties between messages with
        // equal MsgTime and offset paging gets a fixed order. pullUp gives oldest first.
        String sortMethod = " DESC";
        if (pullUp) {
            sortMethod = " ASC";
        }
        queryBuilder.orderCustom(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgTime), sortMethod)
                .orderCustom(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.Id), sortMethod);

        if (queryPair != null) {
            // Example: queryPair (20, 10) skips 20 rows and returns the next 10.
            queryBuilder.limit(queryPair.second.intValue()).offset(queryPair.first.intValue());
        } else {
            // Example: intervalPair (1000, 2000) keeps rows with 1000 <= MsgTime <= 2000, with no
            // row limit.
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgTime).ge(intervalPair.first));
            queryBuilder.where(ConditionBuilder.getProperty(messagePODao, MessagePODao.Properties.MsgTime).le(intervalPair.second));
        }
        return getQueryListByContidion(queryBuilder);
    }

    /**
     * Runs the built query and returns its rows. If list() throws, the error is logged and an
     * empty list is returned, so callers cannot tell a failure from no match.
     */
    private List<MessagePO> getQueryListByContidion(QueryBuilder<MessagePO> queryBuilder) {
        List<MessagePO> list = new ArrayList<MessagePO>();

        try {
            list = queryBuilder.list();
        } catch (Exception e) {
            e.printStackTrace();
            MessageLog.e("RippleSDK.MessageLink.", "query error: ", e.getMessage());
        }
        if (MessageLog.isDebug()) {
            MessageLog.d(TAG + "MessageLink.", "query result: ", list.size());
        }
        return list;
    }

    @Override
    public String getIdentifier() {
        return mIdentifier;
    }

    @Override
    public String getType() {
        return mType;
    }

    /**
     * Writes mType into each non-null message so the stored rows carry this store's type.
     */
    private void setColumnType(List<MessagePO> messagePOList) {
        for (MessagePO messagePO : messagePOList) {
            if (messagePO != null) {
                messagePO.setColumnType(mType);
            }
        }
    }

    /**
     * Asks DBConfigHelper for an UPDATE built from the search-field config, the row id, its
     * extInfo and mType, and runs it only if the result is non-empty. With no search-field config
     * nothing is written. Exceptions are not caught here: in add, replace and update they reach
     * the caller's catch after the row is already stored, and in addBatch and replaceBatch they
     * abort the transaction.
     */
    private void updateMessageSearchConfigData(MessagePO message) {
        DynamicColumnConfig config = DynamicColumnConfigManager.getInstance().getSearchFieldConfig();
        if (config != null) {
            String sql = DBConfigHelper.getUpdateSql(config, "message", message.getId(), message.getExtInfo(), mType, MessagePODao.class);
            if (!TextUtils.isEmpty(sql)) {
                // Runs on the session's database rather than the DAO's.
                DatabaseManager.getInstance(mIdentifier).getSession().getDatabase().execSQL(sql);
            }
        }

    }

    /**
     * Runs one statement per message, in list order.
     */
    private void updateMessageSearchConfigData(List<MessagePO> messagePOList) {
        for (MessagePO messagePO : messagePOList) {
            updateMessageSearchConfigData(messagePO);
        }
    }

    /**
     * Reports a database failure with error code MSG_ERROR_MESSAGE_DB. The method name goes under
     * TAG, and the message goes under INFO only when non-empty. When a throwable is given, its
     * full stack trace text from Log.getStackTraceString is attached.
     */
    private void submitMessageDBRTError(@NonNull String method, String errorString, Throwable e) {
        MsgRTExceptionInfo exceptionInfo = new MsgRTExceptionInfo();
        exceptionInfo.setmErrCode(MsgErrorCode.MSG_ERROR_MESSAGE_DB);
        Map<String, String> exceptionParams = new HashMap<>(4);
        exceptionParams.put("TAG", method);
        if (!TextUtils.isEmpty(errorString)) {
            exceptionParams.put("INFO", errorString);
        }
        exceptionInfo.setmExtParams(exceptionParams);
        if (null != e) {
            String stack = Log.getStackTraceString(e);
            exceptionInfo.setmException(stack);
        }
        MessageMonitor.submitRTError(exceptionInfo);
    }


    /**
     * Finds up to 1000 rows whose Summary contains keyword anywhere, using LIKE '%keyword%', and
     * logs the elapsed milliseconds with mType. It has no session check or catch, so errors reach
     * the caller. A % or _ inside keyword acts as a LIKE wildcard.
     */
    public List<MessagePO> searchMessage(String keyword){
        long startTime = System.currentTimeMillis();
        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder queryBuilder = messagePODao.queryBuilder();
        // The empty WhereCondition array fills greenDAO's varargs of extra conditions with none.
        queryBuilder.where(MessagePODao.Properties.Summary.like("%"+keyword+"%"), new WhereCondition[0]);
        queryBuilder.limit(1000);
        List<MessagePO> messagePOList = queryBuilder.list();
        long endTime = System.currentTimeMillis();
        MessageLog.e("search", "searchMessage " + keyword + " time is " + (endTime - startTime) + " " + mType);
        return messagePOList;
    }

    /**
     * Counts every row in this type's table, with no filter, and logs the time taken. Like
     * searchMessage, it checks no session and catches no errors.
     */
    public long countMessage(){
        long startTime = System.currentTimeMillis();
        MessagePODao messagePODao = DatabaseManager.getInstance(mIdentifier).getSession().getMessagePODao(mType);
        QueryBuilder queryBuilder = messagePODao.queryBuilder();
        long count = queryBuilder.count();
        long endTime = System.currentTimeMillis();
        MessageLog.e("search", " message count time is " + (endTime - startTime));
        return count;
    }


}
