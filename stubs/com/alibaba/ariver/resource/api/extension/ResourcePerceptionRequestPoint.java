// Stand-in for com.alibaba.ariver.resource.api.extension.ResourcePerceptionRequestPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told of each network request the mini app makes (its url, method, headers and time).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.Map;

public interface ResourcePerceptionRequestPoint extends Extension {
    void onResourceRequest(String url, String method, Map<String, String> headers, long timeStamp);
}
