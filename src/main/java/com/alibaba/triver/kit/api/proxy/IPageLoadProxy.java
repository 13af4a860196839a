package com.alibaba.triver.kit.api.proxy;

import android.content.Context;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.AppDescriptor;

/**
 * The host's page-loading proxy: the height of a page's title bar (status bar included) for the
 * app the descriptor names, or the default one for a null descriptor.
 */
public interface IPageLoadProxy extends Proxiable {

    int getDefaultTitleBarHeight(Context context, AppDescriptor appDescriptor);
}
