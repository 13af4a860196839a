/*
 * Downloads and unpacks expression packages, and forwards list and detail requests to
 * ExpressionPkgController, through one shared instance obtained from getInstance. Every method
 * first checks the static $ipChange hook; when it is set, the call goes to that hook with a
 * method-signature string and the arguments, and the local body is skipped. Downloading fetches
 * the package zip into a per-account cache directory, then unzips it into a directory named by the
 * shop id. Progress, completion and failure reach the caller only through the supplied callback.
 * The insert, update, delete, exist and single-package lookups have no local body beyond that hook
 * check.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.remote.jdy;

import android.support.annotation.NonNull;

import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.HttpRequestBigFileDownloader;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.zip.ZipFile;

public class ExpressionPkgsRemoteDataSource implements IExpressionPkgsDataSource {
    /**
     * Shared by every method of this class, which reads it into a local first so that a single
     * non-null check and the dispatch act on the same value.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Created on the first getInstance call that finds no hook set, then returned by every later
     * call.
     */
    private static ExpressionPkgsRemoteDataSource INSTANCE;

    /**
     * Private, so instances are only made through getInstance.
     */
    private ExpressionPkgsRemoteDataSource() {
    }

    /**
     * Lazy singleton: the null check and the assignment are separate steps with no locking, and
     * the first call without a hook creates the instance.
     */
    public static ExpressionPkgsRemoteDataSource getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ExpressionPkgsRemoteDataSource)ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/remote/jdy/ExpressionPkgsRemoteDataSource;", new Object[0]);
        } else {
            if (INSTANCE == null) {
                INSTANCE = new ExpressionPkgsRemoteDataSource();
            }
            return INSTANCE;
        }
    }

    /**
     * Starts the download and returns at once; the rest runs in the anonymous IWxCallback. The
     * outcomes are progress reports, unzipping, then onComplete, or onError with code 1 for a
     * failed download or code 2 for a failed unzip.
     */
    @Override
    public void downloadUnzipExpressionPkg(Account account, @NonNull final ExpressionPkg expressionPkg, @NonNull final IExpressionPkgsDataSource.DownloadUnzipExpressionPkgCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("downloadUnzipExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/ExpressionPkg;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DownloadUnzipExpressionPkgCallback;)V", this, account, expressionPkg, callback);
        } else {
            String downloadUrl = expressionPkg.getDownloadUrl();
            // The shop id, not a separate package id, names both the zip file and the unpack
            // directory.
            String pkgId = String.valueOf(expressionPkg.getShopId());
            // Example: with cache directory D for the account's lid and shop id 42, the zip is
            // written to D/42.zip.
            final String downloadCacheFile = ExpressionUtils.getDownloadCacheDirectory(account.getLid()) + File.separator + pkgId + ".zip";
            // Same directory and id without the extension, so in the example above the files are
            // unpacked into D/42, next to the zip.
            final String destExpressionPkgFilePath = ExpressionUtils.getDownloadCacheDirectory(account.getLid()) + File.separator + pkgId;
            // Both paths and the caller's callback are final so that this anonymous callback can
            // use them when the download finishes.
            HttpRequestBigFileDownloader downloader = new HttpRequestBigFileDownloader(downloadUrl, downloadCacheFile, null, new IWxCallback() {
                // A separate hook field for the anonymous class, checked in each of its three
                // methods just as the outer class checks its own.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onSuccess(Object... result) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", this, result);
                    } else {
                        // Reports 99 before unzipping so the caller does not see 100 until the
                        // files have actually been extracted.
                        callback.onDownloadUnziping(expressionPkg, 99);

                        try {
                            // Opens the zip that the downloader was given as its target file, so
                            // this relies on the download having finished writing to
                            // downloadCacheFile.
                            ZipFile zipFile = new ZipFile(downloadCacheFile);
                            ExpressionUtils.unzip(zipFile, destExpressionPkgFilePath);
                            // 100 and then onComplete are sent only when the unzip returned
                            // without throwing.
                            callback.onDownloadUnziping(expressionPkg, 100);
                            callback.onComplete(expressionPkg);
                        } catch (IOException e) {
                            e.printStackTrace();
                            // Any IOException from opening or extracting the zip becomes error
                            // code 2, which tells unzip failures apart from download failures.
                            callback.onError(expressionPkg, new ExpressionPkgDownloadUnzipError(2));
                        }

                    }
                }

                @Override
                public void onError(int errCode, String errInfo) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", this, errCode, errInfo);
                    } else {
                        // The downloader's errCode and errInfo are dropped; the caller only gets
                        // error code 1 for the package.
                        callback.onError(expressionPkg, new ExpressionPkgDownloadUnzipError(1));
                    }

                }

                @Override
                public void onProgress(int progress) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onProgress.(I)V", this, progress);
                    } else {
                        // Download progress is passed straight through as the package's progress
                        // value. On success it is followed by the fixed 99 and 100 reports above.
                        callback.onDownloadUnziping(expressionPkg, progress);
                    }

                }
            });
            // Nothing happens over the network until execute is called. The empty Object array is
            // the argument list handed to the downloader.
            downloader.execute(new Object[0]);
        }
    }

    /**
     * When no hook is set this override does nothing, and the callback is never invoked.
     */
    @Override
    public void saveUserExpressionPkgs(Account account, List<ExpressionPkg> expressionPkgs, List<String> abandoedExpressionPkgIds, @NonNull final IExpressionPkgsDataSource.SaveUserExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("saveUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$SaveUserExpressionPkgsCallback;)V", this, account, expressionPkgs, abandoedExpressionPkgIds, callback);
        }
    }

    /**
     * The wangwang string is passed to the controller unchanged, together with the account and
     * callback.
     */
    @Override
    public void getExpressionPkgs(Account account, String wangwang, @NonNull final IExpressionPkgsDataSource.LoadExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadExpressionPkgsCallback;)V", this, account, wangwang, callback);
        } else {
            // A new controller is built on each call, so no controller state is shared between
            // requests. The controller answers the caller's callback directly.
            ExpressionPkgController expressionPkgController = new ExpressionPkgController();
            expressionPkgController.loadExpressionPkgs(account, wangwang, callback);
        }
    }

    /**
     * Without a hook set, nothing here reads requestValues or calls back.
     */
    @Override
    public void getUserExpressionPkgs(GetUserExpressionPkgs.RequestValues requestValues, @NonNull final IExpressionPkgsDataSource.LoadUserExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getUserExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetUserExpressionPkgs$RequestValues;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$LoadUserExpressionPkgsCallback;)V", this, requestValues, callback);
        }
    }

    /**
     * Detail loading is handed to a new ExpressionPkgController, which reports through the
     * caller's GetExpressionPkgDetailCallback.
     */
    @Override
    public void getExpressionPkgDetail(Account account, @NonNull String expressionPkgId, @NonNull final IExpressionPkgsDataSource.GetExpressionPkgDetailCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getExpressionPkgDetail.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/lang/String;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgDetailCallback;)V", this, account, expressionPkgId, callback);
        } else {
            ExpressionPkgController expressionPkgController = new ExpressionPkgController();
            expressionPkgController.loadExpressionPkgDetail(account, expressionPkgId, callback);
        }
    }

    /**
     * Dispatch only; the account and callback are passed on only when the hook is set.
     */
    @Override
    public void getAllExpressionPkgs(Account account, @NonNull IExpressionPkgsDataSource.GetAllExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getAllExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetAllExpressionPkgsCallback;)V", this, account, callback);
        }
    }

    /**
     * The primitive pkgId is boxed into a Long because the dispatch call takes its arguments as
     * Objects. The "J" in the signature string marks that long parameter.
     */
    @Override
    public void getExpressionPkg(Account account, @NonNull long pkgId, @NonNull IExpressionPkgsDataSource.GetExpressionPkgCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getExpressionPkg.(Lcom/taobao/message/ui/expression/wangxin/Account;JLcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionPkgCallback;)V", this, account, new Long(pkgId), callback);
        }

    }


    /**
     * Passes the account, list and callback to the hook; with no hook set the list is not read.
     */
    @Override
    public void insertExpressionPkgs(Account account, @NonNull List<ExpressionPkg> expressionPkgs, @NonNull IExpressionPkgsDataSource.InsertExpressionPkgCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionPkgCallback;)V", this, account, expressionPkgs, callback);
        }

    }

    /**
     * Same hook-only pattern as the other list operations.
     */
    @Override
    public void updateExpressionPkgs(Account account, @NonNull List<ExpressionPkg> expressionPkgs, @NonNull IExpressionPkgsDataSource.UpdateExpressionPkgCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionPkgCallback;)V", this, account, expressionPkgs, callback);
        }

    }

    /**
     * Hook-only: nothing here deletes packages without the hook.
     */
    @Override
    public void deleteExpressionPkgs(Account account, @NonNull List<ExpressionPkg> expressionPkgs, @NonNull IExpressionPkgsDataSource.DeleteExpressionPkgsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteExpressionPkgs.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionPkgsCallback;)V", this, account, expressionPkgs, callback);
        }

    }

    /**
     * The two longs and the int are boxed in parameter order, matching the "JJI" part of the
     * signature string, so the hook receives pkgId, startIndex and pageSize in that order.
     */
    @Override
    public void getExpressions(Account account, @NonNull long pkgId, long startIndex, int pageSize, @NonNull IExpressionPkgsDataSource.GetExpressionsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;JJILcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$GetExpressionsCallback;)V", this, account, new Long(pkgId), new Long(startIndex), new Integer(pageSize), callback);
        }

    }

    /**
     * Hook-only, taking a list of IXExpression rather than ExpressionPkg.
     */
    @Override
    public void updateExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull IExpressionPkgsDataSource.UpdateExpressionsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$UpdateExpressionsCallback;)V", this, account, expressions, callback);
        }

    }

    /**
     * Hook-only, like updateExpressions.
     */
    @Override
    public void insertExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull IExpressionPkgsDataSource.InsertExpressionsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insertExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$InsertExpressionsCallback;)V", this, account, expressions, callback);
        }

    }

    /**
     * Hook-only; the expressions list is passed unchanged.
     */
    @Override
    public void deleteExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull IExpressionPkgsDataSource.DeleteExpressionsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$DeleteExpressionsCallback;)V", this, account, expressions, callback);
        }
    }

    /**
     * Hook-only; the ExistExpressionsCallback is reached only through the hook.
     */
    @Override
    public void existExpressions(Account account, @NonNull List<IXExpression> expressions, @NonNull IExpressionPkgsDataSource.ExistExpressionsCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("existExpressions.(Lcom/taobao/message/ui/expression/wangxin/Account;Ljava/util/List;Lcom/taobao/message/ui/expression/wangxin/expressionpkg/datasource/expressionpkgs/IExpressionPkgsDataSource$ExistExpressionsCallback;)V", this, account, expressions, callback);
        }
    }
}
