// Stand-in for the trade request kit's com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient: builds the mtop request from the subclass's API, version and the params as JSON, sends it through RemoteBusiness and hands failures to the listener.
package com.taobao.android.trade.boost.request.mtop;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class AbsMtopRequestClient<P, R> implements IRemoteBaseListener {
    public P mRequestParams;
    public String mTtid;
    public WeakReference<MtopResultListener<R>> mRequestListenerRef = new WeakReference<>(null);
    public RemoteBusiness mRemoteBusiness;
    public boolean isRequesting;

    public abstract String getApiName();

    public abstract String getApiVersion();

    public abstract void setupRemoteBusiness(RemoteBusiness remoteBusiness);

    public abstract void sendRequest(RemoteBusiness remoteBusiness);

    public String getUnitStrategy() {
        return null;
    }

    public void setupMtopRequest(MtopRequest request) {
        request.setApiName(getApiName());
        request.setVersion(getApiVersion());
        request.setData(mRequestParams == null ? "{}" : JSON.toJSONString(mRequestParams));
    }

    public void execute(P params, MtopResultListener<R> listener, String ttid) {
        mRequestParams = params;
        mTtid = ttid;
        mRequestListenerRef = new WeakReference<>(listener);
        MtopRequest request = new MtopRequest();
        setupMtopRequest(request);
        mRemoteBusiness = RemoteBusiness.build(request).registeListener(this);
        if (!TextUtils.isEmpty(getUnitStrategy())) {
            mRemoteBusiness.setUnitStrategy(getUnitStrategy());
        }
        setupRemoteBusiness(mRemoteBusiness);
        isRequesting = true;
        sendRequest(mRemoteBusiness);
    }

    /** Kept while a request sent for an older-form listener runs (the listener reference is weak). */
    private MtopResultListener<R> adaptedListener;

    /**
     * A request told to the older-form listener: a result to its onSuccess, a failure answer to
     * its onFailure, a system failure to its onError.
     */
    public void execute(P params, final MtopRequestListener2<R, MtopResponse> listener, String ttid) {
        adaptedListener = new MtopResultListener<R>() {
            @Override
            public void onSuccess(R result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailure(MtopResponse response) {
                listener.onFailure(response);
            }

            @Override
            public void onSystemFailure(MtopResponse response) {
                listener.onError(response);
            }
        };
        execute(params, adaptedListener, ttid);
    }

    public void cancel() {
        if (mRemoteBusiness != null) {
            mRemoteBusiness.cancelRequest();
        }
        isRequesting = false;
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object requestContext) {
        isRequesting = false;
        MtopResultListener<R> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onFailure(response);
        }
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object requestContext) {
        isRequesting = false;
        MtopResultListener<R> listener = mRequestListenerRef.get();
        if (listener != null) {
            listener.onSystemFailure(response);
        }
    }
}
