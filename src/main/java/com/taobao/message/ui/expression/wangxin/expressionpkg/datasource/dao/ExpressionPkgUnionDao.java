/*
 * Reads the union rows whose key column equals the given key from the per-identifier database and
 * returns them in a new list, which is empty rather than null when nothing matches. When the
 * static $ipChange field is set, the call goes to its ipc$dispatch instead.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.ExpressionPkgUnionDaoEntityDao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgUnionDaoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.WhereCondition;

public class ExpressionPkgUnionDao {

    public  static  transient volatile IpChange $ipChange;
    public List<ExpressionPkgUnionDaoEntity> getExpressionPkgUnionDaoEntitysFromDB(String identifier, String key) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkgUnionDaoEntity>) change.ipc$dispatch("getExpressionPkgUnionDaoEntitysFromDB.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[]{this, identifier, key});
        }else {
            List<ExpressionPkgUnionDaoEntity> expressionPkgUnionDaos = new ArrayList<>();
            Cursor cursor = null;
            try {
                ExpressionPkgUnionDaoEntityDao expressionPkgUnionDaoEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgUnionDaoEntityDao();
                // The key is bound as a query parameter through eq rather than spliced into SQL.
                // No ordering is set, so rows come back in whatever order the database returns
                // them.
                WhereCondition pkgKeyCondition = ExpressionPkgUnionDaoEntityDao.Properties.Key.eq((Object) key);
                List<ExpressionPkgUnionDaoEntity> entityList = expressionPkgUnionDaoEntityDao.queryBuilder().where(pkgKeyCondition, new WhereCondition[0]).list();
                if (entityList != null) {
                    expressionPkgUnionDaos.addAll(entityList);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return expressionPkgUnionDaos;
        }
    }
}
