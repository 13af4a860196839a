package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao;

import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;

import java.util.List;

/**
 * Data access for the shop rows of expression packages (one row a package, keyed by its pid), as
 * ExpressionShopDao keeps the shop rows of single expressions.
 */
public class ExpressionPkgShopDao {

    /** Stores the packages' shop rows, replacing rows of the same pid. */
    public void insertExpressionPkgList(String identifier, List<ExpressionPkgShopEntity> pkgList) {
        if (pkgList != null && !pkgList.isEmpty()) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgShopEntityDao().insertOrReplaceInTx(pkgList);
        }
    }

    /** Writes the packages' shop rows back. */
    public void updateExpressionPkgList(String identifier, List<ExpressionPkgShopEntity> pkgList) {
        if (pkgList != null && !pkgList.isEmpty()) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgShopEntityDao().updateInTx(pkgList);
        }
    }

    /** Removes one package's shop row; a package with none leaves the table untouched. */
    public void deleteExpressionPkg(String identifier, ExpressionPkgShopEntity pkgEntity) {
        if (pkgEntity != null) {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgShopEntityDao().delete(pkgEntity);
        }
    }
}
