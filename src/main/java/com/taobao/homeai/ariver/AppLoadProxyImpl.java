package com.taobao.homeai.ariver;

import android.view.View;
import android.view.ViewGroup;

import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.ErrorInfo;
import com.alibaba.triver.kit.api.proxy.IAppLoadProxy;
import com.alibaba.triver.kit.widget.action.ErrorPageFrame;

/**
 * What a mini-app that fails to load shows (written from its callers, in place of the kit's
 * AppLoadProxyImpl, which stays out): the kit's error page with the error, over the app's view.
 */
public class AppLoadProxyImpl implements IAppLoadProxy {

    @Override
    public void onAppLoadError(View view, AppDescriptor descriptor, ErrorInfo errorInfo) {
        ErrorPageFrame errorPage = new ErrorPageFrame();
        View errorView = errorPage.createView(view.getContext());
        errorPage.showErrorInfo(errorInfo, true);
        ((ViewGroup) view).addView(errorView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        view.setVisibility(View.VISIBLE);
    }
}
