// Stand-in for com.alibaba.ariver.resource.api.extension.ResourceReceivedResponsePoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told when a page's resource answers (its url, HTTP code, headers and time).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.Map;

public interface ResourceReceivedResponsePoint extends Extension {
    void onResourceResponse(Page page, String url, int httpCode, Map<String, String> headers, long timeStamp);
}
