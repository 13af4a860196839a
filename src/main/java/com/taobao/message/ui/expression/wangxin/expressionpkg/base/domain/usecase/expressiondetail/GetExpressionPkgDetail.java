/*
 * Loads the detail of one expression package for an account by asking the repository and turning
 * the repository's callback into this use case's callback. executeUseCase hands the account and
 * package id from RequestValues to the repository. A loaded result is wrapped in a ResponseValue
 * and sent to onSuccess, and an unavailable result is wrapped the same way and sent to onError.
 * Both outcomes carry the repository's response object, so the caller reads the same payload type
 * either way.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondetail;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

public class GetExpressionPkgDetail
    extends UseCase<GetExpressionPkgDetail.RequestValues, GetExpressionPkgDetail.ResponseValue> {

    /**
     * The only data source this use case talks to, set once in the constructor and used again by
     * every execution.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public GetExpressionPkgDetail(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository) {
        // The value returned by checkNotNull is what gets stored, so a null repository is caught
        // at construction and not on the first execute.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,
            "mExpressionPkgsRepository cannot be null!");
    }

    /**
     * Nothing is returned here: the result reaches the caller only through getUseCaseCallback(),
     * called from inside the repository callback below.
     */
    @Override public void executeUseCase(RequestValues requestValues) {
        boolean forceUpdate = requestValues.isForceUpdate();

        // Only the account and the package id are passed on, read from the request at the moment
        // the call is made.
        mExpressionPkgsRepository.getExpressionPkgDetail(requestValues.getAccount(), requestValues.getExpressionPkgId(),
                                                         new IExpressionPkgsDataSource.GetExpressionPkgDetailCallback() {
                                                             @Override
                                                             public void onExpressionPkgDetailLoaded(
                                                                             ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail) {
                                                                 ResponseValue responseValue = new ResponseValue(
                                                                                 responseGetExpressionPkgDetail);
                                                                 getUseCaseCallback().onSuccess(responseValue);
                                                             }

                                                             // The failure path still builds a ResponseValue from
                                                             // the repository's response, so the error handler
                                                             // gets the same wrapper as success. A null response
                                                             // here would go through the ResponseValue
                                                             // constructor's checkNotNull.
                                                             @Override
                                                             public void onDataNotAvailable(
                                                                             ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail) {
                                                                 ResponseValue responseValue = new ResponseValue(
                                                                                 responseGetExpressionPkgDetail);
                                                                 getUseCaseCallback().onError(responseValue);
                                                             }
                                                         });
    }

    /**
     * Request parameters for one detail lookup. Account and package id can be replaced through
     * setters before execution, and the force flag is fixed when the request is built.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        private boolean mForceUpdate;

        private String expressionPkgId;

        private Account account;

        public boolean ismForceUpdate() {
            return mForceUpdate;
        }

        public RequestValues(boolean mForceUpdate, Account account, String expressionPkgId) {
            this.mForceUpdate = mForceUpdate;
            this.expressionPkgId = expressionPkgId;
            this.account = account;

        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public String getExpressionPkgId() {
            return expressionPkgId;
        }

        public void setExpressionPkgId(String expressionPkgId) {
            this.expressionPkgId = expressionPkgId;
        }

        public boolean isForceUpdate() {
            return mForceUpdate;
        }
    }

    /**
     * Immutable wrapper that both the success and the error path hand to the caller. The wrapped
     * response is fixed when the wrapper is built.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {
        private final ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail;

        public ResponseValue(
                        @NonNull ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail) {
            this.responseGetExpressionPkgDetail = ActivityUtils.checkNotNull(responseGetExpressionPkgDetail,
                                                               "expressionPkgs cannot be null!");
        }

        public ResponseGetExpressionPkgDetail getExpressionPkgDetail() {
            return responseGetExpressionPkgDetail;
        }
    }
}
