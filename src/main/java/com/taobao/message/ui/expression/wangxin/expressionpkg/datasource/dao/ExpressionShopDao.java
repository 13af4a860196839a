/*
 * Writes and removes expression shop rows in a per-identifier database through a greenDAO-style
 * session. Each method picks the database with BizDatabaseManager.getInstance(identifier), takes
 * the ExpressionShopEntityDao from its session and runs one batch call. The list methods skip the
 * database entirely when given an empty list. Each batch call runs inside one transaction, so a
 * batch is stored or rolled back as a whole. The class keeps no state of its own besides the
 * static dispatch hook, so calls can come in any order.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.ExpressionShopEntityDao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionShopEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Data access for expression shop entities.
 *
 */
public class ExpressionShopDao {

    /**
     * When this static hook is non-null, every method hands its name, signature and arguments to
     * it and returns without running its own body.
     */
    public transient  static volatile IpChange $ipChange;

    /**
     * Insert one expression list.
     *
     * @param identifier database identifier.
     * @param expressionList
     */
    public void insertExpressionList(String identifier, List<ExpressionShopEntity> expressionList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertExpressionList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionList});
            return;
        }
        // The list must be non-null, since isEmpty is called on it directly; an empty list does no
        // database work.
        if (!expressionList.isEmpty()) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().insertInTx(expressionList);
        }

    }

    /**
     * Delete one expression list.
     *
     * @param identifier database identifier.
     * @param expressionList
     */
    public void deleteExpressionList(String identifier, List<ExpressionShopEntity> expressionList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteExpressionList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionList});
            return;
        }
        if (!expressionList.isEmpty()) {

            List<String> emojiIds = new ArrayList<>();

            for (int i = 0; i < expressionList.size(); i++) {
                ExpressionShopEntity emojiDownloadInfo = expressionList.get(i);
                if (emojiDownloadInfo != null) {
                    emojiIds.add(String.valueOf(emojiDownloadInfo.expressionId));
                }
            }

            // The entities themselves are handed to deleteInTx, so rows are matched by the
            // entities' keys.
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().deleteInTx(expressionList);

        }
    }

    /**
     * Delete all expressions of a package.
     *
     * @param identifier database identifier.
     * @param pkgEntity
     */
    public void deleteAllExpressionByPackageId(String identifier, ExpressionPkgShopEntity pkgEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteAllExpressionByPackageId.(Ljava/lang/String;Lcom/taobao/message/biz/orm/po/expression/ExpressionPkgShopEntity;)V", new Object[]{this, identifier, pkgEntity});
            return;
        }
        // A null package deletes nothing. Otherwise a single delete query removes every row whose
        // Pid equals the package's pid, without loading those rows, and entity objects already
        // loaded in the session are not detached from it.
        if (pkgEntity != null) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().queryBuilder()
                    .where(ExpressionShopEntityDao.Properties.Pid.eq(pkgEntity.getPid()))
                    .buildDelete()
                    .executeDeleteWithoutDetachingEntities();
        }

    }

    /**
     * Update expression list.
     *
     * @param identifier database identifier.
     * @param expressionShopEntity
     */
    public void updateExpressionList(String identifier, List<ExpressionShopEntity> expressionShopEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpressionList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionShopEntity});
            return;
        }
        if (!expressionShopEntity.isEmpty()) {
            // updateInTx rewrites existing rows by key; replaceExpressionList below is the variant
            // that also inserts rows not yet stored.
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().updateInTx(expressionShopEntity);
        }

    }


    /**
     * Insert or replace expression list.
     *
     * @param identifier database identifier.
     * @param expressionShopEntity
     */
    public void replaceExpressionList(String identifier, List<ExpressionShopEntity> expressionShopEntity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceExpressionList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionShopEntity});
            return;
        }
        if (!expressionShopEntity.isEmpty()) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().insertOrReplaceInTx(expressionShopEntity);
        }

    }
}
