/*
 * Routes requests for expression packages and their expressions between a remote and a local data
 * source, and exposes both behind the same IExpressionPkgsDataSource interface they implement.
 * Loading the package list and downloading/unzipping a package go to the remote source only.
 * Detail lookups try local first and fall back to remote. User package lists and all create, read,
 * update, delete and exists operations go to the local source only. Each request hands the
 * caller's callback either straight to a source or through an anonymous wrapper that relays the
 * result. One shared instance is built by getInstance and dropped by destroyInstance.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers see the same interface as each source, so they can use the repository in place of either
 * one without knowing which source answers a given request.
 */
public class ExpressionPkgsRepository implements IExpressionPkgsDataSource {

    /**
     * 远程数据源
     */
    private final IExpressionPkgsDataSource mExpressionPkgsRemoteDataSource;

    /**
     * 本地数据源
     */
    private final IExpressionPkgsDataSource mExpressionPkgsLocalDataSource;

    /**
     * Public and mutable, so code outside the class can change it directly; it starts as false for
     * every new instance.
     */
    public boolean mCacheIsDirty = false;

    /**
     * Private, so instances come only from getInstance; each source is passed through
     * ActivityUtils.checkNotNull, and the value that call returns is what gets stored.
     */
    private ExpressionPkgsRepository(@NonNull IExpressionPkgsDataSource remoteDataSource, @NonNull IExpressionPkgsDataSource localDataSource) {
        mExpressionPkgsRemoteDataSource = ActivityUtils.checkNotNull(remoteDataSource);
        mExpressionPkgsLocalDataSource = ActivityUtils.checkNotNull(localDataSource);
    }

    /**
     * Static, so every caller in the process shares this one repository and its two sources until
     * destroyInstance clears it.
     */
    private static ExpressionPkgsRepository INSTANCE = null;

    /**
     * Lazy singleton: the arguments are used only when no instance exists yet. A later call with
     * different sources gets the first instance back unchanged, and the new sources are ignored.
     */
    public static ExpressionPkgsRepository getInstance(IExpressionPkgsDataSource remoteDataSource, IExpressionPkgsDataSource localDataSource) {
        if (INSTANCE == null) {
            INSTANCE = new ExpressionPkgsRepository(remoteDataSource, localDataSource);
        }
        return INSTANCE;
    }

    /**
     * After this, the next getInstance call builds a fresh repository from its arguments; any
     * reference obtained earlier still points at the old object.
     */
    public static void destroyInstance() {
        INSTANCE = null;
    }

    /**
     * The local source is never consulted for the package list; every call goes to the remote
     * source through getExpressionsFromRemoteDataSource.
     */
    @Override
    public void getExpressionPkgs(final Account account,  final String cacheToken, @NonNull final LoadExpressionPkgsCallback callback) {
        ActivityUtils.checkNotNull(callback);
        getExpressionsFromRemoteDataSource(account, cacheToken, callback);
    }

    @Override
    public void getUserExpressionPkgs(GetUserExpressionPkgs.RequestValues requestValues, @NonNull final LoadUserExpressionPkgsCallback callback) {
        ActivityUtils.checkNotNull(callback);
        // Local only: both outcomes are relayed unchanged, and a miss is not retried against the
        // remote source.
        mExpressionPkgsLocalDataSource.getUserExpressionPkgs(requestValues, new LoadUserExpressionPkgsCallback() {
            @Override
            public void onUserExpressionPkgsLoaded(ResponseLoadUserExpressionPkgs response) {
                callback.onUserExpressionPkgsLoaded(response);
            }

            @Override
            public void onDataNotAvailable(ResponseLoadUserExpressionPkgs response) {
                callback.onDataNotAvailable(response);
            }
        });
    }

    @Override
    public void getExpressionPkgDetail(final Account account, @NonNull final String expressionPkgId, @NonNull final GetExpressionPkgDetailCallback callback) {
        ActivityUtils.checkNotNull(expressionPkgId);
        ActivityUtils.checkNotNull(callback);
        // Local first, remote on a miss. For example, if local reports onDataNotAvailable, the
        // same account and id are sent to remote. If remote then loads the detail, the caller gets
        // onExpressionPkgDetailLoaded with the remote response. The response passed with the local
        // miss is discarded, and the caller sees onDataNotAvailable only when both sources miss.
        mExpressionPkgsLocalDataSource.getExpressionPkgDetail(account, expressionPkgId, new GetExpressionPkgDetailCallback() {
            @Override
            public void onExpressionPkgDetailLoaded(ResponseGetExpressionPkgDetail response) {
                callback.onExpressionPkgDetailLoaded(response);
            }

            @Override
            public void onDataNotAvailable(ResponseGetExpressionPkgDetail response) {
                mExpressionPkgsRemoteDataSource.getExpressionPkgDetail(account, expressionPkgId, new GetExpressionPkgDetailCallback() {
                    @Override
                    public void onExpressionPkgDetailLoaded(ResponseGetExpressionPkgDetail response) {
                        callback.onExpressionPkgDetailLoaded(response);
                    }

                    @Override
                    public void onDataNotAvailable(ResponseGetExpressionPkgDetail response) {
                        callback.onDataNotAvailable(response);
                    }
                });
            }
        });
    }

