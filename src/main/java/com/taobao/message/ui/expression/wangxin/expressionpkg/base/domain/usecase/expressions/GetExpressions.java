/*
 * Fetches a page of expressions from one package for an account. executeUseCase passes the
 * account, package id, start time and maximum count to the repository's getExpressions and relays
 * the callback. On success it wraps ResponseGetExpressions in a ResponseValue for onSuccess. On
 * failure it calls onError with null, because that failure callback supplies no response object.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseGetExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

public class GetExpressions extends UseCase<GetExpressions.RequestValues,GetExpressions.ResponseValue> {

    /**
     * Repository used for every fetch; it is assigned once and never replaced.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public GetExpressions(@NonNull ExpressionPkgsRepository expressionPkgsRepository){
        // Stores the result of ActivityUtils.checkNotNull, so a non-null repository is required at
        // construction.
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(expressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        // The repository receives the start time before the maximum count, which is the reverse of
        // the constructor's order; all four values are read from the request here, at execution
        // time.
        mExpressionPkgsRepository.getExpressions(requestValues.getAccount(), requestValues.getPackageId(), requestValues.getmStartTime(), requestValues.getmMaxCount(), new IExpressionPkgsDataSource.GetExpressionsCallback() {
            @Override
            public void onExpressionsGet(ResponseGetExpressions responseGetExpressions) {
                ResponseValue mResponseValue = new ResponseValue(responseGetExpressions);
                // The fetched data is available to handlers through getGetExpressions on the
                // ResponseValue.
                getUseCaseCallback().onSuccess(mResponseValue);
            }

            @Override
            public void onFail() {
                // onError receives null, not a ResponseValue, because onFail carries no response
                // and ResponseValue's constructor expects a non-null one. Error handlers must not
                // dereference their argument on this path.
                getUseCaseCallback().onError(null);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{

        private Account account;
        private long mPackageId;
        private long mStartTime;
        /**
         * Upper bound on the number of expressions requested; it is forwarded unchanged without
         * any range check here.
         */
        private int mMaxCount;

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public void setPackageId(long mPackageId) {
            this.mPackageId = mPackageId;
        }
        public long getPackageId() {
            return mPackageId;
        }

        public long getmStartTime() {
            return mStartTime;
        }

        public void setmStartTime(long mStartTime) {
            this.mStartTime = mStartTime;
        }

        public int getmMaxCount() {
            return mMaxCount;
        }

        public void setmMaxCount(int mMaxCount) {
            this.mMaxCount = mMaxCount;
        }

        /**
         * The constructor takes maxCount before startTime. For example, new RequestValues(acc, 7L,
         * 20, 0L) asks for package 7 starting from time 0 with at most 20 items, and the
         * repository receives those values as (acc, 7, 0, 20).
         */
        public RequestValues(Account account, long packageId, int maxCount, long startTime){
            this.account = account;
            this.mPackageId = packageId;
            this.mMaxCount = maxCount;
            this.mStartTime = startTime;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        private ResponseGetExpressions getExpressions;

        public ResponseValue(@NonNull ResponseGetExpressions getExpressions){
            // Only the success path builds this wrapper, so a non-null response is expected here.
            this.getExpressions = ActivityUtils.checkNotNull(getExpressions,"expressionPkgs cannot be null!");
        }

        public ResponseGetExpressions getGetExpressions() {
            return getExpressions;
        }

    }

}
