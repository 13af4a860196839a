// Stand-in for com.alibaba.ariver.resource.api.extension.ResourceFinishLoadPoint, an interface that the first commit uses and holds in no file of its package, written from its callers: the extension point told when a page's resource has loaded (its url, size and time).
package com.alibaba.ariver.resource.api.extension;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.kernel.api.extension.Extension;

public interface ResourceFinishLoadPoint extends Extension {
    void onResourceFinishLoad(Page page, String url, long size, long timeStamp);
}