    /**
     * Remote only. Each of the six progress and outcome events is forwarded with the package
     * object the remote source reports, so the caller sees the same sequence of states the remote
     * produces.
     */
    @Override
    public void downloadUnzipExpressionPkg(Account account, @NonNull ExpressionPkg pkg, @NonNull final DownloadUnzipExpressionPkgCallback callback) {


        mExpressionPkgsRemoteDataSource.downloadUnzipExpressionPkg(account, pkg, new DownloadUnzipExpressionPkgCallback() {
            @Override
            public void onWaiting(ExpressionPkg pkg) {
                callback.onWaiting(pkg);
            }

            @Override
            public void onDownloadUnziping(ExpressionPkg pkg, int progress) {
                callback.onDownloadUnziping(pkg, progress);
            }

            @Override
            public void onComplete(ExpressionPkg pkg) {
                // The list built here is not passed on; the caller receives only the single
                // completed package.
                List<ExpressionPkg> pkgs = new ArrayList<>();
                pkgs.add(pkg);
                callback.onComplete(pkg);
            }

            @Override
            public void onError(ExpressionPkg pkg, ExpressionPkgDownloadUnzipError error) {
                callback.onError(pkg, error);
            }

            @Override
            public void onCancel(ExpressionPkg pkg) {
                callback.onCancel(pkg);
            }

            @Override
            public void onPaused(ExpressionPkg pkg) {
                callback.onPaused(pkg);
            }
        });
    }


    /**
     * From here to the last public method, requests go to the local source with the caller's
     * callback passed through unwrapped. The local source therefore calls the caller directly, and
     * the remote source is never used.
     */
    @Override
    public void saveUserExpressionPkgs(Account account, List<ExpressionPkg> expressionPkgs, List<String> expressionPkgIds, @NonNull SaveUserExpressionPkgsCallback callback) {
        mExpressionPkgsLocalDataSource.saveUserExpressionPkgs(account, expressionPkgs, expressionPkgIds, callback);
    }


    @Override
    public void getAllExpressionPkgs(Account account, @NonNull GetAllExpressionPkgsCallback callback) {
        mExpressionPkgsLocalDataSource.getAllExpressionPkgs(account, callback);
    }

    @Override
    public void getExpressionPkg(Account account, @NonNull long pkgId, @NonNull GetExpressionPkgCallback callback) {
        mExpressionPkgsLocalDataSource.getExpressionPkg(account, pkgId, callback);
    }

    @Override
    public void insertExpressionPkgs(Account account, @NonNull List<ExpressionPkg> pkgs, @NonNull InsertExpressionPkgCallback callback) {
        mExpressionPkgsLocalDataSource.insertExpressionPkgs(account, pkgs, callback);
    }

    @Override
    public void updateExpressionPkgs(Account account, @NonNull List<ExpressionPkg> pkgs, @NonNull UpdateExpressionPkgCallback callback) {
        mExpressionPkgsLocalDataSource.updateExpressionPkgs(account, pkgs, callback);
    }

    @Override
    public void deleteExpressionPkgs(Account account, @NonNull List<ExpressionPkg> pkgs, @NonNull DeleteExpressionPkgsCallback callback) {
        mExpressionPkgsLocalDataSource.deleteExpressionPkgs(account, pkgs, callback);
    }

    /**
     * Paging values are forwarded as given; any range checking on offset or limit is left to the
     * local source.
     */
    @Override
    public void getExpressions(Account account, @NonNull long pkgId, long offset, int limit, @NonNull GetExpressionsCallback callback) {
        mExpressionPkgsLocalDataSource.getExpressions(account, pkgId, offset, limit, callback);
    }

    @Override
    public void updateExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull UpdateExpressionsCallback callback) {
        mExpressionPkgsLocalDataSource.updateExpressions(account, expressions, callback);
    }

    @Override
    public void insertExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull InsertExpressionsCallback callback) {
        mExpressionPkgsLocalDataSource.insertExpressions(account, expressions, callback);
    }

    @Override
    public void deleteExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull DeleteExpressionsCallback callback) {
        mExpressionPkgsLocalDataSource.deleteExpressions(account, expressions, callback);
    }

    @Override
    public void existExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull ExistExpressionsCallback callback) {
        mExpressionPkgsLocalDataSource.existExpressions(account, expressions, callback);
    }

    /**
     * On success, refreshCache and refreshLocalDataSource run before the caller is notified, so
     * the caller hears back only after both return. On failure, neither runs, and the remote
     * response is relayed as is.
     */
    private void getExpressionsFromRemoteDataSource(Account account, String cacheToken, @NonNull final LoadExpressionPkgsCallback callback) {
        mExpressionPkgsRemoteDataSource.getExpressionPkgs(account, cacheToken, new LoadExpressionPkgsCallback() {
            @Override
            public void onExpressionPkgsLoaded(ResponseLoadExpressionPkgs response) {
                refreshCache(response);
                refreshLocalDataSource(response);
                callback.onExpressionPkgsLoaded(response);
            }

            @Override
            public void onDataNotAvailable(ResponseLoadExpressionPkgs response) {
                callback.onDataNotAvailable(response);
            }
        });
    }

    /**
     * Receives the same response object the caller is handed next, so any change made to it here
     * would be visible to the caller.
     */
    private void refreshCache(ResponseLoadExpressionPkgs responseLoadExpressionPkgs) {

    }

    /**
     * Runs after refreshCache and before the caller's onExpressionPkgsLoaded for each successful
     * remote load.
     */
    private void refreshLocalDataSource(ResponseLoadExpressionPkgs responseLoadExpressionPkgs) {

    }

    @Nullable
    private ResponseLoadExpressionPkgs getExpressionWithId(@NonNull String id) {
        ActivityUtils.checkNotNull(id);
        return null;
    }
}
