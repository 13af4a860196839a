/*
 * Deletes a list of expressions for an account by handing the request to the expression-package
 * repository and relaying its callback to the use-case callback. executeUseCase reads the account
 * and the list from RequestValues and calls deleteExpressions. On either outcome it wraps the
 * repository's ResponseDeleteExpressions in a ResponseValue. It sends that value to onSuccess when
 * the delete callback fires and to onError when onFail fires. Nothing is returned directly, so the
 * result reaches the caller only through getUseCaseCallback().
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseDeleteExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

public class DeleteExpressions extends UseCase<DeleteExpressions.RequestValues,DeleteExpressions.ResponseValue> {

    /**
     * Repository that does the actual delete; it is set once in the constructor and reused for
     * every execution of this use case.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public DeleteExpressions(@NonNull ExpressionPkgsRepository expressionPkgsRepository){
        // Stores whatever ActivityUtils.checkNotNull returns for the argument, so a real
        // repository is expected here before any execution.
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(expressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(RequestValues requestValues) {
        // The account and list are read from the request at this moment, so any setter calls made
        // before execution decide what is deleted.
        mExpressionPkgsRepository.deleteExpressions(requestValues.getAccount(), requestValues.getExpressionList(), new IExpressionPkgsDataSource.DeleteExpressionsCallback() {
            @Override
            public void onExpressionsDelete(ResponseDeleteExpressions responseDeleteExpressions) {
                ResponseValue mResponseValue = new ResponseValue(responseDeleteExpressions);
                // The callback is fetched only when the repository answers, not when the request
                // starts.
                getUseCaseCallback().onSuccess(mResponseValue);
            }

            @Override
            public void onFail(ResponseDeleteExpressions responseDeleteExpressions) {
                ResponseValue mResponseValue = new ResponseValue(responseDeleteExpressions);
                // A failure still carries the repository's response, wrapped the same way as on
                // success, so error handlers can inspect it; the ResponseValue constructor expects
                // that response to be non-null.
                getUseCaseCallback().onError(mResponseValue);
            }
        });
    }

    public static final class RequestValues implements UseCase.RequestValues{

        private Account account;
        /**
         * The list reference is kept as given, not copied, so changes the caller makes to it
         * before execution are seen by the repository.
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
        private ResponseDeleteExpressions responseDeleteExpressions;

        public ResponseValue(@NonNull ResponseDeleteExpressions responseDeleteExpressions){
            // The repository response is passed through checkNotNull, so a null response from
            // either callback path is not meant to reach handlers.
            this.responseDeleteExpressions = ActivityUtils.checkNotNull(responseDeleteExpressions,"expressionPkgs cannot be null!");
        }

        public ResponseDeleteExpressions getResponseDeleteExpressions() {
            return responseDeleteExpressions;
        }

    }

}
