/*
 * Runs a remote request and hands its outcome back to the subclass. execute() asks the subclass
 * for a request via buildRequest(), wraps it in a RemoteCall with an anonymous listener, and
 * starts it. The listener sends a success to onResponse and sends both system errors and ordinary
 * errors to onFailure, each with the same request object. The RemoteCall is kept in the call field
 * so that cancel() can stop it later. Each method first checks the static $ipChange field; when it
 * is set, the method hands the call to it instead of running its own body.
 */
package com.taobao.android.publisher.homemv.net;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseBusiness {

    public static transient volatile IpChange $ipChange;

    /**
     * Stored for subclasses; nothing in this class invokes it, so turning responses into
     * BusinessCallback calls is left to the onResponse and onFailure implementations.
     */
    public BusinessCallback callback;
    /**
     * Null until execute() runs; each execute() replaces it, so cancel() can only reach the most
     * recent call.
     */
    public RemoteCall call;

    public BaseBusiness(BusinessCallback callback) {
        this.callback = callback;
    }

    public
    @NonNull
    abstract AbsProxyRequest buildRequest();

    public abstract void onResponse(AbsProxyRequest request, MtopResponse response);

    public abstract void onFailure(AbsProxyRequest request, MtopResponse response);

    /**
     * Does nothing if execute() has not run yet, since call is still null then.
     */
    public void cancel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            if (null != call) {
                call.cancel();
            }
        }
    }

    public void execute() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        AbsProxyRequest apiRequest = buildRequest();

        // Each listener captures its own apiRequest, so the callbacks report the exact object that
        // was sent even if execute() runs again.
        call = RemoteCall.create(apiRequest, new IRemoteBaseListener() {
            public transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                onResponse(apiRequest, mtopResponse);
            }

            @Override
            public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                // System errors and ordinary errors end up in the same onFailure with no flag
                // telling them apart; only the MtopResponse differs.
                onFailure(apiRequest, mtopResponse);
            }

            @Override
            public void onError(int i, MtopResponse mtopResponse, Object o) {
                IpChange ipChange2 = $ipChange;
                if (ipChange2 != null) {
                    ipChange2.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, o});
                    return;
                }
                onFailure(apiRequest, mtopResponse);
            }
        });
        call.execute();
    }
}
