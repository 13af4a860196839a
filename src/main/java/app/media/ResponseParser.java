package app.media;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

import java.io.Serializable;
import java.util.concurrent.CountDownLatch;

/**
 * Turns a request's reply into its result: on success the body's typed data (parseResponse) and
 * its raw data object (extractData, or parseData where a request names it so); otherwise the
 * reply's error code and message.
 */
public abstract class ResponseParser<E extends RequestParams, T extends Serializable, D> {

    public abstract Object parseResponse(byte[] bytes);

    /**
     * The body's raw data object; none unless the request reads it here or in extractData.
     */
    public Object parseData(byte[] bytes) {
        return null;
    }

    /**
     * The body's raw data object, as parseData reads it.
     */
    public Object extractData(byte[] bytes) {
        return parseData(bytes);
    }

    @SuppressWarnings("unchecked")
    public RequestResult<T, D> parseResponse(NetworkResponse response) {
        RequestResult<T, D> result = new RequestResult<>();
        result.success = response.success;
        result.errorCode = response.errorCode;
        result.errorMessage = response.errorMsg;
        if (response.success && response.data != null) {
            result.data = (T) parseResponse(response.data);
            result.extra = (D) extractData(response.data);
        }
        return result;
    }

    /**
     * Sends the request through the kit's network proxy and waits for its reply, parsed as above
     * (called off the main thread, as ShareProxyImpl does). With no network proxy set the request
     * fails unsent.
     */
    public RequestResult<T, D> request(E params) {
        INetworkProxy proxy = RVProxy.get(INetworkProxy.class);
        if (proxy == null) {
            RequestResult<T, D> result = new RequestResult<>();
            result.errorCode = "NO_NETWORK_PROXY";
            result.errorMessage = "no network proxy set";
            return result;
        }
        final NetworkResponse[] reply = new NetworkResponse[1];
        final CountDownLatch answered = new CountDownLatch(1);
        proxy.executeAsync(params, new INetworkProxy.Listener() {
            @Override
            public void onSuccess(NetworkResponse response) {
                reply[0] = response;
                answered.countDown();
            }

            @Override
            public void onFailure(NetworkResponse response) {
                reply[0] = response;
                answered.countDown();
            }
        });
        try {
            answered.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (reply[0] == null) {
            RequestResult<T, D> result = new RequestResult<>();
            result.errorCode = "INTERRUPTED";
            return result;
        }
        return parseResponse(reply[0]);
    }
}
