package com.alibaba.triver.kit.api.proxy;

import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;

/**
 * The mini-app's network, registered with RVProxy by its host: sends a request and tells the
 * listener of its reply.
 */
public interface INetworkProxy {

    interface Listener {
        void onSuccess(NetworkResponse response);

        void onFailure(NetworkResponse response);
    }

    void executeAsync(RequestParams request, Listener listener);
}
