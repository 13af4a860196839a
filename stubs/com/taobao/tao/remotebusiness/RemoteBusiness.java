// Stand-in for the mtop SDK's com.taobao.tao.remotebusiness.RemoteBusiness: there is no mtop gateway to reach, so every started call ends, on the main thread, in onSystemError with a no-network response for its API.
package com.taobao.tao.remotebusiness;

import android.os.Handler;
import android.os.Looper;

import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

public class RemoteBusiness {
    private final MtopRequest request;
    private IRemoteBaseListener listener;
    private Object requestContext;
    private MethodEnum method = MethodEnum.GET;
    private String unitStrategy;
    private int retryTime;
    private volatile boolean cancelled;

    private RemoteBusiness(MtopRequest request) {
        this.request = request;
    }

    public static RemoteBusiness build(MtopRequest request) {
        return new RemoteBusiness(request);
    }

    public RemoteBusiness registeListener(IRemoteBaseListener listener) {
        this.listener = listener;
        return this;
    }

    public RemoteBusiness reqMethod(MethodEnum method) {
        this.method = method;
        return this;
    }

    public RemoteBusiness reqContext(Object requestContext) {
        this.requestContext = requestContext;
        return this;
    }

    public RemoteBusiness retryTime(int retryTime) {
        this.retryTime = retryTime;
        return this;
    }

    public RemoteBusiness setUnitStrategy(String unitStrategy) {
        this.unitStrategy = unitStrategy;
        return this;
    }

    public void startRequest() {
        startRequest(0, null);
    }

    public void startRequest(Class<?> outDoClass) {
        startRequest(0, outDoClass);
    }

    public void startRequest(final int requestType, Class<?> outDoClass) {
        cancelled = false;
        final IRemoteBaseListener target = listener;
        if (target == null) {
            return;
        }
        final MtopResponse response = new MtopResponse(request.getApiName(), request.getVersion(),
                "ANDROID_SYS_NO_NETWORK", "no mtop gateway is reachable");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) {
                    target.onSystemError(requestType, response, requestContext);
                }
            }
        });
    }

    public void cancelRequest() {
        cancelled = true;
    }
}
