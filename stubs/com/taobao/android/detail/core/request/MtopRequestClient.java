// Stand-in for the detail SDK's com.taobao.android.detail.core.request.MtopRequestClient: builds the mtop call from the subclass's API and version and the params' map, sends it through RemoteBusiness and tells the listener a failure.
package com.taobao.android.detail.core.request;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class MtopRequestClient<P, R> implements IRemoteBaseListener {
    public P mParams;
    public WeakReference<MtopRequestListener<R>> mRequestListenerRef;
    public RemoteBusiness mRemoteBusiness;

    public MtopRequestClient(P params, String ttid, MtopRequestListener<R> listener) {
        mParams = params;
        mRequestListenerRef = new WeakReference<>(listener);
        MtopRequest request = new MtopRequest();
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        request.setData(JSON.toJSONString(params instanceof MtopRequestParams ? ((MtopRequestParams) params).toMap() : params));
        mRemoteBusiness = RemoteBusiness.build(request, ttid).registeListener(this);
    }

    public abstract String getApiName();

    public abstract String getApiVersion();

    public String getUnitStrategy() {
        return null;
    }

    public void execute() {
        if (!TextUtils.isEmpty(getUnitStrategy())) {
            mRemoteBusiness.setUnitStrategy(getUnitStrategy());
        }
        mRemoteBusiness.startRequest();
    }

    /** Drops the call: its answer no longer reaches the listener. */
    public void cancel() {
        mRequestListenerRef.clear();
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        tellFailure(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        tellFailure(response);
    }

    private void tellFailure(MtopResponse response) {
        MtopRequestListener<R> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onFailure(response);
        }
    }
}
