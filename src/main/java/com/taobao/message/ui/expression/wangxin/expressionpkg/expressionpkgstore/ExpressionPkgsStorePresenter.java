/*
 * Shows the expression package store list to a view and loads its pages one after another.
 * loadExpressionPkgs checks the network, builds a request from the account and the last returned
 * gmt time, and runs GetExpressionPkgs through the UseCaseHandler. Its success callback moves the
 * paging cursor and may clear hasMore before giving the page to the view. The fields loading,
 * hasMore and currentGmtTime are shared between the request method and its callbacks, so a new
 * load is ignored until a callback clears loading. Every interface method first hands its call to
 * $ipChange when that field is set.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.util.Env;
import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCase;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.UseCaseHandler;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.usecase.expressionpkgs.GetExpressionPkgs;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ExpressionPkgManager;
import com.taobao.message.ui.expression.wangxin.expressionpkg.utils.IMClickManager;

import static com.taobao.message.ui.expression.wangxin.expressionpkg.utils.ActivityUtils.checkNotNull;

public class ExpressionPkgsStorePresenter implements ExpressionPkgsContract.Presenter {
    /**
     * Static and shared by all instances. When it is non-null, each method passes its
     * name-and-signature string plus an argument array to it, and methods that return a value
     * return its result instead.
     */
    public static transient volatile IpChange $ipChange;

    private final UseCaseHandler mUseCaseHandler;
    private final ExpressionPkgsContract.View mView;
    private final GetExpressionPkgs mGetExpressionPkgs;

    /**
     * Starts true and is only ever set to false, when an accepted response reports no further
     * pages, so once the last page has arrived it stays false for this presenter's life.
     */
    private boolean hasMore = true;
    /**
     * Guards against overlapping requests: set when a request starts, cleared in the no-network
     * path, onSuccess and onError.
     */
    private boolean loading = false;
    /**
     * Paging cursor: null for the first request, then replaced by the gmtTime of each accepted
     * response and sent with the next request.
     */
    private String currentGmtTime;

    /**
     * Request code used when the detail screen is opened for a result.
     */
    private static final int REQ_CODE = 1000;

    /**
     * Used for each request, to match responses by lid, and is passed to the screens this
     * presenter opens.
     */
    private Account account;

    public ExpressionPkgsStorePresenter(UseCaseHandler useCaseHandler,
                                        ExpressionPkgsContract.View view,
                                        GetExpressionPkgs getExpressionPkgs,
                                        Account account) {
        mUseCaseHandler = checkNotNull(useCaseHandler, "usecaseHandler cannot be null");
        mView = checkNotNull(view, "mView cannot be null!");
        mGetExpressionPkgs = checkNotNull(getExpressionPkgs, "mGetExpressionPkgs cannot be null!");

        // Registers this presenter with the view; account is assigned only after this call.
        mView.setPresenter(this);
        this.account = account;
    }

    @Override
    public void start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("start.()V", new Object[]{this});
        }
    }

    @Override
    public void result(int requestCode, int resultCode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("result.(II)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode)});
        }
    }

    @Override
    public void loadExpressionPkgs(boolean forceUpdate) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadExpressionPkgs.(Z)V", new Object[]{this, new Boolean(forceUpdate)});
            return;
        }
        // A call made while a request is in flight returns without doing anything.
        if (!loading) {
            loading = true;

            // Without a network no request is sent, and loading is reset at once so a later call
            // can try again.
            if (!NetworkUtil.isNetworkAvailable(Env.getApplication())) {
                mView.showNoNetWork();
                loading = false;
                return;
            }

            // The request carries the account and the current cursor, which is null on the first
            // page.
            GetExpressionPkgs.RequestValues requestValues = new GetExpressionPkgs.RequestValues(true);
            requestValues.setAccount(account);
            requestValues.setGmtTime(currentGmtTime);

            mUseCaseHandler.execute(mGetExpressionPkgs, requestValues, 1,
                    new UseCase.UseCaseCallback<GetExpressionPkgs.ResponseValue>() {
                        @Override
                        public void onSuccess(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                return;
                            }
                            // loading is cleared before the user check, so a response that is then
                            // discarded still frees the guard.
                            loading = false;

                            ResponseLoadExpressionPkgs eventLoadExpressionPkgs = response.getEventLoadExpressionPkgs();
                            // A response whose userId differs from the account's lid is dropped,
                            // leaving the cursor, hasMore and the view unchanged.
                            if (account.getLid().equals(eventLoadExpressionPkgs.userId)) {
                                currentGmtTime = eventLoadExpressionPkgs.gmtTime;
                                // A page that reports more leaves hasMore as it is, so it can
                                // never turn back to true here.
                                if (!eventLoadExpressionPkgs.hasMore) {
                                    hasMore = false;
                                }
                                mView.showExpressionPkgs(eventLoadExpressionPkgs);
                            }
                        }

                        @Override
                        public void onError(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onError.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                                return;
                            }
                            // The cursor is not touched, so the next load asks for the same page
                            // again.
                            loading = false;
                            mView.showLoadingExpressionPkgsError();
                        }

                        @Override
                        public void onWaiting(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onWaiting.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            }
                        }

                        @Override
                        public void onProgress(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onProgress.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            }
                        }

                        @Override
                        public void onCancel(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onCancel.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            }
                        }

                        @Override
                        public void onPaused(GetExpressionPkgs.ResponseValue response) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onPaused.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/usecase/expressionpkgs/GetExpressionPkgs$ResponseValue;)V", new Object[]{this, response});
                            }
                        }
                    });
        }
    }

    @Override
    public int getEmptyImageResId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Number)ipChange.ipc$dispatch("getEmptyImageResId.()I", new Object[]{this})).intValue();
        return ExpressionPkgManager.getInstance().getExpressionPkgCustomizer().getStoreActivityEmptyImageResId();
    }

    @Override
    public boolean hasMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return ((Boolean)ipChange.ipc$dispatch("hasMore.()Z", new Object[]{this})).booleanValue();
        return hasMore;
    }

    @Override
    public void openExpressionDetails(Expression expression) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openExpressionDetails.(Lcom/taobao/message/ui/expression/wangxin/expressionpkg/base/domain/model/Expression;)V", new Object[]{this, expression});
        }
    }

    @Override
    public Account getAccount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) return (Account)ipChange.ipc$dispatch("getAccount.()Lcom/taobao/message/ui/expression/wangxin/Account;", new Object[]{this});
        return account;
    }

    @Override
    public void handlerTitleButtonClick() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("handlerTitleButtonClick.()V", new Object[]{this});
            return;
        }
        // Opens the package manager screen only when the click manager reports R.id.title_button
        // as clickable, so repeated taps go through that check first.
        if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
            ActivityUtils.startExpressionPkgsManagerActivity(mView.getFragment().getContext(), account);
        }
    }

    @Override
    public void onItemClick(long packageId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onItemClick.(J)V", new Object[]{this, new Long(packageId)});
            return;
        }
        // Uses the same R.id.title_button id as the title handler, so item taps and title taps
        // pass through one shared click check. The detail screen is opened for a result with
        // REQ_CODE, the account's lid and the package id.
        if (IMClickManager.getInstance().isClickable700ms(R.id.title_button)) {
            ActivityUtils.startExpressionPkgDetailActivityForResult(mView.getFragment().getActivity(), REQ_CODE, getAccount().getLid(), packageId, account);
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        }
    }

}
