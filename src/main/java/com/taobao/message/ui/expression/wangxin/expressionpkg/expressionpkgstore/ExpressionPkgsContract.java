/*
 * Pairs a view and a presenter for the expression package store: the view shows pages, progress,
 * errors and no-network states, and the presenter loads pages, reports whether more exist, and
 * handles item and title clicks. The fragment implements View, receives its Presenter through
 * setPresenter, and calls the presenter back from lifecycle and click events.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgstore;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.BasePresenter;
import com.taobao.message.ui.expression.wangxin.expressionpkg.BaseView;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.Expression;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseLoadExpressionPkgs;

public interface ExpressionPkgsContract {

    /**
     * Implementations receive results only through these callbacks; getAdapter and getFragment
     * give the presenter access to the list and its host.
     */
    public interface View extends BaseView<Presenter> {
        void setLoadingIndicator(boolean active);

        void showExpressionPkgs(ResponseLoadExpressionPkgs responseLoadExpressionPkgs);

        void showLoadingExpressionPkgsError();

        void showNoExpressionPkgs();

        void showNoNetWork();

        void showProgressBar(int topMargin);

        void dismissProgressBar();

        RecyclerView.Adapter getAdapter();

        Fragment getFragment();

        void onBackPressed();
    }

    public interface Presenter extends BasePresenter {
        int getEmptyImageResId();

        boolean hasMore();

        /**
         * The fragment always passes true, for the first page and for each further page alike.
         */
        void loadExpressionPkgs(boolean forceUpdate);

        void onItemClick(long packageId);

        void openExpressionDetails(@NonNull Expression expression);

        void result(int requestCode, int resultCode);

        void handlerTitleButtonClick();

        void onDestroy();

        Account getAccount();
    }
}
