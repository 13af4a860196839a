/*
 * Supplies the error page for a mini-program page. enableShowErrorPage always allows it. When
 * asked to show one, it gets a view from the registered IPageLoadProxy, passing the page wrapped
 * with its app info and the error title and description. That view is then stacked full-size over
 * the page container's view.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.app.api.ui.ErrorView;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.proxy.IPageLoadProxy;

public class ErrorPageView implements ErrorView {
    private Context context;

    public ErrorPageView(Context context) {
        this.context = context;
    }

    @Override
    public boolean enableShowErrorPage() {
        return true;
    }

    @Override
    public void showErrorView(Page page, String errorPath, int httpErrorCode, String errorTitle, String errorDesc) {
        //错误页替换
        IPageLoadProxy pageLoadProxy = RVProxy.get(IPageLoadProxy.class);
        // Only the title and description are copied into the error info; errorPath and
        // httpErrorCode are not passed on.
        com.alibaba.triver.kit.api.model.c errorInfo = new com.alibaba.triver.kit.api.model.c();
        errorInfo.c = errorTitle;
        errorInfo.d = errorDesc;
        View errorView = pageLoadProxy.getErrorView(context, new PageWrapper(page, new AppInfoProvider(page.getApp())), errorInfo);
        // The error view is added on top of existing page content and fills it in both directions.
        page.getPageContext().getPageContainer().getView().addView(errorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
