/*
 * Stores expressions in a per-user main table and mirrors their attached shop rows into a
 * companion table through expressionShopDao, using the database that BizDatabaseManager returns
 * for userId. Most lookups match rows by package id plus md5, written as raw SQL OR-clauses with
 * md5 quoted by escapeSqlString, while deletes use greenDAO property conditions. The insert,
 * delete and update methods write the main table first and then pass the shop entities they
 * collected to expressionShopDao, so inserted ids are set before shop rows are written.
 * replaceExpressionList splits its input into updates and inserts and delegates to
 * updateExpressionList and insertExpressionList. When $ipChange is set, each public method hands
 * its call to it instead.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.ExpressionMainEntityDao;
import com.taobao.message.biz.orm.dao.ExpressionShopEntityDao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.expression.ExpressionMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionShopEntity;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

/**
 * 表情分库分表主表
 */
public class ExpressionMainDao {

    public static transient volatile IpChange $ipChange;

    /**
     * Companion DAO for the shop table. The insert, delete, deleteAll and update methods here end
     * by passing the shop entities they gathered to the matching method on it.
     */
    public ExpressionShopDao expressionShopDao = new ExpressionShopDao();

    /**
     * 根据包id查询表情列表
     */
    public List<Expression> queryExpressionByPackageId(String userId, long pid, boolean filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Expression>) ipChange.ipc$dispatch("queryExpressionByPackageId.(Ljava/lang/String;JZ)Ljava/util/List;",
                    new Object[]{this, userId, new Long(pid), new Boolean(filter)});
        }
        // Delegates with modifyTime 0 and limit Integer.MAX_VALUE, so it returns every row of the
        // package whose ModifyTime is above 0, oldest first.
        return queryExpressionByPackageId(userId, pid, 0, Integer.MAX_VALUE, filter);
    }

    /**
     * 根据包id查询表情列表
     */
    public List<Expression> queryExpressionByPackageId(String userId, long pid, long modifyTime, int limit, boolean filter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<Expression>) ipChange.ipc$dispatch("queryExpressionByPackageId.(Ljava/lang/String;JJIZ)Ljava/util/List;",
                    new Object[]{this, userId, new Long(pid), new Long(modifyTime), new Integer(limit), new Boolean(filter)});
        }

        List<Expression> expressions = new ArrayList<>();
        Cursor mCursor = null;
        try {
            //查询主表
            Map<Long, Expression> map = new HashMap<>();
            StringBuilder selectSql = new StringBuilder();
            // Raw condition text. For example, pid 7, modifyTime 100 and filter true give "<pid
            // column>=7 and <modifyTime column>>100 and <status column>!=3"; all values are
            // numbers, so no quoting is needed.
            selectSql.append(ExpressionMainEntityDao.Properties.Pid.columnName).append("=").append(pid)
                    .append(" and ").append(ExpressionMainEntityDao.Properties.ModifyTime.columnName).append(">").append(modifyTime);
            if (filter) {
                selectSql.append(" and ").append(ExpressionMainEntityDao.Properties.Status.columnName).append("!=").append(3);
            }
            ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();
            // Ordering by ModifyTime ascending means the limit keeps the oldest matching rows.
            List<ExpressionMainEntity> expressionMainEntityList = entityDao.queryBuilder().orderAsc(new Property[]{ExpressionMainEntityDao.Properties.ModifyTime})
                    .limit(limit).where(new WhereCondition.StringCondition(selectSql.toString()), new WhereCondition[0]).list();
            StringBuilder queryId = new StringBuilder();
            // Collects the main-table ids into an IN list for the shop table; for example, ids 5
            // and 9 give "<expressionId column> in (5,9," before the trailing comma is removed
            // below.
            queryId.append(ExpressionShopEntityDao.Properties.ExpressionId.columnName).append(" in (");

            ExpressionMainEntity expressionMainEntityItem;
            Expression item;
            if (expressionMainEntityList != null) {
                for (Iterator<ExpressionMainEntity> iterator = expressionMainEntityList.iterator(); iterator.hasNext(); ) {
                    expressionMainEntityItem = iterator.next();
                    item = new Expression(expressionMainEntityItem);
                    queryId.append(item.getId()).append(",");
                    // The map indexes the new Expression objects by id, so shop rows can be
                    // attached to them in place; the same objects are in the returned list.
                    map.put(item.getId(), item);
                    expressions.add(item);
                }
            }

            // Returning here avoids building the IN clause with no ids, where deleting the last
            // character would remove the opening parenthesis instead of a comma.
            if (expressions.isEmpty()) {
                return expressions;
            }

            //查询副表
            queryId.deleteCharAt(queryId.length() - 1).append(")");
            ExpressionShopEntityDao expressionShopEntityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionShopEntityDao();
            // The shop query reuses limit and is filtered to the ids found above. Each matched
            // shop row is set on its Expression, and expressions without a shop row keep
            // shopEntity as the constructor left it.
            List<ExpressionShopEntity> expressionShopEntities = expressionShopEntityDao.queryBuilder().limit(limit)
                    .where(new WhereCondition.StringCondition(queryId.toString()), new WhereCondition[0]).list();

            if (expressionShopEntities != null) {
                for (ExpressionShopEntity shopEntity : expressionShopEntities) {
                    item = map.get(shopEntity.expressionId);
                    if (item != null) {
                        item.shopEntity = shopEntity;
                    }
                }
            }

        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
            if (mCursor != null) {
                mCursor.close();
            }
        }

        return expressions;
    }

    /**
     * 批量插入表情列表
     */
    public void insertExpressionList(String userId, List<Expression> expressions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertExpressionList.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[]{this, userId, expressions});
            return;
        }

        // Returns before any SQL, since the OR chain below would otherwise be empty.
        if (expressions.isEmpty()) {
            return;
        }
        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();

        Map<String, Expression> map = new HashMap<>();

        StringBuilder selectSql = new StringBuilder();
        Expression expression;
        for (int i = 0; i < expressions.size(); i++) {
            expression = expressions.get(i);
            // Each expression adds "(<pid>=P and <md5>='M')", joined by " or "; for example, two
            // items give "(pid=1 and md5='a') or (pid=2 and md5='b')".
            selectSql.append("(").append(ExpressionMainEntityDao.Properties.Pid.columnName).append("=").append(expression.getPid())
                    .append(" and ").append(ExpressionMainEntityDao.Properties.Md5.columnName).append("=").append("'")
                    .append(escapeSqlString(expression.getMd5())).append("')");
            if (i != expressions.size() - 1) {
                selectSql.append(" or ");
            }
            // Keyed by md5 alone, so two inputs with the same md5 but different pids leave only
            // the later one in the map.
            map.put(expression.getMd5(), expression);
        }

        // Expression is passed straight to the main-table DAO as its entity type. Rows are
        // inserted in one transaction before the lookup below, which reads back their generated
        // ids.
        entityDao.insertInTx((Iterable<ExpressionMainEntity>) (Iterable) expressions);

        List<ExpressionShopEntity> shopEntities = new ArrayList<>();
        Cursor mCursor = null;
        try {
            WhereCondition.StringCondition criteria = new WhereCondition.StringCondition(selectSql.toString());
            List<ExpressionMainEntity> expressionMainEntityList = entityDao.queryBuilder().where(criteria, new WhereCondition[0]).list();
            if (expressionMainEntityList != null) {
                for (ExpressionMainEntity entity : expressionMainEntityList) {
                    long id = entity.getId();
                    // Matches each returned row to its input by md5, copies the row id onto the
                    // Expression and queues its shop entity; shop rows are written only after
                    // every id has been set.
                    expression = map.get(entity.getMd5());
                    if (expression != null) {
                        expression.setId(id);
                        if (expression.shopEntity != null) {
                            shopEntities.add(expression.shopEntity);
                        }
                    }
                }
            }
            expressionShopDao.insertExpressionList(userId, shopEntities);
        } finally {
            if (mCursor != null) {
                mCursor.close();
            }
        }

    }

    /**
     * 批量删除表情列表
     */
    public void deleteExpressionList(String userId, List<Expression> expressions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteExpressionList.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[]{this, userId, expressions});
            return;
        }

        if (expressions.isEmpty()) {
            return;
        }

        List<ExpressionShopEntity> shopEntities = new ArrayList<>();
        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();
        QueryBuilder<ExpressionMainEntity> deleteQuery = entityDao.queryBuilder();
        WhereCondition where = null;
        // Builds a greenDAO condition tree: each item becomes and(pid = P, md5 = M), OR-ed onto
        // the previous tree, so three items give ((c1 or c2) or c3).
        for (int i = 0; i < expressions.size(); i++) {
            Expression expression = expressions.get(i);
            WhereCondition condition = deleteQuery.and(ExpressionMainEntityDao.Properties.Pid.eq(expression.getPid())
                    , ExpressionMainEntityDao.Properties.Md5.eq((Object) expression.getMd5()));
            if (where != null) {
                condition = deleteQuery.or(where, condition);
            }
            if (expression.shopEntity != null) {
                shopEntities.add(expression.shopEntity);
            }
            where = condition;
        }

        // The list is non-empty, so where is always set by this point; without a condition the
        // delete would cover the whole table.
        if (where != null) {
            deleteQuery.where(where, new WhereCondition[0]);
        }

        // Deletes the rows directly in SQL without detaching them from the session's identity
        // scope, so cached entity objects for the deleted rows are not cleared from it.
        deleteQuery.buildDelete().executeDeleteWithoutDetachingEntities();
        expressionShopDao.deleteExpressionList(userId, shopEntities);
    }

    /**
     * 清空表情列表
     */
    public void deleteAllExpressionByPackageId(String userId, ExpressionPkg expressionPkg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteAllExpressionByPackageId.(Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;)V",
                    new Object[]{this, userId, expressionPkg});
            return;
        }

        // Proceeds only when the package id equals Integer.MAX_VALUE (2147483647); a null package
        // or any other pid returns without deleting.
        if (expressionPkg == null || ((long) Integer.MAX_VALUE) != expressionPkg.getPid().longValue()) {
            return;
        }
        // Removes every main row with that pid, then hands the package's own shopEntity to the
        // shop DAO.
        BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao().queryBuilder()
                .where(ExpressionMainEntityDao.Properties.Pid.eq(expressionPkg.getPid()), new WhereCondition[0]).buildDelete().executeDeleteWithoutDetachingEntities();
        expressionShopDao.deleteAllExpressionByPackageId(userId, expressionPkg.shopEntity);
    }

    /**
     * 修改表情
     */
    public void updateExpressionList(String userId, List<Expression> expressions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpressionList.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[]{this, userId, expressions});
            return;
        }

        if (expressions.isEmpty()) {
            return;
        }
        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();

        Expression expression;
        List<ExpressionShopEntity> shopEntities = new ArrayList<>();
        for (int i = 0; i < expressions.size(); i++) {
            expression = expressions.get(i);
            // Each row is updated by its primary key, one call at a time and not inside a shared
            // transaction, so each Expression needs its id set.
            entityDao.update(expression);
            if (expression.shopEntity != null) {
                shopEntities.add(expression.shopEntity);
            }

        }
        expressionShopDao.updateExpressionList(userId, shopEntities);
    }

    /**
     * 批量替换表情列表
     */
    public void replaceExpressionList(String userId, List<Expression> expressions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replaceExpressionList.(Ljava/lang/String;Ljava/util/List;)V",
                    new Object[]{this, userId, expressions});
            return;
        }

        if (expressions.isEmpty()) {
            return;
        }

        // LinkedHashMap keeps input order, so the leftover values become inserts in the order they
        // were given; as in insertExpressionList, the key is md5 alone.
        Map<String, Expression> map = new LinkedHashMap<>();
        List<Expression> updates = new ArrayList<>();
        List<Expression> inserts = new ArrayList<>();

        StringBuilder selectSql = new StringBuilder();
        Expression expression;
        for (int i = 0; i < expressions.size(); i++) {
            expression = expressions.get(i);
            // Same OR chain as insertExpressionList, with md5 written before pid in each clause.
            selectSql.append("(").append(ExpressionMainEntityDao.Properties.Md5.columnName).append("=")
                    .append("'").append(escapeSqlString(expression.getMd5())).append("'").append(" and ")
                    .append(ExpressionMainEntityDao.Properties.Pid.columnName).append("=").append(expression.getPid()).append(")");
            if (i != expressions.size() - 1) {
                selectSql.append(" or ");
            }
            map.put(expression.getMd5(), expression);
        }

        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();
        WhereCondition.StringCondition criteria = new WhereCondition.StringCondition(selectSql.toString());
        List<ExpressionMainEntity> expressionMainEntityList = entityDao.queryBuilder().where(criteria, new WhereCondition[0]).list();
        if (expressionMainEntityList != null) {
            for (ExpressionMainEntity expressionMainEntity : expressionMainEntityList) {
                long id = expressionMainEntity.getId();
                // remove takes each matched input out of the map, so whatever stays afterward has
                // no row yet. For example, inputs with md5 a and b where only a is stored give
                // updates [a] with its row id and inserts [b].
                expression = map.remove(expressionMainEntity.getMd5());
                if (expression != null) {
                    expression.setId(id);
                    updates.add(expression);
                }
            }
            // Updates run before inserts; insertExpressionList then reads back ids for the new
            // rows, and each call passes its own shop entities on.
            inserts.addAll(map.values());
            updateExpressionList(userId, updates);
            insertExpressionList(userId, inserts);
        }
    }

    /**
     * 查询是否存在表情
     */
    public boolean isExpressionExist(String userId, List<Expression> expressions) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean) ipChange.ipc$dispatch("isExpressionExist.(Ljava/lang/String;Ljava/util/List;)Z",
                    new Object[]{this, userId, expressions});
        }

        if (expressions.isEmpty()) {
            return false;
        }

        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();
        StringBuilder selectSql = new StringBuilder();

        // Same OR chain as replaceExpressionList plus status != 3 inside each clause, so a match
        // needs md5, pid and status to hold on the same row.
        for (int i = 0; i < expressions.size(); i++) {
            selectSql.append("(").append(ExpressionMainEntityDao.Properties.Md5.columnName).append("=")
                    .append("'").append(escapeSqlString(expressions.get(i).getMd5())).append("'").append(" and ")
                    .append(ExpressionMainEntityDao.Properties.Pid.columnName).append("=").append(expressions.get(i).getPid())
                    .append(" and ")
                    .append(ExpressionMainEntityDao.Properties.Status.columnName).append("!=")
                    .append(3)
                    .append(")");
            if (i != expressions.size() - 1) {
                selectSql.append(" or ");
            }
        }
        WhereCondition.StringCondition criteria = new WhereCondition.StringCondition(selectSql.toString());
        long count = entityDao.queryBuilder().where(criteria, new WhereCondition[0]).count();
        // True if at least one input pair has such a row, not all of them; for example, one match
        // out of three inputs gives count 1 and true.
        if (count > 0) {
            return true;
        }

        return false;
    }

    /**
     * 批量更新表情ID的漫游相关状态
     */
    public void updateExpressionListRoamStatus(String userId, List<Expression> expressions, int roamStatus) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpressionListRoamStatus.(Ljava/lang/String;Ljava/util/List;I)V",
                    new Object[]{this, userId, expressions, new Integer(roamStatus)});
            return;
        }

        if (expressions.isEmpty()) {
            return;
        }

        ExpressionMainEntityDao entityDao = BizDatabaseManager.getInstance(userId).getSession().getExpressionMainEntityDao();
        for (int i = 0; i < expressions.size(); i++) {
            Expression expression = expressions.get(i);
            // Expressions without an id are skipped and left unchanged; the others get roamStatus
            // written into the passed object as well as into its row.
            if (expression.getId() != null) {
                expression.setStatus(roamStatus);
                entityDao.update(expression);
            }
        }
    }

    /**
     * 转义SQL字符串字面量中的单引号
     */
    private static String escapeSqlString(String value) {
        // Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. a'b
        // becomes a''b; String.valueOf turns null into the text null rather than throwing.
        return String.valueOf(value).replace("'", "''");
    }
}
