/*
 * Sends a list of expression packages for an account to the repository for updating and reports
 * the outcome to the UseCase callback. executeUseCase passes the account and the list to
 * updateExpressionPkgs. Success and failure responses are both wrapped in a ResponseValue and go
 * to onSuccess and onError respectively, so error handlers also receive the repository payload.
 * Nothing on local storage is changed by this use case.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseUpdateExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

//表情包更新
public class UpdateExpressionPkgs extends UseCase<UpdateExpressionPkgs.RequestValues, UpdateExpressionPkgs.ResponseValue>{

    /**
     * Repository that applies the update; it is assigned once in the constructor and used by each
     * execution.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public UpdateExpressionPkgs(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository){
        // Stores the value that checkNotNull returns for the repository argument.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues values) {
        // The list reference from the request is passed through directly. No copy or emptiness
        // check is made here, so an empty or null list reaches the repository unchanged.
        mExpressionPkgsRepository.updateExpressionPkgs(values.getAccount(), values.getmExpressionPkg(), new IExpressionPkgsDataSource.UpdateExpressionPkgCallback() {
            @Override
            public void onExpressionPkgUpdate(ResponseUpdateExpressionPkgs responseUpdateExpressionPkgs) {
                // A successful update response is wrapped as is for onSuccess.
                ResponseValue responseValue = new ResponseValue(responseUpdateExpressionPkgs);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFail(ResponseUpdateExpressionPkgs expressionPkg) {
                // The failure payload is wrapped exactly like a success, so onError gets a
                // ResponseValue built from the repository's failure response.
                ResponseValue responseValue = new ResponseValue(expressionPkg);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    /**
     * Input for one update: the account and the packages to update. The getter and setter for the
     * list keep the field's m prefix in their names.
     */
    public static final class RequestValues implements UseCase.RequestValues{

        private Account account;
        private List<ExpressionPkg> mExpressionPkg;

        public RequestValues(Account account,List<ExpressionPkg> mExpressionPkg){
            this.account = account;
            this.mExpressionPkg = mExpressionPkg;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public List<ExpressionPkg> getmExpressionPkg() {
            return mExpressionPkg;
        }

        public void setmExpressionPkg(List<ExpressionPkg> mExpressionPkg) {
            this.mExpressionPkg = mExpressionPkg;
        }
    }

    public static final class ResponseValue implements UseCase.ResponseValue{

        /**
         * Holds the repository's update response for either outcome.
         */
        private ResponseUpdateExpressionPkgs responseUpdateExpressionPkgs;

        public ResponseValue(@NonNull ResponseUpdateExpressionPkgs responseUpdateExpressionPkgs){
            // Keeps whatever checkNotNull returns for the update response.
            this.responseUpdateExpressionPkgs = ActivityUtils.checkNotNull(responseUpdateExpressionPkgs, "expressionPkgs cannot be null!");
        }

        public ResponseUpdateExpressionPkgs getResponseUpdateExpressionPkgs() {
            return responseUpdateExpressionPkgs;
        }
    }
}
