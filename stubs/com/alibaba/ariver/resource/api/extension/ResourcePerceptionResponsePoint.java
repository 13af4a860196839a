// Stand-in for com.alibaba.ariver.resource.api.extension.ResourcePerceptionResponsePoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told of each answer to the mini app's network requests (its url, status, tag, headers, start and end times).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.kernel.api.extension.Extension;

import java.util.Map;

public interface ResourcePerceptionResponsePoint extends Extension {
    void onResourceResponse(String url, int statusCode, String tag, Map<String, String> headers, long startTime, long endTime);
}
