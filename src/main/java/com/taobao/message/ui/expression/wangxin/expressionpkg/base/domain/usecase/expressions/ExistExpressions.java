/*
 * Asks the repository whether a list of expressions exists for an account and relays the answer
 * through the use-case callback. executeUseCase reads the account and list from RequestValues and
 * calls existExpressions. Both callback paths wrap the repository's ResponseExistExpressions in a
 * ResponseValue. onExpressionsExist leads to onSuccess and onFail leads to onError. The caller
 * gets the result only asynchronously through getUseCaseCallback(), never as a return value.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseExistExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

public class ExistExpressions extends UseCase<ExistExpressions.RequestValues,ExistExpressions.ResponseValue> {

    /**
     * The repository is shared by every execution and is fixed at construction.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public ExistExpressions(@NonNull ExpressionPkgsRepository expressionPkgsRepository){
        // Keeps the value returned by ActivityUtils.checkNotNull, which marks a non-null
        // repository as a precondition of construction.
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(expressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        // The request fields are read here at execution time, so values changed through the
        // setters beforehand are the ones queried.
        mExpressionPkgsRepository.existExpressions(requestValues.getAccount(), requestValues.getExpressionList(), new IExpressionPkgsDataSource.ExistExpressionsCallback() {
            @Override
            public void onExpressionsExist(ResponseExistExpressions responseExistExpressions) {
                ResponseValue mResponseValue = new ResponseValue(responseExistExpressions);
                // The existence result travels inside ResponseValue and is read back with
                // getResponseExistExpressions.
                getUseCaseCallback().onSuccess(mResponseValue);
            }

            @Override
            public void onFail(ResponseExistExpressions responseExistExpressions) {
                ResponseValue mResponseValue = new ResponseValue(responseExistExpressions);
                // The error path also hands over a wrapped response, so error handlers get the
                // repository's failure details rather than nothing.
                getUseCaseCallback().onError(mResponseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{

        private Account account;
        /**
         * The caller's list is held by reference, so it should not be changed between building the
         * request and executing it.
         */
        private List<IXExpression> mExpressionList;

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public void setExpressionList(List<IXExpression> mExpressionList) {
            this.mExpressionList = mExpressionList;
        }
        public List<IXExpression> getExpressionList() {
            return mExpressionList;
        }

        public RequestValues(Account account,List<IXExpression> mExpressionList){
            this.account = account;
            this.mExpressionList = mExpressionList;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{
        private ResponseExistExpressions responseExistExpressions;

        public ResponseValue(@NonNull ResponseExistExpressions responseExistExpressions){
            // A null response is not expected from either the success or the failure callback,
            // because both wrap it through this constructor.
            this.responseExistExpressions = ActivityUtils.checkNotNull(responseExistExpressions,"expressionPkgs cannot be null!");
        }

        public ResponseExistExpressions getResponseExistExpressions() {
            return responseExistExpressions;
        }

    }

}
