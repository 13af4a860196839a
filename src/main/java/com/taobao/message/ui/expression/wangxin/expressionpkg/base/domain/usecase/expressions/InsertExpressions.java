/*
 * Inserts a list of expressions for an account through the expression-package repository and
 * relays the outcome through the use-case callback. executeUseCase reads the account and list from
 * RequestValues and calls insertExpressions. Both the success and failure callbacks wrap the
 * repository's ResponseInsertExpressions in a ResponseValue. Success goes to onSuccess and failure
 * goes to onError. The class also exposes a public constant of 1000 custom expressions.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseInsertExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

public class InsertExpressions extends UseCase<InsertExpressions.RequestValues,InsertExpressions.ResponseValue> {

    /**
     * Public count of 1000 custom expressions; executeUseCase forwards the list without comparing
     * its size to this value.
     */
    public static final int MAX_CUSTOM_EXPRESSION_COUNT = 1000;

    /**
     * Repository that performs the insert; it is assigned once in the constructor and used by each
     * execution.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public InsertExpressions(@NonNull ExpressionPkgsRepository expressionPkgsRepository){
        // Keeps the value returned by ActivityUtils.checkNotNull, which makes a non-null
        // repository a precondition of construction.
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(expressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        // The account and list are taken from the request only now, so setter changes made before
        // execution decide what gets inserted.
        mExpressionPkgsRepository.insertExpressions(requestValues.getAccount(), requestValues.getExpressionList(), new IExpressionPkgsDataSource.InsertExpressionsCallback() {
            @Override
            public void onExpressionsInsert(ResponseInsertExpressions responseExpressionPkgs) {
                ResponseValue mResponseValue = new ResponseValue(responseExpressionPkgs);
                getUseCaseCallback().onSuccess(mResponseValue);
            }

            @Override
            public void onFail(ResponseInsertExpressions responseExpressionPkgs) {
                ResponseValue mResponseValue = new ResponseValue(responseExpressionPkgs);
                // A failed insert still delivers the repository's response, wrapped like the
                // success case, so error handlers can read why it failed.
                getUseCaseCallback().onError(mResponseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{

        private Account account;
        /**
         * The list is stored by reference, not copied, so the caller's later edits before
         * execution affect the insert.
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
        private ResponseInsertExpressions responseInsertExpressions;

        public ResponseValue(@NonNull ResponseInsertExpressions responseInsertExpressions){
            // Both callback paths build this wrapper, so neither the success response nor the
            // failure response is expected to be null.
            this.responseInsertExpressions = ActivityUtils.checkNotNull(responseInsertExpressions,"expressionPkgs cannot be null!");
        }

        public ResponseInsertExpressions getResponseInsertExpressions() {
            return responseInsertExpressions;
        }

    }

}
