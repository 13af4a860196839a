package com.alibaba.triver.kit.api.proxy;

import android.view.View;

import com.alibaba.ariver.kernel.common.Proxiable;
import com.alibaba.triver.kit.api.AppDescriptor;
import com.alibaba.triver.kit.api.model.ErrorInfo;

/**
 * What the kit shows while a mini-app loads: here, the error a failed load shows in the app's view
 * (the kit's AppLoadProxyImpl implements it).
 */
public interface IAppLoadProxy extends Proxiable {
    void onAppLoadError(View view, AppDescriptor descriptor, ErrorInfo errorInfo);
}
