/*
 * Fetches every expression package record for an account from the repository and passes the result
 * to the UseCase callback. executeUseCase forwards the request's account to getAllExpressionPkgs.
 * A delivered response is wrapped in a ResponseValue and sent to onSuccess. A failure carries no
 * payload and is reported as onError(null).
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetAllExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

// 获取所有表情包信息
public class GetAllExpressionPkgs extends UseCase<GetAllExpressionPkgs.RequestValues, GetAllExpressionPkgs.ResponseValue>{

    /**
     * Data source queried on each execution; it is assigned once in the constructor and never
     * replaced.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    /**
     * 默认的构造函数
     * @param mExpressionPkgsRepository 数据仓库（所有表情包信息）
     */
    public GetAllExpressionPkgs(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository){
        // Stores the value that checkNotNull returns for the repository argument.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues values) {
        // Only the account is sent. The account is read from the request when execution starts, so
        // setAccount must be called before then to take effect.
        mExpressionPkgsRepository.getAllExpressionPkgs(values.getAccount(), new IExpressionPkgsDataSource.GetAllExpressionPkgsCallback() {
            @Override
            public void onAllExpressionPkgsGet(ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs) {
                // The repository's response is wrapped unchanged, with no filtering or conversion
                // here.
                ResponseValue responseValue = new ResponseValue(responseGetAllExpressionPkgs);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFail() {
                // The failure callback has no argument, so error handlers receive null here
                // instead of a ResponseValue and must not dereference it.
                getUseCaseCallback().onError(null);
            }
        });
    }

    //请求参数
    public static final class RequestValues implements UseCase.RequestValues{

        /**
         * The account whose packages are listed; it can be replaced through the setter after
         * construction.
         */
        private Account account;

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public RequestValues(Account account) {
            this.account = account;
        }
    }

    //返回的原始数据
    public static final class ResponseValue implements UseCase.ResponseValue{

        /**
         * Raw response from the repository, kept exactly as delivered for the caller to unpack.
         */
        private ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs;

        public ResponseValue(@NonNull ResponseGetAllExpressionPkgs responseGetAllExpressionPkgs){
            this.responseGetAllExpressionPkgs = ActivityUtils.checkNotNull(responseGetAllExpressionPkgs,"expressionPkgs cannot be null!");
        }

        public ResponseGetAllExpressionPkgs getResponseGetAllExpressionPkgs() {
            return responseGetAllExpressionPkgs;
        }
    }
}
