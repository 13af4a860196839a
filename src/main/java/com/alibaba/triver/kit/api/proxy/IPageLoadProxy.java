package com.alibaba.triver.kit.api.proxy;

import android.content.Context;
import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.AppContext2;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.ErrorInfo;

import app.core.NavBarController;
import app.core.NavBarItem;

/**
 * The host's page-loading proxy: a page's title bar for the app the descriptor names, and that bar
 * attached to a page (the bar to use is returned); the height of a page's title bar (status bar
 * included), or the default one for a null descriptor; a page's loading view and its error view.
 */
public interface IPageLoadProxy extends Proxiable {

    NavBarController getTitleBar(Context context, AppDescriptor appDescriptor);

    NavBarController attachPage(NavBarController navBarController, AppContext2 appContext);

    int getDefaultTitleBarHeight(Context context, AppDescriptor appDescriptor);

    NavBarItem getLoadingView(Context context, AppContext2 appContext);

    View getErrorView(Context context, AppContext2 appContext, ErrorInfo errorInfo);
}
