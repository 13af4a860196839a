/*
 * Persists per-target chat background records through greenDAO, mapping between ChatBackgroundPO
 * rows and MPChatBackground objects. Every method takes a DaoSession from BizDatabaseManager for
 * the identifier, and a missing session is only logged. Lookups, updates, inserts and deletes
 * filter on targetId and the helper's bizType, while the list query orders by LastUpdateTime with
 * no bizType filter. The bizType written to a row comes from the object's identifierType. A
 * written row is therefore found by these filters only when that value equals the helper's
 * bizType.
 */
package com.taobao.message.uibiz.datastore;

import com.taobao.message.biz.orm.dao.ChatBackgroundPODao;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.ChatBackgroundPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.bo.chat.MPChatBackground;

import java.util.ArrayList;
import java.util.List;

public class MPChatBackgroundDaoHelper {
    private static final String TAG = "MPChatBackgroundDaoHelper";
    /**
     * Matched against the BizType column in every single-row query and delete, but never written
     * to rows by this class.
     */
    private final String bizType;
    private final String identifier;

    public MPChatBackgroundDaoHelper(String identifier,String bizType){
        this.identifier = identifier;
        this.bizType = bizType;
    }

    /**
     * Returns at most defaultQueryCount backgrounds, latest LastUpdateTime first, across all biz
     * types. The result is null if the session or the query result is null.
     */
    public List<MPChatBackground> queryConfigs(int defaultQueryCount) {
        List<MPChatBackground> chatBackgrounds = null;
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryConfigs: daoSession is null");
        } else {
            List<ChatBackgroundPO> chatBackgroundPOS = daoSession.getChatBackgroundPODao().queryBuilder()
                    .orderDesc(ChatBackgroundPODao.Properties.LastUpdateTime).limit(defaultQueryCount).list();
            if (chatBackgroundPOS != null) {
                chatBackgrounds = new ArrayList<>(chatBackgroundPOS.size());
                for (ChatBackgroundPO po : chatBackgroundPOS) {
                    chatBackgrounds.add(convertPOToDO(po));
                }
            }
        }
        return chatBackgrounds;
    }

    /**
     * Returns null when no row matches; greenDAO's unique() throws if targetId and bizType match
     * more than one row.
     */
    public MPChatBackground queryConfig(String targetId) {
        MPChatBackground background = null;
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryConfig: daoSession is null");
        } else {
            ChatBackgroundPO po = daoSession.getChatBackgroundPODao().queryBuilder()
                    .where(ChatBackgroundPODao.Properties.TargetId.eq(targetId))
                    .where(ChatBackgroundPODao.Properties.BizType.eq(bizType)).unique();
            background = po == null ? null : convertPOToDO(po);
        }
        return background;
    }

    /**
     * Looks up the existing row only to borrow its primary key, then update writes the converted
     * object over that key. A null argument is logged and ignored.
     */
    public void updateChatBg(MPChatBackground chatBackground) {
        if (chatBackground == null) {
            MessageLog.e(TAG, "updateChatBg: MPChatBackground is null");
            return;
        }
        DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "updateChatBg: daoSession is null");
        } else {
            ChatBackgroundPODao chatBackgroundPODao = daoSession.getChatBackgroundPODao();
            ChatBackgroundPO bgPO = chatBackgroundPODao.queryBuilder()
                    .where(ChatBackgroundPODao.Properties.TargetId.eq(chatBackground.getTargetId()))
                    .where(ChatBackgroundPODao.Properties.BizType.eq(bizType)).unique();
            ChatBackgroundPO po = convertDOToPO(chatBackground);
            if (bgPO != null) {
                po.setId(bgPO.getId());
            }
            chatBackgroundPODao.update(po);
        }
    }

    /**
     * Issues a direct SQL delete for targetId and bizType; entities already cached in the session
     * stay attached.
     */
    public void deleteChatBg(String targetId) {
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "deleteChatBg: daoSession is null");
        } else {
            daoSession.getChatBackgroundPODao().queryBuilder()
                    .where(ChatBackgroundPODao.Properties.TargetId.eq(targetId))
                    .where(ChatBackgroundPODao.Properties.BizType.eq(bizType)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Insert-or-overwrite: reusing the found id makes insertOrReplace replace that row rather than
     * adding another one for the same targetId and bizType. Without a match, the object is written
     * without a copied id.
     */
    public void insertChatBg(MPChatBackground chatBackground) {
            if (chatBackground == null) {
                MessageLog.e(TAG, "insertChatBg: MPChatBackground is null");
                return;
            }
            DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
            if (daoSession == null) {
                MessageLog.e(TAG, "insertChatBg: daoSession is null");
            } else {
                ChatBackgroundPODao chatBackgroundPODao = daoSession.getChatBackgroundPODao();
                ChatBackgroundPO bgPO = chatBackgroundPODao.queryBuilder()
                        .where(ChatBackgroundPODao.Properties.TargetId.eq(chatBackground.getTargetId()))
                        .where(ChatBackgroundPODao.Properties.BizType.eq(bizType)).unique();
                ChatBackgroundPO po = convertDOToPO(chatBackground);
                if (bgPO != null) {
                    po.setId(bgPO.getId());
                }
                chatBackgroundPODao.insertOrReplace(po);
            }
    }


    /**
     * Fills identifierType from the stored bizType, mirroring convertDOToPO, and drops the row id.
     */
    private MPChatBackground convertPOToDO(ChatBackgroundPO po) {
        MPChatBackground background = new MPChatBackground();
        background.setIdentifierType(po.getBizType());
        background.setBackImageUrl(po.getImageUrl());
        background.setTargetId(po.getTargetId());
        background.setIntervalTime(po.getIntervalTime());
        background.setLastUpdateTime(po.getLastUpdateTime());
        return background;
    }

    /**
     * Creates an id-less PO; both write methods copy the id from an existing matching row when one
     * is found.
     */
    private ChatBackgroundPO convertDOToPO(MPChatBackground background) {
        ChatBackgroundPO po = new ChatBackgroundPO();
        po.setBizType(background.getIdentifierType());
        po.setImageUrl(background.getBackImageUrl());
        po.setTargetId(background.getTargetId());
        po.setIntervalTime(background.getIntervalTime());
        po.setLastUpdateTime(background.getLastUpdateTime());
        return po;
    }
}
