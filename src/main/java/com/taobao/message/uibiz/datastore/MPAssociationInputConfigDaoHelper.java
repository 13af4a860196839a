/*
 * Reads and writes association-input config rows through greenDAO, converting between the stored
 * AssociationInputConfigPO and the MPAssociationInputConfig business object. Each call takes a
 * fresh DaoSession from BizDatabaseManager for the helper's identifier. When that session is
 * missing, the call only logs and returns null or nothing. Single-row lookups, updates, inserts
 * and deletes match on targetId plus the helper's bizType, which convertDOToPO also stamps onto
 * every object it writes, while the list query orders by LastRequestTime and has no bizType
 * condition. Writes look up the existing row first so its primary key can be copied onto the
 * freshly converted object.
 */
package com.taobao.message.uibiz.datastore;

import android.support.annotation.NonNull;

import com.taobao.message.biz.orm.dao.AssociationInputConfigPODao;
import com.taobao.message.biz.orm.dao.DaoSession;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.AssociationInputConfigPO;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uibiz.bo.chat.MPAssociationInputConfig;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

public class MPAssociationInputConfigDaoHelper {
    private static final String TAG = "AssociatingInputConfigD";
    /**
     * Key passed to BizDatabaseManager.getInstance to pick the database session; bizType then
     * scopes rows inside that database.
     */
    private final String identifier;
    private final String bizType;

    public MPAssociationInputConfigDaoHelper(String identifier, String bizType) {
        this.identifier = identifier;
        this.bizType = bizType;
    }

    /**
     * Returns up to size configs, most recent LastRequestTime first, each as a newly built
     * business object. The result is null when there is no session or the query result is null,
     * and an empty list when the table has no rows. Rows of every bizType are included because the
     * query has no bizType condition.
     */
    public List<MPAssociationInputConfig> queryConfigs(final int size) {
        List<MPAssociationInputConfig> configs = null;
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryConfigs: daoSession is null");
        } else {
            List<AssociationInputConfigPO> configPOList = daoSession.getAssociationInputConfigPODao().queryBuilder()
                    .orderDesc(AssociationInputConfigPODao.Properties.LastRequestTime).limit(size).list();
            if (configPOList != null) {
                configs = new ArrayList<>(configPOList.size());
                for (AssociationInputConfigPO po : configPOList) {
                    configs.add(convertPOToDO(po));
                }
            }
        }
        return configs;
    }

    /**
     * Returns null when no row matches targetId and bizType; greenDAO's unique() throws a
     * DaoException if more than one row matches.
     */
    public MPAssociationInputConfig queryConfig(@NonNull final String targetId) {
        MPAssociationInputConfig vipConfig = null;
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "queryConfig: daoSession is null");
        } else {
            AssociationInputConfigPO vipConfigPO = daoSession.getAssociationInputConfigPODao().queryBuilder().where(AssociationInputConfigPODao.Properties.TargetId.eq(targetId)).where(AssociationInputConfigPODao.Properties.BizType.eq(bizType)).unique();
            vipConfig = vipConfigPO == null ? null : convertPOToDO(vipConfigPO);
        }
        return vipConfig;
    }

    /**
     * Rewrites the stored row for the config's targetId under this helper's bizType. A null config
     * is logged and ignored.
     */
    public void updateConfig(MPAssociationInputConfig config) {
        if (config == null) {
            MessageLog.e(TAG, "updateConfig: config is null");
            return;
        }
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "updateConfig: daoSession is null");
        } else {
            AssociationInputConfigPODao associationInputConfigPODao = daoSession.getAssociationInputConfigPODao();
            AssociationInputConfigPO po = associationInputConfigPODao.queryBuilder().where(AssociationInputConfigPODao.Properties.TargetId.eq(config.getTargetId()))
                    .where(AssociationInputConfigPODao.Properties.BizType.eq(bizType)).unique();
            // The converter copies enable, extra, targetId, lastRequestTime, requestInterval
            // and bizType. The id is set afterwards, and only when a matching row exists.
            AssociationInputConfigPO inputConfigPO = convertDOToPO(config);
            if (po != null) {
                inputConfigPO.setId(po.getId());
            }
            // greenDAO's update locates the row by primary key, so the id copied above is what
            // decides which row is overwritten.
            associationInputConfigPODao.update(inputConfigPO);
        }
    }

    /**
     * Removes every row matching targetId and bizType with one SQL delete. Entities already loaded
     * into the session are not detached from its identity scope by this call.
     */
    public void deleteConfig(final String targetId) {
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "deleteConfig: daoSession is null");
        } else {
            daoSession.getAssociationInputConfigPODao().queryBuilder().where(AssociationInputConfigPODao.Properties.TargetId.eq(targetId))
                    .where(AssociationInputConfigPODao.Properties.BizType.eq(bizType)).buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Upsert for one targetId and bizType. When a matching row exists its id is reused, so
     * insertOrReplace overwrites that row instead of adding a second one with the same pair;
     * otherwise the object is written without a copied id.
     */
    public void insertConfig(MPAssociationInputConfig config) {
        if (config == null) {
            MessageLog.e(TAG, "insertConfig: config is null");
            return;
        }
        final DaoSession daoSession = BizDatabaseManager.getInstance(identifier).getSession();
        if (daoSession == null) {
            MessageLog.e(TAG, "updateConfig: daoSession is null");
        } else {
            AssociationInputConfigPODao associationInputConfigPODao = daoSession.getAssociationInputConfigPODao();
            QueryBuilder<AssociationInputConfigPO> query = associationInputConfigPODao.queryBuilder()
                    .where(AssociationInputConfigPODao.Properties.TargetId.eq(config.getTargetId()))
                    .where(AssociationInputConfigPODao.Properties.BizType.eq(bizType));
            AssociationInputConfigPO inputConfigPO = convertDOToPO(config);
            AssociationInputConfigPO result = query.unique();
            if (result != null) {
                inputConfigPO.setId(result.getId());
            }
            associationInputConfigPODao.insertOrReplace(inputConfigPO);
        }
    }

    /**
     * Copies enable, extra, targetId, lastRequestTime and requestInterval; the row's id and
     * bizType are not carried into the business object.
     */
    private MPAssociationInputConfig convertPOToDO(AssociationInputConfigPO po) {
        MPAssociationInputConfig config = new MPAssociationInputConfig();
        config.setEnable(po.isEnable());
        config.setExtra(po.getExtra());
        config.setTargetId(po.getTargetId());
        config.setLastRequestTime(po.getLastRequestTime());
        config.setRequestInterval(po.getRequestInterval());
        return config;
    }

    /**
     * Builds a PO without an id. bizType always comes from this helper rather than from the
     * config, so rows written here match this helper's targetId and bizType lookups.
     */
    private AssociationInputConfigPO convertDOToPO(MPAssociationInputConfig config) {
        AssociationInputConfigPO po = new AssociationInputConfigPO();
        po.setEnable(config.isEnable());
        po.setExtra(config.getExtra());
        po.setTargetId(config.getTargetId());
        po.setLastRequestTime(config.getLastRequestTime());
        po.setRequestInterval(config.getRequestInterval());
        po.setBizType(bizType);
        return po;
    }
}
