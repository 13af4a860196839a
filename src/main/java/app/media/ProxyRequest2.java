/*
 * Base for asynchronous requests through the INetworkProxy service: execute passes the request
 * with this object as listener, and both network callbacks run the response through the inherited
 * parseResponse, then report data or an error code, message and extra to one ResultCallback.
 */
package app.media;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.triver.kit.api.model.NetworkResponse;
import com.alibaba.triver.kit.api.model.RequestParams;
import com.alibaba.triver.kit.api.proxy.INetworkProxy;

import java.io.Serializable;

/**
 * 包括error返回在内的结果都装入到一个callback中
 */
public abstract class ProxyRequest2<E extends RequestParams, T extends Serializable, D> extends ResponseParser<E, T, D> implements INetworkProxy.Listener {

    private E request;

    public ResultCallback<T, D> callback;

    public ProxyRequest2(E request, ResultCallback<T, D> callback) {
        this.request = request;
        // A null callback leaves the field null, so both listener methods return without parsing.
        if(callback != null) {
            this.callback = callback;
        }
    }

    /**
     * Passes this object as the listener, so results arrive later through onSuccess or onFailure.
     */
    public void execute() {
        RVProxy.get(INetworkProxy.class).executeAsync(request, this);
    }

    @Override
    public void onSuccess(NetworkResponse response) {
        if(callback == null)
            return;
        RequestResult<T, D> result = parseResponse(response);
        if(result.success) {
            callback.onSuccess(result.data);
        } else {
            callback.onError(result.errorCode, result.errorMessage, result.extra);
        }
    }

    @Override
    public void onFailure(NetworkResponse response) {
        if(callback == null)
            return;
        // Failures are parsed too, so error details can come from the response; result.success is
        // not checked and onError is always called.
        RequestResult<T, D> result = parseResponse(response);
        callback.onError(result.errorCode, result.errorMessage, result.extra);
    }
}
