/*
 * Shows and hides a loading overlay on a mini-program page. show creates the overlay once through
 * IPageLoadProxy, adds it full-size to the page container, and sets its title. It then either
 * reveals the overlay at once or hides it and schedules showRunnable after the delay. dismiss
 * cancels any pending reveal and hides the overlay. backPressed consumes the back key while the
 * overlay is visible, and hides it only if the last show allowed dismissal.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.loading.LoadingView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class PageLoadingView implements LoadingView {

    private Context context;
    private Page page;

    private NavBarItem loadingView;
    private boolean backPressDismissible;

    public PageLoadingView(Context context, Page page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public void show(String text, int delay, boolean canDismiss) {
        this.backPressDismissible = canDismiss;
        // Created only on the first show; later calls reuse the same view and only update its
        // title and visibility.
        if (loadingView == null) {
            IPageLoadProxy pageLoadProxy = RVProxy.get(IPageLoadProxy.class);
            loadingView = pageLoadProxy.getLoadingView(context, new PageWrapper(page, new AppInfoProvider(page.getApp())));
            page.getPageContext().getPageContainer().getView().addView(loadingView.getContentView(),
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (loadingView != null) {
            loadingView.setTitle(text);
            if (delay > 0) {
                loadingView.getContentView().setVisibility(View.GONE);
                // A dismiss before the delay passes removes this callback, so the overlay never
                // appears.
                loadingView.getContentView().postDelayed(showRunnable, delay);
            } else if (loadingView.getContentView().getVisibility() == View.GONE){
                loadingView.getContentView().setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void dismiss() {
        if (loadingView != null) {
            loadingView.getContentView().removeCallbacks(showRunnable);
            if (loadingView.getContentView().getVisibility() == View.VISIBLE) {
                loadingView.getContentView().setVisibility(View.GONE);
            }
        }
    }

    private Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            // Posted only from show after the view exists, so loadingView is non-null here.
            if (loadingView.getContentView().getVisibility() == View.GONE) {
                loadingView.getContentView().setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public boolean backPressed() {
        if (loadingView != null && loadingView.getContentView().getVisibility() == View.VISIBLE) {
            if (backPressDismissible) {
                loadingView.getContentView().setVisibility(View.GONE);
            }
            // The back press is consumed even when the overlay cannot be dismissed, so back does
            // nothing else while loading is visible.
            return true;
        }
        return false;
    }
}
