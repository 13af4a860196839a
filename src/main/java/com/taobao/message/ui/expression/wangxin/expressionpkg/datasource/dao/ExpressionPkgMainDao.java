/*
 * Reads and writes expression packages in the per-identifier database reached through
 * BizDatabaseManager. It joins each package's main row with its expressions, handled by
 * ExpressionMainDao, and its shop row, handled by ExpressionPkgShopDao. Every query wrapper
 * funnels into the seven-argument queryAllPackages, which filters main rows by modify time, pid
 * and status, loads expressions on request and then attaches shop rows matched by pid. Writes
 * first persist the main rows and then read them back by roam id to learn the database pid; only
 * after that are expressions and shop rows written with that pid. When the static $ipChange field
 * is set, every public method instead passes its signature and arguments to it and returns its
 * result.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao;

import android.database.Cursor;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.biz.orm.dao.ExpressionPkgMainEntityDao;
import com.taobao.message.biz.orm.dao.ExpressionPkgShopEntityDao;
import com.taobao.message.biz.orm.db.BizDatabaseManager;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgMainEntity;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgShopEntity;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.tool.TextUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.Property;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class ExpressionPkgMainDao {

    /**
     * When non-null, each public method forwards to ipc$dispatch with a signature string and an
     * argument array whose first element is this, so the array must follow the method's parameter
     * order.
     */
    public  static  transient volatile IpChange $ipChange;

    private static final String TAG = "ExpressionPkgMainDao";

    /**
     * Helpers for the rows hanging off a package: expressionMainDao for its expressions,
     * expressionPkgShopDao for its shop row.
     */
    private ExpressionMainDao expressionMainDao = new ExpressionMainDao();
    private ExpressionPkgShopDao expressionPkgShopDao = new ExpressionPkgShopDao();

    /**
     * The WithoutList variants pass withExpressions=false, so the returned packages have no
     * expressions loaded. All four unbounded wrappers pass pid Integer.MAX_VALUE (no pid filter),
     * desc with offset 0 (ModifyTime > 0) and an Integer.MAX_VALUE limit.
     */
    public List<ExpressionPkg> queryAllPackagesWithoutList(String identifier){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllPackagesWithoutList.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, identifier});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, false,false);
        }
    }

    /**
     * Like queryAllPackagesWithoutList, but withoutRoamDeleteLocal=true drops packages whose
     * status is 3.
     */
    public  List<ExpressionPkg> queryAllLocalPackagesWithoutList(String identifier){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllLocalPackagesWithoutList.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, identifier});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, false,true);
        }
    }

    /**
     * Loads every package with its expressions.
     */
    public  List<ExpressionPkg> queryAllPackages(String identifier){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllPackages.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, identifier});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, true,false);
        }
    }

    /**
     * Loads every package with its expressions, skipping status-3 packages and passing the same
     * filter to the expression query.
     */
    public  List<ExpressionPkg> queryAllLocalPackages(String identifier){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllLocalPackages.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, identifier});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, 0, Integer.MAX_VALUE, true,true);
        }
    }

    /**
     * Offset is a ModifyTime bound, not a row count: offset 1000 with limit 20 returns up to 20
     * packages with ModifyTime > 1000, oldest first.
     */
    public  List<ExpressionPkg> queryAllPackages(String identifier,long offset, final int limit){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllPackages.(Ljava/lang/String;JI)Ljava/util/List;", new Object[]{this, identifier, offset, limit});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, offset, limit, true,false);
        }
    }

    /**
     * Same paging as above, but status-3 packages are excluded and the status filter is also
     * applied to their expressions.
     */
    public List<ExpressionPkg> queryAllLocalPackages(String identifier,long offset, final int limit){
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllLocalPackages.(Ljava/lang/String;JI)Ljava/util/List;", new Object[]{this, identifier, offset, limit});
        }else {
            return queryAllPackages(identifier, Integer.MAX_VALUE, true, offset, limit, true,true);
        }
    }

    /**
     * Returns the first package matching pid, or null when none match. The Long is unboxed into
     * the long parameter, so a null pid throws NullPointerException. A pid equal to
     * Integer.MAX_VALUE switches the filter off and yields the oldest package.
     */
    public ExpressionPkg queryPackageById(String identifier,final Long pid){
        IpChange change = $ipChange;
        if (change != null) {
            return (ExpressionPkg) change.ipc$dispatch("queryPackageById.(Ljava/lang/String;Ljava/lang/Long;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;", new Object[]{this, identifier, pid});
        }else {
            List<ExpressionPkg> expressionPkgList = queryAllPackages(identifier, pid, true, 0, Integer.MAX_VALUE, true,false);
            if(expressionPkgList!=null&&!expressionPkgList.isEmpty()){
                return expressionPkgList.get(0);
            }
            return null;
        }
    }

    /**
     * Like queryPackageById, but a package with status 3 is not found.
     */
    public ExpressionPkg queryLocalPackageById(String identifier,final Long pid){
        IpChange change = $ipChange;
        if (change != null) {
            return (ExpressionPkg) change.ipc$dispatch("queryLocalPackageById.(Ljava/lang/String;Ljava/lang/Long;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;", new Object[]{this, identifier, pid});
        }else {
            List<ExpressionPkg> expressionPkgList = queryAllPackages(identifier, pid, true, 0, Integer.MAX_VALUE, true,true);
            if(expressionPkgList!=null&&!expressionPkgList.isEmpty()){
                return expressionPkgList.get(0);
            }
            return null;
        }
    }

    /**
     * Like queryPackageById, but the package comes back without its expressions.
     */
    public ExpressionPkg queryPackageByIdWithoutList(String identifier, final Long pid){
        IpChange change = $ipChange;
        if (change != null) {
            return (ExpressionPkg) change.ipc$dispatch("queryPackageByIdWithoutList.(Ljava/lang/String;Ljava/lang/Long;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;", new Object[]{this, identifier, pid});
        }else {
            List<ExpressionPkg> expressionPkgList = queryAllPackages(identifier, pid, true, 0, Integer.MAX_VALUE, false,false);
            if(expressionPkgList!=null&&!expressionPkgList.isEmpty()){
                return expressionPkgList.get(0);
            }
            return null;
        }
    }

    /**
     * Combines both options: no expressions are loaded and status-3 packages are not found.
     */
    public ExpressionPkg queryLocalPackageByIdWithoutList(String identifier,final Long pid) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ExpressionPkg) change.ipc$dispatch("queryLocalPackageByIdWithoutList.(Ljava/lang/String;Ljava/lang/Long;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;", new Object[]{this, identifier, pid});
        }else {
            List<ExpressionPkg> expressionPkgList = queryAllPackages(identifier, pid, true, 0, Integer.MAX_VALUE, false, true);
            if(expressionPkgList!=null&&!expressionPkgList.isEmpty()){
                return expressionPkgList.get(0);
            }
            return null;
        }
    }

    /**
     * A pid of Integer.MAX_VALUE disables the pid filter. With desc true the condition is
     * ModifyTime > offset; with desc false it is ModifyTime <= offset. In both cases rows are
     * ordered by ascending ModifyTime and capped at limit. The result is never null: an empty list
     * comes back when no main row matches.
     */
    public List<ExpressionPkg> queryAllPackages(final String identifier, final long pid, final boolean desc, long offset, final int limit,final boolean withExpressions,boolean withoutRoamDeleteLocal) {
        IpChange change = $ipChange;
        if (change != null) {
            return (List<ExpressionPkg>) change.ipc$dispatch("queryAllPackages.(Ljava/lang/String;JZJIZZ)Ljava/util/List;", new Object[]{this, identifier, pid, desc, offset, limit, withExpressions, withoutRoamDeleteLocal});
        }else {
            // Packages are keyed by pid in a LinkedHashMap so the result keeps the query order and
            // shop rows can be matched by pid.
            List<ExpressionPkg> expressionPkgsList = new ArrayList<>();
            //存储所有ExpressionPkg
            Map<Long, ExpressionPkg> allExpressionPkgMap = new LinkedHashMap<>();
            //存储去查询的专属pid key
            StringBuilder shopPidConditionBuilder;
            Cursor cursor = null;
            Cursor shopCursor = null;
            try {
                ExpressionPkgMainEntityDao expressionPkgMainEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao();
                WhereCondition.StringCondition stringCondition;
                StringBuilder stringConditionBuilder = new StringBuilder();
                // Example with desc true, offset 0, pid 7 and withoutRoamDeleteLocal true: the
                // clause is modify-time column > 0 and pid column = 7 and status column != 3.
                if(desc){
                    stringConditionBuilder.append(ExpressionPkgMainEntityDao.Properties.ModifyTime.columnName).append(">").append(offset);
                }else{
                    stringConditionBuilder.append(ExpressionPkgMainEntityDao.Properties.ModifyTime.columnName).append("<=").append(offset);
                }
                // Integer.MAX_VALUE 表示不按pid过滤
                if(pid!=Integer.MAX_VALUE) {
                    stringConditionBuilder.append(" and ").append(ExpressionPkgMainEntityDao.Properties.Pid.columnName).append("=").append(pid);
                }
                if(withoutRoamDeleteLocal){
                    stringConditionBuilder.append(" and ").append(ExpressionPkgMainEntityDao.Properties.Status.columnName).append("!=").append(3);
                }
                stringCondition = new WhereCondition.StringCondition(stringConditionBuilder.toString());
                // The raw string condition goes into the SQL where clause unchanged, and the limit
                // applies after the ascending ModifyTime ordering.
                List<ExpressionPkgMainEntity> mainEntityList = expressionPkgMainEntityDao.queryBuilder().orderAsc(new Property[]{ExpressionPkgMainEntityDao.Properties.ModifyTime}).limit(limit).where(stringCondition, new WhereCondition[0]).list();
                //根据结果集构建 pid in (pid,pid,...) 条件
                shopPidConditionBuilder = new StringBuilder();
                shopPidConditionBuilder.append(ExpressionPkgShopEntityDao.Properties.Pid.columnName).append(" in (");
                if(mainEntityList!=null){
                    for(ExpressionPkgMainEntity entity:mainEntityList){
                        //构建模型集合
                        ExpressionPkg expressionPkg = new ExpressionPkg(entity);
                        // Each pid is appended with a trailing comma, so pids 5 and 7 give "in
                        // (5,7,".
                        shopPidConditionBuilder.append(expressionPkg.getPid()).append(",");
                        allExpressionPkgMap.put(expressionPkg.getPid(),expressionPkg);
                        if(withExpressions) {
                            // Loading expressions costs one extra query per package.
                            expressionPkg.expressionList.addAll(expressionMainDao.queryExpressionByPackageId(identifier, expressionPkg.getPid(),withoutRoamDeleteLocal));
                        }
                    }
                }
                // This return has to come before the trim below. With no rows the builder ends in
                // "(", which deleteCharAt would remove, leaving an invalid "in )" clause.
                if(allExpressionPkgMap.isEmpty()){
                    return expressionPkgsList;
                }
                // Removes the trailing comma and closes the list, turning "in (5,7," into "in
                // (5,7)".
                shopPidConditionBuilder.deleteCharAt(shopPidConditionBuilder.length()-1).append(")");
                //查找专属套餐
                ExpressionPkgShopEntityDao shopDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgShopEntityDao();
                WhereCondition.StringCondition shopCondition = new WhereCondition.StringCondition(shopPidConditionBuilder.toString());
                List<ExpressionPkgShopEntity> shopEntityList = shopDao.queryBuilder().where(shopCondition, new WhereCondition[0]).list();
                if(shopEntityList!=null){
                    for(ExpressionPkgShopEntity shopEntity:shopEntityList){
                        // Shop rows whose pid has no loaded package are ignored. If several shop
                        // rows share a pid, the last one returned wins.
                        ExpressionPkg shopPkg = allExpressionPkgMap.get(shopEntity.pid);
                        if(shopPkg!=null){
                            shopPkg.shopEntity = shopEntity;
                        }
                    }
                }
                //处理逻辑完成
                expressionPkgsList.addAll(allExpressionPkgMap.values());
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
                if(shopCursor!=null){
                    shopCursor.close();
                }
            }
            return expressionPkgsList;
        }
    }

    /**
     * Inserts all packages as main rows in one transaction, then reads them back by roam id to get
     * the pids the database assigned. It stamps each pid onto that package and its expressions,
     * inserts the expressions, and finally inserts the collected shop rows. The caller's objects
     * are modified, and the list must be non-null; an empty list returns without any database
     * access.
     */
    public void insertExpressionPkgList(String identifier,List<ExpressionPkg> expressionPkgs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("insertExpressionPkgList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionPkgs});
        }else {
            if(expressionPkgs.isEmpty()){
                return;
            }
            ExpressionPkgMainEntityDao expressionPkgMainEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao();
            Map<String, ExpressionPkg> insertExpressionPkgMap = new HashMap<>();
            List<ExpressionPkgShopEntity> shopEntityList = new ArrayList<>();
            StringBuilder conditionBuilder = new StringBuilder();
            for(int i=0;i<expressionPkgs.size();i++){
                ExpressionPkg expressionPkg = expressionPkgs.get(i);
                //单引号转义后拼入条件
                conditionBuilder.append("(").append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("='").append(String.valueOf(expressionPkg.getRoamId()).replace("'", "''")).append("')");
                if(i!= expressionPkgs.size()-1){
                    conditionBuilder.append(" or ");
                }
                // Keyed by roam id so the rows read back can be matched to the caller's objects;
                // packages sharing a roam id collapse to the last one.
                insertExpressionPkgMap.put(expressionPkg.getRoamId(),expressionPkg);
            }
            //将套餐列表插入数据库
            expressionPkgMainEntityDao.insertInTx((Iterable<ExpressionPkgMainEntity>) (Iterable) expressionPkgs);
            //将主表插入数据库后，再从数据库中查找，获得pid，再将对应的表情以及专属套餐插入数据库
            Cursor cursor = null;
            // Errors after the main insert are logged and rethrown. The package rows stay even if the
            // expression or shop inserts fail.
            try {
                // Runs after insertInTx has committed, so the new rows and their pids are visible.
                // Rows that already held a matching roam id are returned as well.
                WhereCondition.StringCondition stringCondition = new WhereCondition.StringCondition(conditionBuilder.toString());
                List<ExpressionPkgMainEntity> mainEntityList = expressionPkgMainEntityDao.queryBuilder().where(stringCondition, new WhereCondition[0]).list();
                if(mainEntityList!=null){
                    for(ExpressionPkgMainEntity mainEntity:mainEntityList){
                        long pid = mainEntity.getPid();
                        ExpressionPkg expressionPkg = insertExpressionPkgMap.get(mainEntity.getRoamId());
                        if(expressionPkg!=null) {
                            expressionPkg.setPid(pid);
                            if(expressionPkg.shopEntity!=null){
                                // Shop rows are gathered here and written in a single call after
                                // the loop.
                                shopEntityList.add(expressionPkg.shopEntity);
                            }
                            for(int i = 0; i< expressionPkg.expressionList.size(); i++){
                                expressionPkg.expressionList.get(i).setPid(pid);
                            }
                            // Expressions are inserted per package, only after their pid has been
                            // set.
                            expressionMainDao.insertExpressionList(identifier, expressionPkg.expressionList);
                        }
                    }
                }
                // Called even when no shop rows were gathered, in which case it receives an empty
                // list.
                expressionPkgShopDao.insertExpressionPkgList(identifier,shopEntityList);
            }catch (Exception e){
                MessageLog.e(TAG,e);
                throw e;
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
            }

        }
    }

    /**
     * Upserts by roam id. A package whose roam id already has a main row takes that row's pid and
     * is updated, and each incoming expression reuses the stored id of an existing expression with
     * the same md5. Packages without a row go to insertExpressionPkgList. The list must be
     * non-null; an empty list returns at once.
     */
    public  void replaceExpressionPkgList(String identifier,List<ExpressionPkg> expressionPkgs){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("replaceExpressionPkgList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionPkgs});
        }else {
            if(expressionPkgs.isEmpty()){
                return;
            }
            ExpressionPkgMainEntityDao expressionPkgMainEntityDao ;
            // The LinkedHashMap keeps input order, so the packages left for insertion stay in the
            // caller's order.
            Map<String, ExpressionPkg> insertExpressionPkgMap = new LinkedHashMap<>();
            List<ExpressionPkg> insertNormalExpressionPkgList = new ArrayList<>();
            List<ExpressionPkg> existExpressionPkgList = new ArrayList<>();
            StringBuilder conditionBuilder = new StringBuilder();
            for(int i=0;i<expressionPkgs.size();i++){
                ExpressionPkg expressionPkg = expressionPkgs.get(i);
                //单引号转义后拼入条件
                conditionBuilder.append("(").append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("='").append(String.valueOf(expressionPkg.getRoamId()).replace("'", "''")).append("')");
                if(i!= expressionPkgs.size()-1){
                    conditionBuilder.append(" or ");
                }
                insertExpressionPkgMap.put(expressionPkg.getRoamId(),expressionPkg);
            }
            Cursor cursor = null;
            try {
                expressionPkgMainEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao();
                //查找已存在的套餐，获得pid
                WhereCondition.StringCondition stringCondition = new WhereCondition.StringCondition(conditionBuilder.toString());
                // This lookup runs before any write, so only rows already in the database can
                // match.
                List<ExpressionPkgMainEntity> mainEntityList = expressionPkgMainEntityDao.queryBuilder().where(stringCondition, new WhereCondition[0]).list();
                if(mainEntityList!=null){
                    for(ExpressionPkgMainEntity mainEntity:mainEntityList){
                        long pid = mainEntity.getPid();
                        // remove() takes each matched package out of the map, leaving exactly the
                        // unmatched ones for insertion below.
                        ExpressionPkg expressionPkg = insertExpressionPkgMap.remove(mainEntity.getRoamId());
                        if(expressionPkg!=null) {
                            expressionPkg.setPid(pid);
                            // Passing false reads every stored expression of the package,
                            // including status-3 ones.
                            List<Expression> expressionList = expressionMainDao.queryExpressionByPackageId(identifier, expressionPkg.getPid(),false);
                            //对下属的表情将pid设置好，md5相同的沿用已有id
                            Map<String, Long> insrtExpressionMap = new HashMap<>();
                            if(expressionList!=null){
                                for(Expression expression:expressionList){
                                    // Expressions without an md5 are skipped, so the map never
                                    // holds a null or empty key, and incoming expressions with no
                                    // md5 never match.
                                    if(expression==null||TextUtils.isEmpty(expression.getMd5())){
                                        continue;
                                    }
                                    insrtExpressionMap.put(expression.getMd5(),expression.getId());
                                }
                            }
                            for(int i = 0; i< expressionPkg.expressionList.size(); i++){
                                Expression expression = expressionPkg.expressionList.get(i);
                                expression.setPid(pid);
                                // Example: the stored md5 "ab" has id 12, so an incoming
                                // expression with md5 "ab" gets id 12 and refers to that stored
                                // row. Expressions with other md5 values keep their own id.
                                if(insrtExpressionMap.containsKey(expression.getMd5())){
                                    expression.setId(insrtExpressionMap.get(expression.getMd5()));
                                }
                            }
                            existExpressionPkgList.add(expressionPkg);
                        }
                    }
                }
                //剩下的是数据库中没有的套餐
                insertNormalExpressionPkgList.addAll(insertExpressionPkgMap.values());
                // Existing packages are updated and given status 2 before new ones are inserted.
                // Errors from insertExpressionPkgList also reach the catch.
                updateExpressionPkgList(identifier,existExpressionPkgList);
                // Writes the existing packages a second time through updateInTx, now with status
                // 2, and passes status 2 on to their expressions.
                updateExpressionPkgListRoamStatus(identifier,existExpressionPkgList, 2);
                insertExpressionPkgList(identifier, insertNormalExpressionPkgList);
            }catch (Exception e){
                MessageLog.e(TAG,e);
                throw e;
            }finally {
                if(cursor!=null){
                    cursor.close();
                }
            }

        }
    }

    /**
     * Updates each package's main row by its key, one call per package with no shared transaction.
     * It then passes the non-null shop rows of those packages to expressionPkgShopDao in one call.
     * Expressions are not written here.
     */
    public void updateExpressionPkgList(String identifier,List<ExpressionPkg> expressionPkgs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateExpressionPkgList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionPkgs});
        }else {
            if(expressionPkgs.isEmpty()){
                return;
            }
            ExpressionPkgMainEntityDao expressionPkgMainEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao();
            StringBuilder pkgCondtionBuilder = new StringBuilder();
            pkgCondtionBuilder.append("(").append(ExpressionPkgMainEntityDao.Properties.Pid.columnName).append("=?")
                    .append(" or ").append(ExpressionPkgMainEntityDao.Properties.RoamId.columnName).append("=?").append(")");

            List<ExpressionPkgShopEntity> shopEntityList = new ArrayList<>();
            for(int i=0;i<expressionPkgs.size();i++){
                //更新套餐
                ExpressionPkg expressionPkg = expressionPkgs.get(i);
                expressionPkgMainEntityDao.update(expressionPkg);
                if(expressionPkg.shopEntity!=null){
                    shopEntityList.add(expressionPkg.shopEntity);
                }
            }
            expressionPkgShopDao.updateExpressionPkgList(identifier,shopEntityList);
        }
    }

    /**
     * Empties the four expression-related tables for this identifier with separate deleteAll calls
     * and no shared transaction, so a failure part-way leaves the remaining tables untouched.
     */
    public void deleteAllExpressionPkg(String identifier) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteAllExpressionPkg.(Ljava/lang/String;)V", new Object[]{this, identifier});
        }else {
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionShopEntityDao().deleteAll();
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao().deleteAll();
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionMainEntityDao().deleteAll();
            BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgShopEntityDao().deleteAll();
        }
    }

    /**
     * Each package's expressions and shop row are deleted right away inside the loop. The main
     * rows are removed together in one statement at the end, matching both pid and roam id of each
     * package. The list must be non-null.
     */
    public void deleteExpressionPkgList(String identifier,List<ExpressionPkg> expressionPkgs) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("deleteExpressionPkgList.(Ljava/lang/String;Ljava/util/List;)V", new Object[]{this, identifier, expressionPkgs});
        }else {
            if(expressionPkgs.isEmpty()){
                return;
            }
            StringBuilder condtionBuilder = new StringBuilder();
            QueryBuilder<ExpressionPkgMainEntity> queryBuilder = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao().queryBuilder();
            WhereCondition whereCondition = null;
            for(int i=0;i<expressionPkgs.size();i++){
                ExpressionPkg pkg = expressionPkgs.get(i);
                //pid为1和2的套餐不删除
                if(pkg.getPid()!=1L&&pkg.getPid()!=2L) {
                    // Each term is pid = x AND roam id = y, ORed onto the previous terms. For
                    // packages (5, r5) and (7, r7) the condition becomes (pid=5 and roam=r5) or
                    // (pid=7 and roam=r7).
                    WhereCondition subWhereCondition = queryBuilder.and(ExpressionPkgMainEntityDao.Properties.Pid.eq(pkg.getPid())
                                    , ExpressionPkgMainEntityDao.Properties.RoamId.eq((Object) pkg.getRoamId())
                    );
                    if (whereCondition != null) {
                        whereCondition = queryBuilder.or(whereCondition, subWhereCondition);
                    } else {
                        whereCondition = subWhereCondition;
                    }
                    expressionMainDao.deleteAllExpressionByPackageId(identifier,pkg);
                    expressionPkgShopDao.deleteExpressionPkg(identifier,pkg.shopEntity);
                }
            }

            // Reached when every package had pid 1 or 2. Returning here avoids a delete with no
            // where clause, which would remove every row of the table.
            if(whereCondition==null){
                return;
            }
            queryBuilder.where(whereCondition, new WhereCondition[0]);
            // Deletes in SQL without detaching entities from the session's identity scope, so
            // cached instances of the deleted rows stay in memory.
            queryBuilder.buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * Sets the status on each caller-supplied package and pushes the same status to that package's
     * expressions through expressionMainDao. Only then are all packages written in one updateInTx
     * transaction, so the expression updates happen before and outside that transaction. An empty
     * list returns at once.
     */
    public void updateExpressionPkgListRoamStatus(String identifier,List<ExpressionPkg> expressionPkgs,int status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("updateExpressionPkgListRoamStatus.(Ljava/lang/String;Ljava/util/List;I)V", new Object[]{this, identifier, expressionPkgs, status});
        }else {
            if(expressionPkgs.isEmpty()){
                return;
            }
            ExpressionPkgMainEntityDao expressionPkgMainEntityDao = BizDatabaseManager.getInstance(identifier).getSession().getExpressionPkgMainEntityDao();
            for(int i=0;i<expressionPkgs.size();i++){
                ExpressionPkg expressionPkg = expressionPkgs.get(i);
                expressionPkg.setStatus(status);
                expressionMainDao.updateExpressionListRoamStatus(identifier,expressionPkg.expressionList,status);
            }
            expressionPkgMainEntityDao.updateInTx((Iterable<ExpressionPkgMainEntity>) (Iterable) expressionPkgs);
        }
    }


}
