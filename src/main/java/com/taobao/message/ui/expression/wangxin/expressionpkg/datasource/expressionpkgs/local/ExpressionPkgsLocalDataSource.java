/*
 * Local, database-backed implementation of the expression-package data source, serving as a single
 * shared instance. Package and expression rows are read and written through ExpressionPkgMainDao,
 * ExpressionMainDao and ExpressionPkgUnionDao, always keyed by the account's getIndentity().
 * Results are returned by calling one method on the supplied callback, and every response carries
 * the account's getLid() as its user id. Deletions only mark rows with roam status 3 rather than
 * removing them. Before any method runs its own body it checks $ipChange; when that is set, the
 * call is handed to its ipc$dispatch instead.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.local;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.biz.orm.po.expression.ExpressionPkgUnionDaoEntity;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponeseGetExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseDeleteExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseInsertExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseUpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseDeleteExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseExistExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseGetExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseInsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseUpdateExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgUnionDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

public class ExpressionPkgsLocalDataSource implements IExpressionPkgsDataSource {

    /**
     * When this holds an IpChange, every method passes a descriptor string (its name plus JVM
     * signature) and an argument array, with this first for instance methods, to ipc$dispatch and
     * returns without running its own body; while it is null the local code below runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Created on the first getInstance call and then returned to every later caller; creation is
     * not synchronized.
     */
    private static ExpressionPkgsLocalDataSource INSTANCE;

    /**
     * Log tag used by the Log.e calls in the error branches below.
     */
    private String TAG = "ExpressionPkgsLocalDataSource";

    /**
     * The context is only checked for non-null and is never stored, so the instance holds no
     * per-context state and one instance can serve every caller.
     */
    private ExpressionPkgsLocalDataSource(@NonNull Context context) {
        ActivityUtils.checkNotNull(context);
    }

    /**
     * On the first call the instance is built from this context; later calls return the same
     * object, and their context is neither checked nor used. Under dispatch, the object returned
     * by ipc$dispatch is used instead.
     */
    public static ExpressionPkgsLocalDataSource getInstance(@NonNull Context context) {
        ExpressionPkgsLocalDataSource rst;
        if ($ipChange instanceof IpChange) {
            rst = (ExpressionPkgsLocalDataSource) $ipChange.ipc$dispatch("getInstance.(Landroid/content/Context;)Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/local/ExpressionPkgsLocalDataSource;", new Object[]{context});
        } else {
            if (INSTANCE == null) {
                INSTANCE = new ExpressionPkgsLocalDataSource(context);
            }
            rst = INSTANCE;
        }
        return rst;
    }

    @Override
    public void getExpressionPkgs(Account account, String shopId, @NonNull LoadExpressionPkgsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadExpressionPkgsCallback;)V", new Object[]{this, account, shopId, callback});
            return;
        }
    }

    @Override
    public void getUserExpressionPkgs(final GetUserExpressionPkgs.RequestValues requestValues, @NonNull LoadUserExpressionPkgsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetUserExpressionPkgs$RequestValues;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadUserExpressionPkgsCallback;)V", new Object[]{this, requestValues, callback});
            return;
        }
        long startTime = System.currentTimeMillis();
        List<ExpressionPkg> list = new ArrayList<ExpressionPkg>();
        try {
            ExpressionPkgUnionDao expressionPkgUnionDao = new ExpressionPkgUnionDao();
            // The cached list is stored under the fixed key "USER_EXPRESSION_PKGS" for this
            // account identity.
            List<ExpressionPkgUnionDaoEntity> unionDaoEntitySet = expressionPkgUnionDao.getExpressionPkgUnionDaoEntitysFromDB(requestValues.getAccount().getIndentity(), "USER_EXPRESSION_PKGS");
            // Only the first matching entity is read. When no entity matches, or its value parses
            // to null, the list stays empty and success is still reported with zero packages.
            if (!unionDaoEntitySet.isEmpty()) {
                JSONArray array = JSON.parseArray(unionDaoEntitySet.get(0).getValue());
                if (array != null) {
                    UserExpressionPkgListApiParser parser = new UserExpressionPkgListApiParser(requestValues.getAccount().getLid());
                    list = (parser.parse(array));
                }
            }
            // Expressions are attached only when the request asks for them; otherwise each package
            // keeps only what the parser produced.
            if (requestValues.isNeedExpressions()) {
                for (int i = 0; i < list.size(); i++) {
                    ExpressionPkg pkg = list.get(i);
                    List<Expression> expList = ExpressionUtils.getLocalExpressions(pkg.getShopId(), requestValues.getAccount().getLid());
                    if (expList != null) {
                        // The local expressions are appended to the package's existing
                        // expressionList rather than replacing it.
                        pkg.expressionList.addAll(expList);
                    }
                    // The count is set from the full list size after appending. For example, with
                    // 0 parsed entries and 12 local expressions the count becomes 12; if
                    // getLocalExpressions returns null, the count equals whatever the list already
                    // held.
                    pkg.setExpressionCount(pkg.expressionList.size());
                }
            }
            ResponseLoadUserExpressionPkgs response = new ResponseLoadUserExpressionPkgs();
            response.userId = requestValues.getAccount().getLid();
            response.list = list;
            long endTime = System.currentTimeMillis();
            String message = "getUserExpressionPkgs cost time = " + (endTime - startTime);
            callback.onUserExpressionPkgsLoaded(response);
        } catch (JSONException e) {
            ResponseLoadUserExpressionPkgs response = new ResponseLoadUserExpressionPkgs();
            response.userId = requestValues.getAccount().getLid();
            response.list = list;
            callback.onDataNotAvailable(response);
        } catch (Exception e) {
            ResponseLoadUserExpressionPkgs response = new ResponseLoadUserExpressionPkgs();
            response.userId = requestValues.getAccount().getLid();
            response.list = list;
            callback.onDataNotAvailable(response);
        }
    }

    @Override
    public void getExpressionPkgDetail(Account account, @NonNull String packageID, @NonNull GetExpressionPkgDetailCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getExpressionPkgDetail.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgDetailCallback;)V", new Object[]{this, account, packageID, callback});
            return;
        }

        ResponseGetExpressionPkgDetail pkgListResponse = new ResponseGetExpressionPkgDetail();
        callback.onDataNotAvailable(pkgListResponse);
    }

    @Override
    public void downloadUnzipExpressionPkg(Account account, @NonNull ExpressionPkg expressionPkg, @NonNull DownloadUnzipExpressionPkgCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("downloadUnzipExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DownloadUnzipExpressionPkgCallback;)V", new Object[]{this, account, expressionPkg, callback});
            return;
        }
    }

    @Override
    public void saveUserExpressionPkgs(Account account, List<ExpressionPkg> localPkgs, List<String> serverPkgs, @NonNull SaveUserExpressionPkgsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("saveUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$SaveUserExpressionPkgsCallback;)V", new Object[]{this, account, localPkgs, serverPkgs, callback});
            return;
        }
        try {
            JSONArray expressionPkgJsonStrList = new JSONArray();
            int len = localPkgs.size();
            // With no local packages, nothing is written and success is reported at once with the
            // empty list.
            if (len == 0) {
                ResponseLoadUserExpressionPkgs longUserExpressionPkgsResponse = new ResponseLoadUserExpressionPkgs();
                longUserExpressionPkgsResponse.setUserId(account.getLid());
                longUserExpressionPkgsResponse.setList(localPkgs);
                callback.onUserExpressionPkgsSaved(longUserExpressionPkgsResponse);
            } else {
                ExpressionPkgMainDao expressionPkgDao = new ExpressionPkgMainDao();
                // The first two stored packages must be the two defaults, in this exact order.
                // Fewer than two rows, or any other order, takes one of the onFail branches below.
                List<ExpressionPkg> defaultPkgs = expressionPkgDao.queryAllPackagesWithoutList(account.getIndentity());
                if (defaultPkgs.size() >= 2) {
                    if (TextUtils.equals(defaultPkgs.get(0).getRoamId(), "custom_default") && TextUtils.equals(defaultPkgs.get(1).getRoamId(), "team_default")) {
                        // localPkgs sets only the loop length; the entries are taken from
                        // serverPkgs by the same index. If serverPkgs is shorter, get(i) throws,
                        // and the catch block reports onFail.
                        for (int i = 0; i < len; i++) {
                            ExpressionPkg expressionPkg = localPkgs.get(i);
                            expressionPkgJsonStrList.add(serverPkgs.get(i));
                        }
                        List<ExpressionPkg> expressionPkgList = new ArrayList<ExpressionPkg>();
                        List<ExpressionPkg> needInsertPkgs = new ArrayList<ExpressionPkg>();
                        UserExpressionPkgListApiParser userExpressionPkgListApiParser = new UserExpressionPkgListApiParser(account.getLid());
                        expressionPkgList = userExpressionPkgListApiParser.parse(expressionPkgJsonStrList);
                        for (int i = 0; i < expressionPkgList.size(); i++) {
                            ExpressionPkg pkg = expressionPkgList.get(i);
                            List<Expression> expressionList = ExpressionUtils.getLocalExpressions(pkg.getShopId(), account.getLid());
                            // A package is kept for insertion only when getLocalExpressions
                            // returns a non-null list. Packages with no local data are parsed but
                            // never written.
                            if (expressionList != null) {
                                pkg.expressionList.addAll(expressionList);
                                pkg.setExpressionCount(pkg.expressionList.size());
                                needInsertPkgs.add(pkg);
                            }
                        }
                        // modifyTime values are handed out so that the last package gets the
                        // current millisecond and each earlier one is 1 ms older. For example,
                        // with 3 packages at time 1000, the packages get 998, 999 and 1000 in list
                        // order.
                        long now = System.currentTimeMillis() - needInsertPkgs.size() + 1;
                        for (ExpressionPkg pkg : needInsertPkgs) {
                            // Each inserted package gets status 2, a roam id built as "shop_" plus
                            // its shop id, and a start create value of "0".
                            pkg.setStatus(2);
                            pkg.setRoamId("shop_" + pkg.getShopId());
                            pkg.setModifyTime(now);
                            pkg.setStartGmtCreate("0");
                            now++;
                        }
                        // All qualifying packages are written in one call. If nothing qualified,
                        // an empty list is passed.
                        expressionPkgDao.insertExpressionPkgList(account.getIndentity(), needInsertPkgs);
                        ResponseLoadUserExpressionPkgs longUserExpressionPkgsResponse = new ResponseLoadUserExpressionPkgs();
                        longUserExpressionPkgsResponse.setUserId(account.getLid());
                        // The response carries the caller's localPkgs, not the parsed and inserted
                        // copies.
                        longUserExpressionPkgsResponse.setList(localPkgs);
                        callback.onUserExpressionPkgsSaved(longUserExpressionPkgsResponse);
                    } else {
                        ResponseLoadUserExpressionPkgs longUserExpressionPkgsResponse = new ResponseLoadUserExpressionPkgs();
                        longUserExpressionPkgsResponse.setUserId(account.getLid());
                        longUserExpressionPkgsResponse.setList(localPkgs);
                        callback.onFail(longUserExpressionPkgsResponse);
                    }
                } else {
                    ResponseLoadUserExpressionPkgs longUserExpressionPkgsResponse = new ResponseLoadUserExpressionPkgs();
                    longUserExpressionPkgsResponse.setUserId(account.getLid());
                    longUserExpressionPkgsResponse.setList(localPkgs);
                    callback.onFail(longUserExpressionPkgsResponse);
                }
            }
        } catch (Exception e) {
            ResponseLoadUserExpressionPkgs longUserExpressionPkgsResponse = new ResponseLoadUserExpressionPkgs();
            longUserExpressionPkgsResponse.setUserId(account.getLid());
            longUserExpressionPkgsResponse.setList(localPkgs);
            callback.onFail(longUserExpressionPkgsResponse);
        }
    }

    @Override
    public void getAllExpressionPkgs(Account account, @NonNull GetAllExpressionPkgsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getAllExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetAllExpressionPkgsCallback;)V", new Object[]{this, account, callback});
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs = new ResponseGetAllExpressionPkgs();
            responseGetAllExpressionPkgs.setUserId(account.getLid());
            responseGetAllExpressionPkgs.setExpressionPkgs((List) expressionPkgMainDao.queryAllLocalPackages(account.getIndentity()));
            callback.onAllExpressionPkgsGet(responseGetAllExpressionPkgs);
        } catch (Exception e) {
            android.util.Log.e(TAG, "getAllExpressionPkgs error", e);
            callback.onFail();
        }
    }

    @Override
    public void getExpressionPkg(Account account, @NonNull long id, @NonNull GetExpressionPkgCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;JLcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgCallback;)V", new Object[]{this, account, id, callback});
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            ResponeseGetExpressionPkg responeseGetExpressionPkg = new ResponeseGetExpressionPkg();
            responeseGetExpressionPkg.setUserId(account.getLid());
            responeseGetExpressionPkg.setExpressionPkg(expressionPkgMainDao.queryPackageById(account.getIndentity(), id));
            callback.onExpressionPkgGet(responeseGetExpressionPkg);
        } catch (Exception e) {
            android.util.Log.e(TAG, "getExpressionPkg error", e);
            callback.onFail();
        }
    }

    @Override
    public void insertExpressionPkgs(Account account, @NonNull List<ExpressionPkg> insertPkgs, @NonNull InsertExpressionPkgCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("insertExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionPkgCallback;)V", new Object[]{this, account, insertPkgs, callback});
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            expressionPkgMainDao.replaceExpressionPkgList(account.getIndentity(), insertPkgs);
            ResponseInsertExpressionPkgs responseInsertExpressionPkgs = new ResponseInsertExpressionPkgs();
            responseInsertExpressionPkgs.setUserId(account.getLid());
            callback.onExpressionPkgInsert(responseInsertExpressionPkgs);
        } catch (Exception e) {
            android.util.Log.e(TAG, "insertExpressionPkgs error", e);
            ResponseInsertExpressionPkgs responseInsertExpressionPkgs = new ResponseInsertExpressionPkgs();
            responseInsertExpressionPkgs.setUserId(account.getLid());
            callback.onFail(responseInsertExpressionPkgs);
        }
    }

    @Override
    public void updateExpressionPkgs(Account account, @NonNull List<ExpressionPkg> updatePkgs, @NonNull UpdateExpressionPkgCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionPkgCallback;)V", new Object[]{this, account, updatePkgs, callback});
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            expressionPkgMainDao.updateExpressionPkgList(account.getIndentity(), updatePkgs);
            ResponseUpdateExpressionPkgs responseUpdateExpressionPkgs = new ResponseUpdateExpressionPkgs();
            responseUpdateExpressionPkgs.setUserId(account.getLid());
            responseUpdateExpressionPkgs.setmExpressionPkg(updatePkgs);
            callback.onExpressionPkgUpdate(responseUpdateExpressionPkgs);
        } catch (Exception e) {
            Log.e(TAG, "updateCustomExpressionPkg error", e);
            ResponseUpdateExpressionPkgs responseUpdateExpressionPkgs = new ResponseUpdateExpressionPkgs();
            // The failure response carries a localized error text from the app's string resources,
            // but no user id, unlike the success response.
            responseUpdateExpressionPkgs.setErrorDes(Env.getApplication().getString(R.string.alimp_expression_update_fail));
            callback.onFail(responseUpdateExpressionPkgs);
        }
    }

    @Override
    public void deleteExpressionPkgs(Account account, @NonNull List<ExpressionPkg> deletePkgs, @NonNull DeleteExpressionPkgsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("deleteExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionPkgsCallback;)V", new Object[]{this, account, deletePkgs, callback});
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            expressionPkgMainDao.updateExpressionPkgListRoamStatus(account.getIndentity(), deletePkgs, 3);
            ResponseDeleteExpressionPkgs responseDeleteExpressionPkgs = new ResponseDeleteExpressionPkgs();
            responseDeleteExpressionPkgs.setUserId(account.getLid());
            callback.onExpressionPkgsDelete(responseDeleteExpressionPkgs);
        } catch (Exception e) {
            android.util.Log.e(TAG, "deleteExpressionPkgs error", e);
            ResponseDeleteExpressionPkgs responseDeleteExpressionPkgs = new ResponseDeleteExpressionPkgs();
            responseDeleteExpressionPkgs.setmErrorDes(Env.getApplication().getString(R.string.alimp_expression_update_fail));
            callback.onFail(responseDeleteExpressionPkgs);
        }
    }

    @Override
    public void getExpressions(Account account, @NonNull long pid, long offset, int limit, @NonNull GetExpressionsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("getExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;JJILcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionsCallback;)V", new Object[]{this, account, pid, offset, limit, callback});
            return;
        }
        try {
            ExpressionMainDao expressionMainDao = new ExpressionMainDao();
            ResponseGetExpressions responseGetExpressions = new ResponseGetExpressions();
            responseGetExpressions.setUserId(account.getLid());
            responseGetExpressions.setList((List) expressionMainDao.queryExpressionByPackageId(account.getIndentity(), pid, offset, limit, true));
            callback.onExpressionsGet(responseGetExpressions);
        } catch (Exception e) {
            android.util.Log.e(TAG, "getExpressions error", e);
            callback.onFail();
        }
    }

    @Override
    public void updateExpressions(Account account, @NonNull List<IXExpression> updaExpList, @NonNull UpdateExpressionsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("updateExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionsCallback;)V", new Object[]{this, account, updaExpList, callback});
            return;
        }
        try {
            ExpressionMainDao expressionMainDao = new ExpressionMainDao();
            expressionMainDao.updateExpressionList(account.getIndentity(), (List) updaExpList);
            ResponseUpdateExpressions responseUpdateExpressions = new ResponseUpdateExpressions();
            responseUpdateExpressions.setUserId(account.getLid());
            callback.onExpressionsUpdate(responseUpdateExpressions);
        } catch (Exception e) {
            android.util.Log.e(TAG, "getExpressions error", e);
            callback.onFail();
        }
    }

    @Override
    public void insertExpressions(Account account, @NonNull List<IXExpression> expList, @NonNull InsertExpressionsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("insertExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionsCallback;)V", new Object[]{this, account, expList, callback});
            return;
        }
        // An empty or null list returns at once without calling the callback.
        if (expList == null || expList.size() <= 0) {
            return;
        }
        try {
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            // The package is taken from the first expression's pid only, so every expression in
            // the list is assumed to belong to that same package.
            ExpressionPkg expressionPkg = expressionPkgMainDao.queryPackageByIdWithoutList(account.getIndentity(), expList.get(0).getPid());
            if (expressionPkg == null) {
                ResponseInsertExpressions responseInsertExpressions = new ResponseInsertExpressions();
                responseInsertExpressions.setUserId(account.getLid());
                responseInsertExpressions.setErrorDes(Env.getApplication().getString(R.string.expressionpkg_not_exist));
                callback.onFail(responseInsertExpressions);
            } else if (expressionPkg.getExpressionCount() + expList.size() > 1000) {
                ResponseInsertExpressions responseInsertExpressions = new ResponseInsertExpressions();
                responseInsertExpressions.setUserId(account.getLid());
                responseInsertExpressions.setErrorDes(String.format(Env.getApplication().getString(R.string.most_add_expression_count), 1000));
                callback.onFail(responseInsertExpressions);
            } else {
                // The existence check runs on the whole list before anything is written, so a
                // single existing expression rejects the entire batch.
                ExpressionMainDao expressionMainDao = new ExpressionMainDao();
                //判断表情是否存在
                if (expressionMainDao.isExpressionExist(account.getIndentity(), (List) expList)) {
                    ResponseInsertExpressions responseInsertExpressions = new ResponseInsertExpressions();
                    responseInsertExpressions.setUserId(account.getLid());
                    responseInsertExpressions.setErrorDes(Env.getApplication().getString(R.string.expression_already_exist));
                    callback.onFail(responseInsertExpressions);

                } else {
                    //添加表情
                    expressionMainDao.replaceExpressionList(account.getIndentity(), (List) expList);
                    //更新表情包
                    expressionPkg.setExpressionCount(expressionPkg.getExpressionCount() + expList.size());
                    // The count is raised by the batch size and saved after the expressions are
                    // written. If that update throws, the expressions stay stored while the catch
                    // block reports onFail.
                    List<ExpressionPkg> expressionPkgList = new ArrayList<ExpressionPkg>();
                    expressionPkgList.add(expressionPkg);
                    expressionPkgMainDao.updateExpressionPkgList(account.getIndentity(), expressionPkgList);

                    //返回结果
                    ResponseInsertExpressions responseInsertExpressions = new ResponseInsertExpressions();
                    responseInsertExpressions.setUserId(account.getLid());
                    callback.onExpressionsInsert(responseInsertExpressions);
                }
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "saveCustomExpression error", e);
            ResponseInsertExpressions responseInsertExpressions = new ResponseInsertExpressions();
            responseInsertExpressions.setUserId(account.getLid());
            callback.onFail(responseInsertExpressions);
        }
    }

    @Override
    public void deleteExpressions(Account account, @NonNull List<IXExpression> expList, @NonNull DeleteExpressionsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("deleteExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionsCallback;)V", new Object[]{this, account, expList, callback});
            return;
        }
        // An empty or null list returns at once without calling the callback.
        if (expList == null || expList.size() <= 0) {
            return;
        }
        try {
            //更新表情
            ExpressionMainDao expressionMainDao = new ExpressionMainDao();
            // The expressions are marked first. Failures in the package lookup or update after
            // this point still leave them marked while onFail is reported.
            expressionMainDao.updateExpressionListRoamStatus(account.getIndentity(), (List) expList, 3);
            //更新表情包
            ExpressionPkgMainDao expressionPkgMainDao = new ExpressionPkgMainDao();
            // The package is found through the local lookup using the first expression's pid. A
            // null result skips the count update but still reports success.
            ExpressionPkg expressionPkg = expressionPkgMainDao.queryLocalPackageByIdWithoutList(account.getIndentity(), expList.get(0).getPid());
            if (expressionPkg != null) {
                // The count is not clamped. For example, a count of 10 with 3 deleted becomes 7.
                expressionPkg.setExpressionCount(expressionPkg.getExpressionCount() - expList.size());
                List<ExpressionPkg> expressionPkgList = new ArrayList<ExpressionPkg>();
                expressionPkgList.add(expressionPkg);
                expressionPkgMainDao.updateExpressionPkgList(account.getIndentity(), expressionPkgList);
            }
            //返回结果
            ResponseDeleteExpressions responseDeleteExpressions = new ResponseDeleteExpressions();
            responseDeleteExpressions.setUserId(account.getLid());
            callback.onExpressionsDelete(responseDeleteExpressions);
        } catch (Exception e) {
            ResponseDeleteExpressions responseDeleteExpressions = new ResponseDeleteExpressions();
            responseDeleteExpressions.setUserId(account.getLid());
            callback.onFail(responseDeleteExpressions);
        }
    }

    @Override
    public void existExpressions(Account account, @NonNull List<IXExpression> expList, @NonNull ExistExpressionsCallback callback) {
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("existExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$ExistExpressionsCallback;)V", new Object[]{this, account, expList, callback});
            return;
        }
        // An empty or null list is reported as existing (true).
        if (expList == null || expList.size() <= 0) {
            ResponseExistExpressions responseExistExpressions = new ResponseExistExpressions();
            responseExistExpressions.setUserId(account.getLid());
            responseExistExpressions.setExist(true);
            callback.onExpressionsExist(responseExistExpressions);
        } else {
            try {
                ExpressionMainDao expressionMainDao = new ExpressionMainDao();
                boolean rst = expressionMainDao.isExpressionExist(account.getIndentity(), (List) expList);
                ResponseExistExpressions responseExistExpressions = new ResponseExistExpressions();
                responseExistExpressions.setUserId(account.getLid());
                responseExistExpressions.setExist(rst);
                callback.onExpressionsExist(responseExistExpressions);
            } catch (Exception e) {
                ResponseExistExpressions responseExistExpressions = new ResponseExistExpressions();
                responseExistExpressions.setUserId(account.getLid());
                responseExistExpressions.setExist(true);
                callback.onExpressionsExist(responseExistExpressions);
            }
        }

    }

}
