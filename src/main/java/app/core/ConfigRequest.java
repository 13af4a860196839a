package app.core;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

/**
 * Sends a request (an ApiRequest or RequestParams) through the kit's network proxy; the reply body becomes the success result
 * (configSuccessResponse) or the failure's extra data (configFailureResponse).
 */
public abstract class ConfigRequest<S, F> implements INetworkProxy.Listener {

    public interface ResultCallback<S, F> {
        void onSuccess(S result);

        void onFailure(String errorCode, String errorMessage, F extra);
    }

    private final RequestParams request;
    private final ResultCallback<S, F> callback;

    public ConfigRequest(RequestParams request, ResultCallback<S, F> callback) {
        this.request = request;
        this.callback = callback;
    }

    public abstract S configSuccessResponse(byte[] response);

    public abstract F configFailureResponse(byte[] response);

    public void request() {
        RVProxy.get(INetworkProxy.class).executeAsync(request, this);
    }

    @Override
    public void onSuccess(NetworkResponse response) {
        if (callback != null) {
            callback.onSuccess(configSuccessResponse(response.data));
        }
    }

    @Override
    public void onFailure(NetworkResponse response) {
        if (callback != null) {
            callback.onFailure(response.errorCode, response.errorMsg, configFailureResponse(response.data));
        }
    }
}
