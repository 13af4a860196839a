// Stand-in for com.alibaba.ariver.engine.api.point.JsErrorInterceptPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told of the script errors of a page's worker and of its JS engine (the page and the message).
package com.alibaba.ariver.engine.api.point;

import com.alibaba.ariver.kernel.api.extension.Extension;

public interface JsErrorInterceptPoint extends Extension {
    void onWorkerErrorIntercept(String page, String errMsg);

    void onJsEngineErrorIntercept(String page, String errMsg);
}
