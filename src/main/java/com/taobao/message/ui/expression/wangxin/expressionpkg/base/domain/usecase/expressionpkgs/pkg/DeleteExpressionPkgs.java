/*
 * Deletes a list of expression packages for an account through the repository and reports the
 * outcome to the UseCase callback. executeUseCase hands the account and the package list to
 * deleteExpressionPkgs. When the repository reports success, the callback first removes each
 * package's downloaded local directory, then wraps the response in a ResponseValue for onSuccess.
 * On failure the repository's failure response is wrapped the same way and sent to onError.
 * RequestValues carries the input and ResponseValue the result.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.pkg;

import android.support.annotation.NonNull;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.expressionpkgs.ResponseDeleteExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.ExpressionPkgsRepository;
import com.taobao.message.ui.expression.wangxin.expressionpkg.datasource.expressionpkgs.IExpressionPkgsDataSource;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionUtils;

import java.util.List;

//表情包删除
public class DeleteExpressionPkgs extends UseCase<DeleteExpressionPkgs.RequestValues, DeleteExpressionPkgs.ResponseValue>{
    /**
     * Repository that performs the deletion; it is assigned once in the constructor and used by
     * every executeUseCase call.
     */
    private final ExpressionPkgsRepository mExpressionPkgsRepository;

    public DeleteExpressionPkgs(@NonNull ExpressionPkgsRepository mExpressionPkgsRepository){
        // Stores the value that checkNotNull returns for the given repository; the message names
        // the field being checked.
        this.mExpressionPkgsRepository = ActivityUtils.checkNotNull(mExpressionPkgsRepository,"mExpressionPkgsRepository cannot be null!");
    }

    @Override
    public void executeUseCase(final RequestValues values) {
        // The account is kept as a final local so the callback can still build each package's
        // per-account directory path after the repository answers.
        final Account account = values.getAccount();
        // Passes the request's whole package list in one call; the same list is walked again in
        // the success callback to clean up local files.
        mExpressionPkgsRepository.deleteExpressionPkgs(values.getAccount(), values.getExpressionPkg(), new IExpressionPkgsDataSource.DeleteExpressionPkgsCallback() {
            @Override
            public void onExpressionPkgsDelete(ResponseDeleteExpressionPkgs responseDeleteExpressionPkgs) {
                // 删除已下载的本地表情包目录
                for(ExpressionPkg e : values.expressionPkg){
                    // Packages whose shop id is -1 are skipped, so no directory is looked up or
                    // deleted for them. For any other package, the directory built from its shop
                    // id and the account's lid is removed.
                    if(e.getShopId()!=-1)
                        ExpressionUtils.delDir(ExpressionUtils.getExpressionPkgDir(e.getShopId(),account.getLid()));
                }
                // Local directories are removed before onSuccess runs, so the success listener
                // sees the files already gone.
                ResponseValue responseValue = new ResponseValue(responseDeleteExpressionPkgs);
                getUseCaseCallback().onSuccess(responseValue);
            }

            @Override
            public void onFail(ResponseDeleteExpressionPkgs expressionPkg) {
                // The failure response is wrapped like a success, so onError receives a
                // ResponseValue built from the repository's payload rather than null.
                ResponseValue responseValue = new ResponseValue(expressionPkg);
                getUseCaseCallback().onError(responseValue);
            }
        });
    }

    /**
     * Input for one deletion. The list field is read at call time and again in the success
     * callback, so replacing it with setExpressionPkg before the repository answers changes which
     * directories are removed.
     */
    public static final class RequestValues implements UseCase.RequestValues{
        private Account account;
        private List<ExpressionPkg> expressionPkg;

        public List<ExpressionPkg> getExpressionPkg() {
            return expressionPkg;
        }

        public void setExpressionPkg(List<ExpressionPkg> expressionPkg) {
            this.expressionPkg = expressionPkg;
        }

        public Account getAccount() {
            return account;
        }

        public void setAccount(Account account) {
            this.account = account;
        }

        public RequestValues(Account account, List<ExpressionPkg> expressionPkg) {
            this.account = account;
            this.expressionPkg = expressionPkg;
        }
    }

    //删除返回数据
    public static final class ResponseValue implements UseCase.ResponseValue{

        /**
         * Holds the repository's delete response on both the success and the failure path.
         */
        private ResponseDeleteExpressionPkgs responseDeleteExpressionPkgs;

        public ResponseValue(@NonNull ResponseDeleteExpressionPkgs responseDeleteExpressionPkgs) {
            // Keeps whatever checkNotNull returns for the response.
            this.responseDeleteExpressionPkgs = ActivityUtils.checkNotNull(responseDeleteExpressionPkgs, "expressionPkgs cannot be null!");
        }

        public ResponseDeleteExpressionPkgs getResponseDeleteExpressionPkgs() {
            return responseDeleteExpressionPkgs;
        }
    }
}
