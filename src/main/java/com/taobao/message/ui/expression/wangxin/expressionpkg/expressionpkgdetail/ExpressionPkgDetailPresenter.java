/*
 * Fetches the detail of one expression package and shows it on a view. getExpressionPkgDetail
 * checks the network, builds request values and runs GetExpressionPkgDetail through the
 * UseCaseHandler. The success callback forwards the result to showExpressionPkgDetail, which fills
 * the banner and adapter or shows an error. A shared loading flag lets only one request run at a
 * time.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressiondetail.GetExpressionPkgDetail;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionPkgManager;

public class ExpressionPkgDetailPresenter implements ExpressionPkgDetailContract.Presenter {

    private UseCaseHandler mUseCaseHandler;
    private ExpressionPkgDetailContract.View mView;
    private GetExpressionPkgDetail mGetExpressionPkgDetail;
    private Account account;
    /**
     * Set when a request starts and cleared on the no-network exit, in onSuccess and in onError,
     * so repeat calls are ignored until one of those runs.
     */
    private boolean               loading = false;

    /**
     * Only the handler, view and use case are null-checked; account is stored as given and later
     * dereferenced in showExpressionPkgDetail.
     */
    public ExpressionPkgDetailPresenter(UseCaseHandler usecaseHandler, ExpressionPkgDetailContract.View view, GetExpressionPkgDetail getExpressionPkgDetail,Account account) {
        mUseCaseHandler = ActivityUtils.checkNotNull(usecaseHandler, "usecaseHandler cannot be null");
        mView = ActivityUtils.checkNotNull(view, "mView cannot be null!");
        mGetExpressionPkgDetail = ActivityUtils.checkNotNull(getExpressionPkgDetail, "mGetExpressionPkgs cannot be null!");
        // Registers this presenter with the view, so the view must be ready to accept it during
        // construction.
        mView.setPresenter(this);
        this.account = account;
    }

    @Override
    public void start() {

    }

    @Override public void result(int requestCode, int resultCode) {

    }

    @Override public Account getAccount() {
        return null;
    }

    @Override public void getExpressionPkgDetail(final Account account,long pkgId) {
        if (loading) {
            return;
        }
        loading = true;
        // With no network the view gets its no-network state, the flag is cleared and no use case
        // runs.
        if(!NetworkUtil.isNetworkAvailable(Env.getApplication())){
            mView.showNoNetWork();
           loading = false;
            return;
        }
        // The numeric id becomes its decimal text, for example 42 becomes "42".
        String expressionPkgId = String.valueOf(pkgId);
        GetExpressionPkgDetail.RequestValues requestValues = new GetExpressionPkgDetail.RequestValues(false,account,expressionPkgId);
        requestValues.setAccount(account);
        requestValues.setExpressionPkgId(expressionPkgId);
        mUseCaseHandler.execute(mGetExpressionPkgDetail, requestValues, 1, new UseCase.UseCaseCallback<GetExpressionPkgDetail.ResponseValue>() {
            @Override public void onSuccess(GetExpressionPkgDetail.ResponseValue response) {
                loading = false;
                final ResponseGetExpressionPkgDetail resultExpressionPkgDetail = response.getExpressionPkgDetail();
                // Compares against the account passed to this call, while showExpressionPkgDetail
                // compares against the constructor's account. A response reaches the view only if
                // its userId matches both. Otherwise it is dropped with no view update.
                if(account.getLid().equals(resultExpressionPkgDetail.userId)) {
                    showExpressionPkgDetail(resultExpressionPkgDetail);
                }
            }

            @Override public void onError(GetExpressionPkgDetail.ResponseValue error) {
                loading = false;
                // Unlike the suc == false path in showExpressionPkgDetail, this path does not
                // dismiss the progress bar.
                mView.showLoadingExpressionPkgDetailError();
            }

            @Override public void onWaiting(GetExpressionPkgDetail.ResponseValue response) {

            }

            @Override public void onProgress(GetExpressionPkgDetail.ResponseValue response) {

            }

            @Override public void onCancel(GetExpressionPkgDetail.ResponseValue response) {

            }

            @Override public void onPaused(GetExpressionPkgDetail.ResponseValue response) {

            }
        });
    }

    private void doPrepare(ExpressionPkg expressionPkg) {
        final ExpressionPkgDetailAdapter adapter = (ExpressionPkgDetailAdapter) mView.getAdapter();
        adapter.updateActionBtn();
    }


    public void showExpressionPkgDetail(ResponseGetExpressionPkgDetail expressionPkgDetail) {
        if(expressionPkgDetail.userId.equals(account.getLid())) {
            // A response that arrived but carries suc false gets the same error view as a failed
            // call.
            if (!expressionPkgDetail.suc) {
                mView.showLoadingExpressionPkgDetailError();
            } else {
                mView.showRecycleView();
                mView.hideHintRelaView();
                mView.refreshBanner(expressionPkgDetail.expressionPkg);
                ((ExpressionPkgDetailAdapter) mView.getAdapter()).setData(expressionPkgDetail.expressionPkg, expressionPkgDetail.list);
            }
            // Runs on both the success and error branches, but only when the user ids match.
            mView.dismissProgressBar();
        }
    }

    @Override
    public int getEmptyImageResId() {
        // Delegates to the customizer held by the ExpressionPkgManager singleton.
        return ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getStoreActivityEmptyImageResId();
    }
}
