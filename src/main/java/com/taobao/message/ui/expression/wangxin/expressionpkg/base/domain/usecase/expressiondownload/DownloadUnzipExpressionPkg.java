/*
 * Downloads and unzips an expression package through the repository, then rebuilds the package
 * from its locally stored expressions and saves it. The repository drives the flow through its
 * callback: progress reports arrive in onDownloadUnziping, and the run ends in onComplete or
 * onError. Each reported step builds a ResponseDownloadUnzipExpressionPkg, wraps it in a
 * ResponseValue and forwards it to onProgress, onSuccess or onError of the use case callback.
 * Progress passes the repository's code through, completion reports 100 and an error reports 0. On
 * completion the package object given to the callback is changed in place and written through
 * ExpressionPkgMainDao under the account's identity before success is reported.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondownload;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseDownloadUnzipExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.status.ExpressionPkgDownloadUnzipError;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.dao.ExpressionPkgMainDao;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.util.ArrayList;
import java.util.List;

public class DownloadUnzipExpressionPkg extends UseCase<DownloadUnzipExpressionPkg.RequestValues,
    DownloadUnzipExpressionPkg.ResponseValue> {

    /**
     * The only data source this use case talks to, set once in the constructor and used for every
     * download.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public DownloadUnzipExpressionPkg(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository) {
        // The value returned by checkNotNull is what gets stored, so a null repository is caught
        // at construction and not on the first execute.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,
            "mExpressionPkgsRepository cannot be null!");
    }

    /**
     * requestValues is final because the anonymous callback reads its account later, in
     * onComplete, to pick where the updated package is saved.
     */
    @Override public void executeUseCase(final RequestValues requestValues) {
        mExpressionPkgsRepository.downloadUnzipExpressionPkg(requestValues.getAccount(),requestValues.getExpressionPkg(),
                                                             new IExpressionPkgsDataSource.DownloadUnzipExpressionPkgCallback() {
                                                                 @Override public void onWaiting(
                                                                                 ExpressionPkg
                                                                                                 expressionPkg) {

                                                                 }

                                                                 @Override public void onDownloadUnziping(
                                                                                 ExpressionPkg
                                                                                                 expressionPkg,
                                                                                                 int code) {
                                                                     // Each progress report gets a fresh response holding
                                                                     // only the package and the progress. The
                                                                     // repository's code goes through unchanged, so a
                                                                     // report of 40 reaches onProgress as 40, and no
                                                                     // expression list is attached.
                                                                     ResponseDownloadUnzipExpressionPkg response=new ResponseDownloadUnzipExpressionPkg();
                                                                                 response.setProgress(code);
                                                                     response.setExpressionPkg(expressionPkg);
                                                                     ResponseValue responseValue = new ResponseValue(response);
                                                                     getUseCaseCallback().onProgress(responseValue);
                                                                 }

                                                                 @Override public void onComplete(
                                                                                 ExpressionPkg
                                                                                                 expressionPkg) {
                                                                     // The single finished package is wrapped in a
                                                                     // one-element list because the DAO's replace call
                                                                     // takes a list of packages.
                                                                     List<ExpressionPkg>expressionPkgList = new
                                                                                     ArrayList<>();
                                                                     expressionPkgList.add(expressionPkg);
                                                                     // The expressions are read back through
                                                                     // ExpressionUtils.getLocalExpressions for this
                                                                     // package's shop id and user id, not taken from the
                                                                     // download callback.
                                                                     List<Expression>expressionList=  ExpressionUtils
                                                                                     .getLocalExpressions(expressionPkg.getShopId(), expressionPkg.getUserId() );
                                                                     // Clearing before addAll makes the package's list
                                                                     // equal the freshly read one instead of growing on a
                                                                     // repeated completion. The count then matches it: 24
                                                                     // local expressions give a list of 24 and a count of
                                                                     // 24.
                                                                     expressionPkg.expressionList.clear();
                                                                                  expressionPkg.expressionList.addAll(expressionList);
                                                                                  expressionPkg.setExpressionCount(expressionList.size());
                                                                                  // The modify time is stamped with the current
                                                                                  // wall-clock time in milliseconds at completion.
                                                                                  expressionPkg.setModifyTime(System.currentTimeMillis());
                                                                                  // The package is saved before onSuccess is called,
                                                                                  // so the DAO has already received the updated
                                                                                  // package when the caller is told of success.
                                                                                  new ExpressionPkgMainDao().replaceExpressionPkgList(
                                                                                                  requestValues.getAccount().getIndentity(),
                                                                                                  expressionPkgList);
                                                                     // The success response carries the same list that
                                                                     // was just stored in the package, the package
                                                                     // itself, and a fixed progress of 100.
                                                                     ResponseDownloadUnzipExpressionPkg response=new ResponseDownloadUnzipExpressionPkg();
                                                                                            response.setList(expressionList);
                                                                     response.setExpressionPkg(expressionPkg);
                                                                     response.setProgress(100);
                                                                     ResponseValue responseValue = new ResponseValue
                                                                                     (response);
                                                                     getUseCaseCallback().onSuccess
                                                                                     (responseValue);
                                                                 }

                                                                 @Override public void onError(
                                                                                 ExpressionPkg expressionPkg,
                                                                                                 ExpressionPkgDownloadUnzipError
                                                                                                                 expressionPkgDownloadUnzipError) {
                                                                     // The error response resets progress to 0 and
                                                                     // attaches the repository's error object. No
                                                                     // expression list is set, so the caller gets the
                                                                     // package and the error only.
                                                                     ResponseDownloadUnzipExpressionPkg response=new ResponseDownloadUnzipExpressionPkg();
                                                                     response.setExpressionPkg(expressionPkg);
                                                                     response.setProgress(0);
                                                                     response.setExpressionPkgsPrepareError
                                                                                     (expressionPkgDownloadUnzipError);
                                                                     ResponseValue responseValue = new ResponseValue
                                                                                     (response);
                                                                     getUseCaseCallback().onError(responseValue);
                                                                 }

                                                                 @Override public void onCancel(
                                                                                 ExpressionPkg
                                                                                                 expressionPkg) {

                                                                 }

                                                                 @Override public void onPaused(
                                                                                 ExpressionPkg
                                                                                                 expressionPkg) {

                                                                 }
                                                             });
    }

    /**
     * Parameters for one download: the package to fetch and the account it belongs to. The fields
     * are public and also have getters and setters, and are read when executeUseCase runs and
     * again when onComplete fires.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public ExpressionPkg expressionPkg;
        public Account account;

        /**
         * The parameter named accountId holds the whole Account object, which is stored as the
         * request's account.
         */
        public RequestValues(Account accountId, ExpressionPkg expressionPkg) {
            this.expressionPkg = expressionPkg;
            this.account=accountId;
        }

        public ExpressionPkg getExpressionPkg() {
            return expressionPkg;
        }

        public void setExpressionPkg(ExpressionPkg expressionPkg) {
            this.expressionPkg = expressionPkg;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }
    }

    /**
     * Immutable wrapper used for progress, success and error reports alike. The caller tells them
     * apart by which callback method fired and by the progress and error values inside.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final ResponseDownloadUnzipExpressionPkg responseDownloadUnzipExpressionPkg;

        public ResponseValue(
                        @NonNull ResponseDownloadUnzipExpressionPkg responseDownloadUnzipExpressionPkg) {
            // The value returned by checkNotNull is stored, so every report built in
            // executeUseCase passes through this check.
            this.responseDownloadUnzipExpressionPkg = ActivityUtils.checkNotNull(
                            responseDownloadUnzipExpressionPkg,
                            "responseDownloadUnzipExpressionPkg cannot be null!");
        }

        public ResponseDownloadUnzipExpressionPkg getDownloadUnzipExpressionPkgResponse() {
            return responseDownloadUnzipExpressionPkg;
        }
    }
}
