package com.taobao.message.datasdk.ripple.store;

import com.taobao.message.datasdk.orm.condition.builder.ConditionBuilder;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.orm.db.DatabaseManager;
import com.taobao.message.datasdk.orm.model.ChangeSenseableModel;
import com.taobao.message.datasdk.orm.model.ConversationPO;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.service.inter.tool.condition.Condition;

import org.greenrobot.greendao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The conversation table of one account's database (DatabaseManager by identifier), holding the
 * rows of one channel type (the ColumnType column). Reads and writes ConversationPO rows; a
 * conversation is found by its code. Every method answers null (or an empty list) when the
 * database is not open. The async flags of the callers are served on the calling thread.
 */
public class ConversationStore {

    private static final String TAG = "ConversationStore.";

    /** How many rows one paged query (queryByCondition with a start) returns. */
    public static final int PAGE_SIZE = 100;

    private final String mIdentifier;
    private final String mType;

    public ConversationStore(String identifier, String type) {
        this.mIdentifier = identifier;
        this.mType = type;
    }

    private ConversationPODao dao() {
        if (DatabaseManager.getInstance(mIdentifier).getSession() == null) {
            MessageLog.e(TAG, "DatabaseManager.getSession is null");
            return null;
        }
        return DatabaseManager.getInstance(mIdentifier).getSession().getConversationPODao();
    }

    private QueryBuilder<ConversationPO> typed(ConversationPODao dao) {
        QueryBuilder<ConversationPO> queryBuilder = dao.queryBuilder();
        if (mType != null) {
            queryBuilder.where(ConversationPODao.Properties.ColumnType.eq(mType));
        }
        return queryBuilder;
    }

    private List<ConversationPO> list(QueryBuilder<ConversationPO> queryBuilder) {
        try {
            return queryBuilder.list();
        } catch (Exception e) {
            MessageLog.e(TAG, "query exception " + e.getMessage());
            return new ArrayList<>();
        }
    }

    public ConversationPO add(ConversationPO po) {
        ConversationPODao dao = dao();
        if (dao == null || po == null) {
            return null;
        }
        try {
            po.setColumnType(mType);
            dao.insert(po);
            return po;
        } catch (Exception e) {
            MessageLog.e(TAG, "add exception " + e.getMessage());
            return null;
        }
    }

    public List<ConversationPO> queryByCondition(Condition condition) {
        ConversationPODao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        QueryBuilder<ConversationPO> queryBuilder = typed(dao);
        if (condition != null) {
            ConditionBuilder.build(dao, queryBuilder, condition, "conversation");
        }
        return list(queryBuilder);
    }

    public List<ConversationPO> queryByCondition(Condition condition, boolean async) {
        return queryByCondition(condition);
    }

    /** One page of PAGE_SIZE rows from row start on, newest modified first. */
    public List<ConversationPO> queryByCondition(Condition condition, int start, boolean async) {
        ConversationPODao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        QueryBuilder<ConversationPO> queryBuilder = typed(dao);
        if (condition != null) {
            ConditionBuilder.build(dao, queryBuilder, condition, "conversation");
        }
        queryBuilder.orderDesc(ConversationPODao.Properties.ModifyTime).limit(PAGE_SIZE).offset(Math.max(start, 0));
        return list(queryBuilder);
    }

