/*
 * Looks up one expression package by its package id for an account, without loading the package
 * list. executeUseCase passes the account and the id to the repository's getExpressionPkg. A
 * returned ResponeseGetExpressionPkg is wrapped in a ResponseValue for onSuccess. onFail carries
 * no data and becomes onError(null). RequestValues is the input carrier and ResponseValue the
 * output carrier.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponeseGetExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

//不获取表情包列表，但获取其中一个表情包信息
public class GetExpressionPkgWithoutList extends UseCase<GetExpressionPkgWithoutList.RequestValues, GetExpressionPkgWithoutList.ResponseValue> {

    /**
     * Repository answering the single-package lookup; it is set once in the constructor.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    //构造函数
    public GetExpressionPkgWithoutList(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository){
        // Keeps the value that checkNotNull returns for the repository.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues values) {
        // The account and package id are read from the request at call time, so setters must be
        // called before execution to affect the lookup.
        mExpressionPkgsRepository.getExpressionPkg(values.getAccount(), values.getPackageId(), new IExpressionPkgsDataSource.GetExpressionPkgCallback() {
            @Override
            public void onExpressionPkgGet(ResponeseGetExpressionPkg responeseGetExpressionPkg) {
                // The single-package response is wrapped unchanged for the success listener.
                ResponseValue responseValue = new ResponseValue(responeseGetExpressionPkg);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFail() {
                // No payload reaches the error listener, so onError is given null rather than a
                // ResponseValue.
                getUseCaseCallback().onError(null);
            }
        });
    }

    /**
     * Request input made of an account and a long package id. No check on the id is made here, so
     * any value, including 0 or a negative number, is passed to the repository as is.
     */
    public static final class RequestValues implements UseCase.RequestValues{
        private Account account;
        private long mPackageId;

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

        public RequestValues(Account account,long mPackageId) {
            this.account = account;
            this.mPackageId = mPackageId;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{

        /**
         * The field shares its name with the accessor below; it holds the repository's lookup
         * result.
         */
        private ResponeseGetExpressionPkg getExpressionPkg;

        public ResponseValue(@NonNull ResponeseGetExpressionPkg getExpressionPkg){
            // Stores whatever checkNotNull returns for the lookup response.
            this.getExpressionPkg = ActivityUtils.checkNotNull(getExpressionPkg, "expressionPkgs cannot be null!");
        }

        public ResponeseGetExpressionPkg getExpressionPkg() {
            return getExpressionPkg;
        }
    }
}
