/*
 * Runs an update of an expression list as a use case. executeUseCase takes the account and list
 * from a RequestValues and passes them to the ExpressionPkgsRepository. The repository's callback
 * becomes either a success carrying a ResponseValue or an error with a null argument on the
 * callback supplied by the UseCase base class. RequestValues and ResponseValue are plain holders
 * for the input and output. Each method first reads the static $ipChange hook; when it is set, the
 * call is handed to ipc$dispatch with the receiver and arguments, and the local body is skipped.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressions;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressions.ResponseUpdateExpressions;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.interfacex.IXExpression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

/**
 * update the expression list of a expression.
 *
 */
public class UpdateExpressions extends UseCase<UpdateExpressions.RequestValues, UpdateExpressions.ResponseValue> {

    /**
     * When non-null, the methods of this class forward their calls here instead of running their
     * own bodies. Because the field is static, one assignment redirects every instance.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Set once in the constructor and used by every executeUseCase call.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public UpdateExpressions(@NonNull ExpressionPkgsRepository expressionPkgsRepository) {
        // The result of ActivityUtils.checkNotNull is what gets stored, so the repository passes
        // through that check before any use case runs.
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(expressionPkgsRepository,
                "mExpressionPkgsRepository cannot be null!");
    }


    @Override
    public void executeUseCase(final RequestValues values) {
        IpChange change = $ipChange;
        if (change != null) {
            Object [] objects = new Object[]{this, values};
            change.ipc$dispatch("executeUseCase.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressions/UpdateExpressions$RequestValues;)V", objects);
        } else {

            // values must be non-null, because its getters are called right here. The outcome is
            // reported only through the callback below, never through a return value.
            mExpressionPkgsRepository.updateExpressions(values.getAccount(), values.getExpressionList(),
                    new IExpressionPkgsDataSource.UpdateExpressionsCallback() {

                        @Override
                        public void onExpressionsUpdate(ResponseUpdateExpressions responseUpdateExpressions) {
                            // The ResponseValue constructor runs the response through
                            // checkNotNull, so a null response from the repository meets that
                            // check before onSuccess is reached.
                            ResponseValue responseValue = new ResponseValue(responseUpdateExpressions);
                            getUseCaseCallback().onSuccess(responseValue);
                        }

                        @Override
                        public void onFail() {
                            // No error detail is passed on, so receivers of onError cannot tell
                            // one failure cause from another.
                            getUseCaseCallback().onError(null);
                        }
                    });
        }
    }

    /**
     * A mutable holder: the setters can replace the account or list after construction, and
     * executeUseCase reads whatever is current when it runs.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public static transient volatile IpChange $ipChange;

        private Account account;

        private List<IXExpression> mExpressionList;

        public Account getAccount() {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this};
                return (Account) change.ipc$dispatch("getAccount.()Lcom/taobao/message/ui/expression/wangxin/Account;", objects);
            } else {
                return account;
            }
        }

        public void setAccount(Account account) {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this, account};
                change.ipc$dispatch("setAccount.(Lcom/taobao/message/ui/expression/wangxin/Account;)V", objects);
            } else {
                this.account = account;
            }
        }

        public void setExpressionList(List<IXExpression> expressionList) {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this, expressionList};
                change.ipc$dispatch("setExpressionList.(Ljava/util/List;)V", objects);
            } else {
                this.mExpressionList = expressionList;
            }
        }

        public List<IXExpression> getExpressionList() {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this};
                return (List<IXExpression>) change.ipc$dispatch("getExpressionList.()Ljava/util/List;", objects);
            } else {
                return mExpressionList;
            }
        }

        /**
         * Neither argument is checked, so a null account or list reaches the repository unchanged.
         */
        public RequestValues(Account account, List<IXExpression> expressionList) {
            this.account = account;
            this.mExpressionList = expressionList;
        }
    }


    /**
     * Wraps the repository's response so that it can travel through the UseCase success callback.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        public static transient volatile IpChange $ipChange;

        private ResponseUpdateExpressions responseUpdateExpressions;


        /**
         * Only the response passes a null check here; on the request side, neither field does.
         */
        public ResponseValue(@NonNull ResponseUpdateExpressions responseUpdateExpressions) {
            this.responseUpdateExpressions = ActivityUtils.checkNotNull(responseUpdateExpressions,
                    "expressionPkgs cannot be null!");
        }


        public ResponseUpdateExpressions getResponseUpdateExpressions() {
            IpChange change = $ipChange;
            if (change != null) {
                Object [] objects = new Object[]{this};
                return (ResponseUpdateExpressions) change.ipc$dispatch("getResponseUpdateExpressions.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/expressions/ResponseUpdateExpressions;", objects);
            } else {
                return responseUpdateExpressions;
            }
        }
    }
}
