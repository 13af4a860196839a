/*
 * Declares the two sides of the package detail screen's presenter–view pairing. The View shows
 * loading, empty, error, no-network and success states, a banner and download progress, and
 * exposes its Fragment and list adapter. The Presenter loads details for an account and shop id
 * and reports result codes.
 */
package com.taobao.message.ui.expression.wangxin.expressionpkg.expressionpkgdetail;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.taobao.message.ui.expression.wangxin.Account;
import com.taobao.message.ui.expression.wangxin.expressionpkg.BasePresenter;
import com.taobao.message.ui.expression.wangxin.expressionpkg.BaseView;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.ExpressionPkg;
import com.taobao.message.ui.expression.wangxin.expressionpkg.base.domain.model.response.ResponseGetExpressionPkgDetail;

public interface ExpressionPkgDetailContract {

    interface View extends BaseView<Presenter> {

        void setLoadingIndicator(boolean active);

        void showNoExpressionPkgDetail();

        void showLoadingExpressionPkgDetailError();

        void showExpressionPkgDetail(ResponseGetExpressionPkgDetail responseGetExpressionPkgDetail);

        void showNoNetWork();

        /**
         * The detail adapter registers its broadcast receiver through this fragment's activity, so
         * the fragment must be attached by then.
         */
        Fragment getFragment();

        RecyclerView.Adapter getAdapter();

        void  refreshBanner(ExpressionPkg expressionPkg);

        void showHintRelaView();

        void hideHintRelaView();

        void showRecycleView();

        void hideRecycleView();

        void showProgressBar(int progress);

        void dismissProgressBar();
    }

    interface Presenter extends BasePresenter {

        void result(int requestCode, int resultCode);

        int getEmptyImageResId();

        Account getAccount();

        /**
         * The shop id taken here is the same value the adapter's receiver compares against a
         * broadcast's pkgId.
         */
        void getExpressionPkgDetail(Account account, long shopId);

    }
}