    public ConversationPO query(String conversationCode) {
        ConversationPODao dao = dao();
        if (dao == null || TextUtils.isEmpty(conversationCode)) {
            return null;
        }
        QueryBuilder<ConversationPO> queryBuilder = typed(dao);
        queryBuilder.where(ConversationPODao.Properties.ConvCode.eq(conversationCode));
        List<ConversationPO> list = list(queryBuilder.limit(1));
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The conversations whose codes are in keys (all of them when keys is empty), of the target
     * of po when it names one, one page from row start on, newest modified first.
     */
    public List<ConversationPO> query(ConversationPO po, int start, List<String> keys) {
        ConversationPODao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        QueryBuilder<ConversationPO> queryBuilder = typed(dao);
        if (!CollectionUtil.isEmpty(keys)) {
            queryBuilder.where(ConversationPODao.Properties.ConvCode.in(keys));
        }
        if (po != null && !TextUtils.isEmpty(po.getTargetId())) {
            queryBuilder.where(ConversationPODao.Properties.TargetId.eq(po.getTargetId()));
        }
        queryBuilder.orderDesc(ConversationPODao.Properties.ModifyTime).limit(PAGE_SIZE).offset(Math.max(start, 0));
        return list(queryBuilder);
    }

    public List<ConversationPO> queryAll() {
        ConversationPODao dao = dao();
        if (dao == null) {
            return new ArrayList<>();
        }
        return list(typed(dao));
    }

    /** Applies po's changed fields (its store-senseable map) to the stored row of its code. */
    public ConversationPO update(ConversationPO po, ChangeSenseableModel.RestoreStrategy strategy) {
        List<ConversationPO> list = new ArrayList<>();
        list.add(po);
        List<ConversationPO> result = update(list, strategy);
        return CollectionUtil.isEmpty(result) ? null : result.get(0);
    }

    public List<ConversationPO> update(List<ConversationPO> poList, ChangeSenseableModel.RestoreStrategy strategy, boolean async) {
        return update(poList, strategy);
    }

    public List<ConversationPO> update(List<ConversationPO> poList, ChangeSenseableModel.RestoreStrategy strategy) {
        ConversationPODao dao = dao();
        if (dao == null || poList == null) {
            return null;
        }
        List<String> codes = new ArrayList<>();
        for (ConversationPO po : poList) {
            if (po != null && !TextUtils.isEmpty(po.getConvCode())) {
                codes.add(po.getConvCode());
            }
        }
        if (codes.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            QueryBuilder<ConversationPO> queryBuilder = typed(dao);
            queryBuilder.where(ConversationPODao.Properties.ConvCode.in(codes));
            List<ConversationPO> stored = queryBuilder.list();
            for (ConversationPO row : stored) {
                for (ConversationPO po : poList) {
                    if (po != null && TextUtils.equals(row.getConvCode(), po.getConvCode())) {
                        row.restoreSenseableData(po.getStoreSenseableMap(), strategy);
                    }
                }
            }
            dao.updateInTx(stored);
            return stored;
        } catch (Exception e) {
            MessageLog.e(TAG, "update exception " + e.getMessage());
            return null;
        }
    }

    public List<ConversationPO> addBatch(List<ConversationPO> poList) {
        ConversationPODao dao = dao();
        if (dao == null || poList == null) {
            return null;
        }
        try {
            for (ConversationPO po : poList) {
                po.setColumnType(mType);
            }
            dao.insertInTx(poList);
            return poList;
        } catch (Exception e) {
            MessageLog.e(TAG, "addBatch exception " + e.getMessage());
            return null;
        }
    }

    /** Writes po over the stored row of its code (keeping that row's id), or adds it. */
    public ConversationPO replace(ConversationPO po) {
        List<ConversationPO> list = new ArrayList<>();
        list.add(po);
        List<ConversationPO> result = replaceBatch(list);
        return CollectionUtil.isEmpty(result) ? null : result.get(0);
    }

    public List<ConversationPO> replaceBatch(List<ConversationPO> poList) {
        ConversationPODao dao = dao();
        if (dao == null || poList == null) {
            return null;
        }
        try {
            for (ConversationPO po : poList) {
                po.setColumnType(mType);
                if (po.getId() == null) {
                    ConversationPO stored = query(po.getConvCode());
                    if (stored != null) {
                        po.setId(stored.getId());
                    }
                }
            }
            dao.insertOrReplaceInTx(poList);
            return poList;
        } catch (Exception e) {
            MessageLog.e(TAG, "replaceBatch exception " + e.getMessage());
            return null;
        }
    }
}
