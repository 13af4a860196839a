/*
 * Fetches the expression packages for an account through ExpressionPkgsRepository and reports the
 * outcome to the callback inherited from UseCase. A caller builds RequestValues, fills in the
 * account and the gmtTime string with their setters, and hands them to executeUseCase. That method
 * forwards those two values, plus an anonymous LoadExpressionPkgsCallback, to the repository.
 * Whatever the repository answers is wrapped in a ResponseValue: loaded data goes to onSuccess,
 * and the not-available case goes to onError. Every method other than the constructors first
 * checks the static $ipChange hook, and when it is set, passes the call to ipc$dispatch instead of
 * running its own body.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

/**
 *查询emoji
 */

public class GetExpressionPkgs
        extends UseCase<GetExpressionPkgs.RequestValues, GetExpressionPkgs.ResponseValue> {

    /**
     * Static hook shared by all instances. While it is null, each method runs its own body;
     * otherwise the method passes a signature string and an argument array, with this first, to
     * ipc$dispatch, and returns whatever that yields.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Final and set once in the constructor, so a given use case instance keeps talking to the
     * same repository.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    /**
     * The stored reference is the value that ActivityUtils.checkNotNull returns for the argument,
     * checked under a message naming the field.
     */
    public GetExpressionPkgs(@NonNull ExpressionPkgsRepository statisticsRepository) {
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(statisticsRepository,
                "mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final GetExpressionPkgs.RequestValues requestValues) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The dispatch replaces the whole body, so while the hook is set this method does not
            // contact the repository itself.
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$RequestValues;)V", new Object[]{this, requestValues});
        } else {
            requestValues.isForceUpdate();

            // Only account and gmtTime are unpacked here; if their setters were never called, both
            // reach the repository as null. This method returns with no result of its own, and the
            // outcome arrives later through the anonymous callback whenever the repository invokes
            // it.
            mExpressionPkgsRepository.getExpressionPkgs(requestValues.getAccount(), requestValues.getGmtTime(), new IExpressionPkgsDataSource.LoadExpressionPkgsCallback() {
                // Hook for the anonymous callback class, separate from the outer class's
                // $ipChange, so each can be set independently.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onExpressionPkgsLoaded(ResponseLoadExpressionPkgs expressionPkgs) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onExpressionPkgsLoaded.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadExpressionPkgs;)V", new Object[]{this, expressionPkgs});
                    } else {
                        // The loaded response is wrapped unchanged, so listeners read it back
                        // through getEventLoadExpressionPkgs.
                        GetExpressionPkgs.ResponseValue responseValue = new GetExpressionPkgs.ResponseValue(expressionPkgs);
                        getUseCaseCallback().onSuccess(responseValue);
                    }
                }

                @Override
                public void onDataNotAvailable(ResponseLoadExpressionPkgs eventLoadExpressionPkgs) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onDataNotAvailable.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadExpressionPkgs;)V", new Object[]{this, eventLoadExpressionPkgs});
                    } else {
                        // The failure path uses the same wrapper type as success, so error
                        // listeners receive the ResponseLoadExpressionPkgs object that the
                        // repository supplied.
                        ResponseValue responseValue = new ResponseValue(eventLoadExpressionPkgs);
                        getUseCaseCallback().onError(responseValue);
                    }
                }
            });
        }
    }

    /**
     * Input for executeUseCase. The force flag is fixed by the constructor, while account and
     * gmtTime start as null and must be set before the use case runs for the repository to receive
     * real values.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public static transient volatile IpChange $ipChange;
        private final boolean mForceUpdate;

        private Account account;

        private String gmtTime;

        public RequestValues(boolean forceUpdate) {
            mForceUpdate = forceUpdate;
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

        public String getGmtTime() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (String) ipChange.ipc$dispatch("getGmtTime.()Ljava/lang/String;", new Object[]{this});
            } else {
                return gmtTime;
            }
        }

        public void setGmtTime(String gmtTime) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setGmtTime.(Ljava/lang/String;)V", new Object[]{this, gmtTime});
            } else {
                this.gmtTime = gmtTime;
            }
        }

        /**
         * Returns the flag given to the constructor; since the field is final, it cannot change
         * afterwards.
         */
        public boolean isForceUpdate() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Boolean) ipChange.ipc$dispatch("isForceUpdate.()Z", new Object[]{this})).booleanValue();
            } else {
                return mForceUpdate;
            }
        }
    }

    /**
     * Result carrier for both the success and the error outcome; it holds the repository's
     * response object as given.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        public static transient volatile IpChange $ipChange;
        private ResponseLoadExpressionPkgs mEventLoadExpressionPkgs;

        /**
         * Stores whatever ActivityUtils.checkNotNull returns for the argument; there is no setter,
         * so the payload stays fixed after construction.
         */
        public ResponseValue(@NonNull ResponseLoadExpressionPkgs eventLoadExpressionPkgs) {
            mEventLoadExpressionPkgs = ActivityUtils
                    .checkNotNull(eventLoadExpressionPkgs, "expressionPkgs cannot be null!");
        }

        public ResponseLoadExpressionPkgs getEventLoadExpressionPkgs() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (ResponseLoadExpressionPkgs) ipChange.ipc$dispatch("getEventLoadExpressionPkgs.()Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadExpressionPkgs;", new Object[]{this});
            } else {
                return mEventLoadExpressionPkgs;
            }
        }
    }
}
