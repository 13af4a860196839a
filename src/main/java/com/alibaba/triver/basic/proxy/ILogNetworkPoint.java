// Stand-in for the mini-app kit's network log point (com.alibaba.triver.basic.proxy.ILogNetworkPoint): a host-set listener told how long an app's request took and whether the http cache answered it.
package com.alibaba.triver.basic.proxy;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.kernel.common.Proxiable;

public interface ILogNetworkPoint extends Proxiable {
    void onHttpRequestCost(String url, App app, long cost);

    void onHttpCacheHit(String url, App app, boolean hit);
}
