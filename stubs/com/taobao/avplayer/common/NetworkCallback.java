// Stand-in for the video SDK's request callback (com.taobao.avplayer.common.NetworkCallback): told the answer of a request sent through the network adapter, or its failure.
package com.taobao.avplayer.common;

import com.taobao.avplayer.core.model.DWResponse;

public interface NetworkCallback {
    void onSuccess(DWResponse response);

    void onError(DWResponse response);
}
