/*
 * Saves a user's list of expression packages, together with a list of strings, through
 * ExpressionPkgsRepository and reports the outcome to the callback inherited from UseCase. A
 * caller builds RequestValues with the account, the packages and the content. Any of these may be
 * replaced through setters before executeUseCase unpacks the three values and passes them, with an
 * anonymous SaveUserExpressionPkgsCallback, to the repository. A reported save goes to onSuccess
 * and onFail goes to onError; in both cases the repository's ResponseLoadUserExpressionPkgs is
 * wrapped in a ResponseValue. Every method other than the constructors defers to ipc$dispatch when
 * the static $ipChange hook is set.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadUserExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;

import java.util.List;

/**
 * for save
 */
public class SaveUserExpressionPkgs
        extends UseCase<SaveUserExpressionPkgs.RequestValues, SaveUserExpressionPkgs.ResponseValue> {

    /**
     * Static hook; while it is null, the methods run their own bodies, otherwise they pass a
     * signature string and their arguments, with this first, to ipc$dispatch.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Final, so each save issued by this instance goes to the repository fixed at construction.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    /**
     * Keeps whatever ActivityUtils.checkNotNull returns for the repository argument.
     */
    public SaveUserExpressionPkgs(@NonNull ExpressionPkgsRepository statisticsRepository) {
        mExpressionPkgsRepository = ActivityUtils.checkNotNull(statisticsRepository,
                "mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final SaveUserExpressionPkgs.RequestValues requestValues) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With the hook set, nothing below runs, so no save request reaches the repository
            // from this method.
            ipChange.ipc$dispatch("executeUseCase.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/SaveUserExpressionPkgs$RequestValues;)V", new Object[]{this, requestValues});
        } else {
            // Values are read through the getters at the moment of execution, so setter calls made
            // after construction but before this point are what the repository receives.
            mExpressionPkgsRepository.saveUserExpressionPkgs(requestValues.getAccount(), requestValues.getExpressionPkgs(), requestValues.getContent(), new IExpressionPkgsDataSource.SaveUserExpressionPkgsCallback() {
                // Hook for the anonymous callback, set independently of the outer class's hook.
                public static transient volatile IpChange $ipChange;

                @Override
                public void onUserExpressionPkgsSaved(ResponseLoadUserExpressionPkgs expressionPkg) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onUserExpressionPkgsSaved.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadUserExpressionPkgs;)V", new Object[]{this, expressionPkg});
                    } else {
                        // The repository's response to a successful save is wrapped unchanged and
                        // passed to onSuccess.
                        SaveUserExpressionPkgs.ResponseValue responseValue = new SaveUserExpressionPkgs.ResponseValue(expressionPkg);
                        getUseCaseCallback().onSuccess(responseValue);
                    }
                }

                @Override
                public void onFail(ResponseLoadUserExpressionPkgs responseLoadUserExpressionPkgs) {
                    final IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onFail.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/response/ResponseLoadUserExpressionPkgs;)V", new Object[]{this, responseLoadUserExpressionPkgs});
                    } else {
                        // Failure reuses the success wrapper, so onError listeners read the failed
                        // save's response through getLoadUserExpressionPkgs as well.
                        SaveUserExpressionPkgs.ResponseValue responseValue = new SaveUserExpressionPkgs.ResponseValue(responseLoadUserExpressionPkgs);
                        getUseCaseCallback().onError(responseValue);
                    }
                }
            });
        }
    }

    /**
     * Input for the save: the account, the packages to store, and the list of content strings
     * passed alongside them.
     */
    public static final class RequestValues implements UseCase.RequestValues {

        public static transient volatile IpChange $ipChange;
        private List<ExpressionPkg> expressionPkgs;

        private Account account;

        private List<String> content;

        /**
         * Returns the held list reference itself, so changes a caller makes to it alter the list
         * that a later executeUseCase sends.
         */
        public List<ExpressionPkg> getExpressionPkgs() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                // The raw List cast is needed because ipc$dispatch returns a plain Object.
                return (List) ipChange.ipc$dispatch("getExpressionPkgs.()Ljava/util/List;", new Object[]{this});
            } else {
                return expressionPkgs;
            }
        }

        /**
         * Stores the caller's list by reference, without a copy or a null check.
         */
        public void setExpressionPkgs(List<ExpressionPkg> expressionPkgs) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setExpressionPkgs.(Ljava/util/List;)V", new Object[]{this, expressionPkgs});
            } else {
                this.expressionPkgs = expressionPkgs;
            }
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


        /**
         * Stores all three references as given, with no checks, so a null here is passed to the
         * repository unchanged unless a setter replaces it first.
         */
        public RequestValues(Account account, List<ExpressionPkg> expressionPkgs, List<String> content) {
            this.account = account;
            this.expressionPkgs = expressionPkgs;
            this.content = content;
        }

        /**
         * Returns the content list held by this request, the same reference that executeUseCase
         * passes to saveUserExpressionPkgs.
         */
        public List<String> getContent() {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (List) ipChange.ipc$dispatch("getContent.()Ljava/util/List;", new Object[]{this});
            } else {
                return content;
            }
        }

        public void setContent(List<String> content) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("setContent.(Ljava/util/List;)V", new Object[]{this, content});
            } else {
                this.content = content;
            }
        }
    }

    /**
     * Result carrier for both the success and the failure outcome of a save.
     */
    public static final class ResponseValue implements UseCase.ResponseValue {

        public static transient volatile IpChange $ipChange;
        private ResponseLoadUserExpressionPkgs responseLoadUserExpressionPkgs;

        /**
         * Stores the value that ActivityUtils.checkNotNull returns for the response; there is no
         * setter, so the payload stays fixed.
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
