package com.alibaba.triver.kit.api.proxy;

import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;

/**
 * The mini-app's network, registered with RVProxy by its host: sends a request and tells the
 * listener of its reply (or, for the callers that wait, returns it).
 */
public interface INetworkProxy {

    interface Listener {
        void onSuccess(NetworkResponse response);

        void onFailure(NetworkResponse response);
    }

    void executeAsync(RequestParams request, Listener listener);

    /**
     * Sends the request and waits for its reply (at most 30 seconds: then, or when interrupted,
     * the answer is null). Called off the main thread, as a blocking call must be.
     */
    default NetworkResponse execute(RequestParams request) {
        final NetworkResponse[] reply = new NetworkResponse[1];
        final java.util.concurrent.CountDownLatch done = new java.util.concurrent.CountDownLatch(1);
        executeAsync(request, new Listener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                reply[0] = response;
                done.countDown();
            }

            @Override
            public void onFailure(NetworkResponse response) {
                reply[0] = response;
                done.countDown();
            }
        });
        try {
            done.await(30, java.util.concurrent.TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        return reply[0];
    }
}
