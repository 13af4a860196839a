/*
 * Base for clients that send one MTOP request through RemoteBusiness and report failures to a
 * callback. execute stores the params, builds the MtopRequest through setupMtopRequest, lets the
 * subclass configure and send it, and marks the client as requesting. The error callbacks clear
 * that flag and notify the listener given to setListener or, when none is set, the weakly held
 * listener passed to execute.
 */
package com.taobao.taopai.business.request.base;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

@Deprecated
public abstract class AbsMtopRequestClient<T1, T2> implements IRemoteBaseListener {
    /**
     * Set true just before sending; cancel and both error callbacks clear it, while this class
     * never clears it on success.
     */
    public boolean isRequesting = false;
    public RemoteBusiness mRemoteBusiness;
    /**
     * Held weakly so a pending request does not keep the callback's owner alive; once it is
     * collected, failures are dropped without notice.
     */
    public WeakReference<DataCallback2<T2>> mRequestListenerRef;
    public T1 mRequestParams;
    /**
     * Held strongly and takes precedence over the weak reference in both error paths, so once it
     * is set, execute's listener hears no failures.
     */
    private DataCallback2<T2> listener;

    public void execute(T1 t1, DataCallback2<T2> requestListener) {
        this.mRequestParams = t1;
        this.mRequestListenerRef = new WeakReference<>(requestListener);
        MtopRequest request = new MtopRequest();
        // The params must be stored first, because setupMtopRequest serializes mRequestParams.
        setupMtopRequest(request);
        this.mRemoteBusiness = RemoteBusiness.build(request);
        this.mRemoteBusiness.registeListener(this);
        setupRemoteBusiness(this.mRemoteBusiness);
        this.isRequesting = true;
        sendRequest(this.mRemoteBusiness);
    }

    public boolean isRequesting() {
        return this.isRequesting;
    }

    public void cancel() {
        // Without an earlier execute there is nothing to cancel, and the flag stays as it is.
        if (this.mRemoteBusiness != null) {
            this.mRemoteBusiness.cancelRequest();
            this.isRequesting = false;
        }
    }

    public abstract String getApiName();

    public abstract String getApiVersion();

    public abstract void sendRequest(RemoteBusiness remoteBusiness);

    public abstract void setupRemoteBusiness(RemoteBusiness remoteBusiness);

    public void setupMtopRequest(MtopRequest mtopRequest) {
        // ParamsProvider is sent as its getParams() map; any other params object is serialized
        // directly.
        if (this.mRequestParams instanceof ParamsProvider) {
            mtopRequest.setData(JSON.toJSONString(((ParamsProvider) this.mRequestParams).getParams()));
        } else {
            mtopRequest.setData(JSON.toJSONString(this.mRequestParams));
        }
        mtopRequest.setApiName(getApiName());
        mtopRequest.setVersion(getApiVersion());
    }

    @Override
    public void onSuccess(int requestId, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        // Delivering success is left to subclasses; this base version throws, so any subclass that
        // receives successes has to override it.
        throw new UnsupportedOperationException();
    }

    @Override
    public void onError(int requestId, MtopResponse mtopResponse, Object obj) {
        this.isRequesting = false;
        DataCallback2<T2> listener = this.listener;
        if (listener != null) {
            listener.onFailure(mtopResponse);
            return;
        }
        DataCallback2<T2> requestListener = this.mRequestListenerRef.get();
        if (requestListener != null) {
            requestListener.onFailure(mtopResponse);
        }
    }

    @Override
    public void onSystemError(int requestId, MtopResponse mtopResponse, Object obj) {
        this.isRequesting = false;
        DataCallback2<T2> listener = this.listener;
        if (listener != null) {
            listener.onError(mtopResponse);
            return;
        }
        DataCallback2<T2> requestListener = this.mRequestListenerRef.get();
        if (requestListener != null) {
            requestListener.onError(mtopResponse);
        }
    }

    public void setListener(DataCallback2<T2> requestCallback2) {
        this.listener = requestCallback2;
    }

    @Nullable
    public DataCallback2<T2> getListener() {
        return this.listener;
    }
}
