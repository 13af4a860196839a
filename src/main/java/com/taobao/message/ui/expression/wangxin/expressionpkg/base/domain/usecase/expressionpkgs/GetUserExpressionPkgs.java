/*
 * Loads the expression packages that belong to one account through ExpressionPkgsRepository and
 * reports back through the callback inherited from UseCase. Unlike the other two use cases,
 * executeUseCase passes the whole RequestValues object to the repository, which then reads the
 * account and the needExpressions flag from that same object. The repository answers through an
 * anonymous LoadUserExpressionPkgsCallback: loaded data is wrapped in a ResponseValue for
 * onSuccess, and the not-available response is wrapped the same way for onError. Every method
 * other than the constructors defers to ipc$dispatch when the static $ipChange hook is set.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

public class GetUserExpressionPkgs
        extends UseCase<GetUserExpressionPkgs.RequestValues, GetUserExpressionPkgs.ResponseValue> {

    /**
     * Static hook; when it is non-null, each method hands its signature string and arguments to
     * ipc$dispatch instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Final, so the repository chosen at construction serves every execution of this instance.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    /**
     * Keeps the value that ActivityUtils.checkNotNull returns for the given repository.
     */
    public GetUserExpressionPkgs(@NonNull ExpressionPkgsRepository statisticsRepository) {
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(statisticsRepository,
                "mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final GetUserExpressionPkgs.RequestValues requestValues) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetUserExpressionPkgs$RequestValues;)V", new Object[]{this, requestValues});
        } else {
            // The request object itself is handed over rather than its fields, so which of account
            // and needExpressions matter is decided by the repository, not here.
            mExpressionPkgsRepository.getUserExpressionPkgs(requestValues, new IExpressionPkgsDataSource.LoadUserExpressionPkgsCallback() {
                // Hook for the anonymous callback class, independent of the outer class's hook.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUserExpressionPkgsLoaded(ResponseLoadUserExpressionPkgs expressionPkg) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onUserExpressionPkgsLoaded.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadUserExpressionPkgs;)V", new Object[]{this, expressionPkg});
                    } else {
                        // Success path: the repository's response is wrapped unchanged and
                        // delivered to onSuccess.
                        GetUserExpressionPkgs.ResponseValue responseValue = new GetUserExpressionPkgs.ResponseValue(expressionPkg);
                        getUseCaseCallback().onSuccess(responseValue);
                    }
                }

                @Override
                public void onDataNotAvailable(ResponseLoadUserExpressionPkgs responseLoadUserExpressionPkgs) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onDataNotAvailable.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadUserExpressionPkgs;)V", new Object[]{this, responseLoadUserExpressionPkgs});
                    } else {
                        // The not-available case builds the same ResponseValue type, so error
                        // listeners read the failure response through getLoadUserExpressionPkgs
                        // just as success listeners do.
                        GetUserExpressionPkgs.ResponseValue responseValue = new GetUserExpressionPkgs.ResponseValue(responseLoadUserExpressionPkgs);
                        getUseCaseCallback().onError(responseValue);
                    }
                }
            });
        }
    }

    /**
     * Request for the per-account load. The account comes from the constructor and can be replaced
     * with setAccount; needExpressions stays false until setNeedExpressions is called.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public static transient volatile IpChange $ipChange;
        private Account account;

        /**
         * Defaults to false as a Java boolean field, so set it before executeUseCase if the
         * repository should see true.
         */
        private boolean needExpressions;
        public RequestValues(Account account) {
            this.account = account;
        }
        public Account getAccount() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Account) ipChange.ipc$dispatch("getAccount.()Lcom/taobao/message/ui/expression/wangxin/Account;", new Object[]{this});
            } else {
                return account;
            }
        }

        public void setAccount(Account account) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setAccount.(Lcom/taobao/message/ui/expression/wangxin/Account;)V", new Object[]{this, account});
            } else {
                this.account = account;
            }
        }

        public boolean isNeedExpressions() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isNeedExpressions.()Z", new Object[]{this})).booleanValue();
            } else {
                return needExpressions;
            }
        }

        public void setNeedExpressions(boolean needExpressions) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // The flag is boxed into a Boolean because ipc$dispatch takes its arguments as an
                // Object array.
                ipChange.ipc$dispatch("setNeedExpressions.(Z)V", new Object[]{this, new Boolean(needExpressions)});
            } else {
                this.needExpressions = needExpressions;
            }
        }
    }

    /**
     * Carrier for both outcomes; it wraps the repository's response and offers no setter, so the
     * payload is fixed once built.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        public static transient volatile IpChange $ipChange;
        private ResponseLoadUserExpressionPkgs responseLoadUserExpressionPkgs;

        /**
         * Stores the value returned by ActivityUtils.checkNotNull for the repository's response.
         */
        public ResponseValue(@NonNull ResponseLoadUserExpressionPkgs expressionPkgs) {
            responseLoadUserExpressionPkgs = ActivityUtils
                    .checkNotNull(expressionPkgs, "expressionPkgs cannot be null!");
        }

        public ResponseLoadUserExpressionPkgs getLoadUserExpressionPkgs() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ResponseLoadUserExpressionPkgs) ipChange.ipc$dispatch("getLoadUserExpressionPkgs.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadUserExpressionPkgs;", new Object[]{this});
            } else {
                return responseLoadUserExpressionPkgs;
            }
        }
    }
}
