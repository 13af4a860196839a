// Stand-in for the mtop business layer's com.taobao.tao.remotebusiness.IRemoteBaseListener: an IRemoteListener that also hears system (network, SDK, server) failures.
package com.taobao.tao.remotebusiness;

import mtopsdk.mtop.domain.MtopResponse;

public interface IRemoteBaseListener extends IRemoteListener {

    void onSystemError(int requestType, MtopResponse response, Object requestContext);
}
