// Stand-in for com.alibaba.ariver.resource.api.extension.ResourceInterceptRequestPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told when a page's web view asks for a resource (its url, method, headers and time).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.Map;

public interface ResourceInterceptRequestPoint extends Extension {
    void shouldInterceptRequest(Page page, String url, String method, Map<String, String> headers, long timeStamp);
}
