/*
 * Describes one GET call to the mtop.shop.querybuyerbonus API, version 2.0, that needs no login.
 * Its hooks shape the request: setupMtopRequest keeps the base settings but turns off ecode and
 * session, setupRemoteBusiness picks GET, and sendRequest asks for the body to be parsed as
 * CouponListResultOutDo_. onSuccess clears isRequesting, unwraps that object and hands its
 * CouponListResult to the listener held in mRequestListenerRef. Every method first yields to a
 * handler in $ipChange when one is set.
 */
package com.taobao.android.detail.core.request.coupon;

import android.util.Log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * 优惠券列表接口《无需登录》。
 */

public class CouponListRequestClient extends AbsMtopRequestClient<CouponListRequestParams, CouponListResult> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "CouponListRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest request) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, request});
            return;
        }

        // The base runs first and the two flags are set after it, so they take effect over any
        // value the base gave them.
        super.setupMtopRequest(request);

        // With no ecode and no session, the call does not depend on a logged-in user.
        request.setNeedEcode(false);
        request.setNeedSession(false);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }

        // Only the HTTP method is set here; other RemoteBusiness options are left unchanged.
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public String getApiName() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }

        return "mtop.shop.querybuyerbonus";
    }

    @Override
    public String getApiVersion() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }

        return "2.0";
    }

    @Override
    public String getUnitStrategy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        }

        return "";
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), mtopResponse, baseOutDo, requestContext});
            return;
        }

        // Reset before the listener check, so the flag is cleared even when no listener is left.
        isRequesting = false;
        // The cast depends on sendRequest having named CouponListResultOutDo_; a null baseOutDo
        // passes the cast and is handled below.
        CouponListResultOutDo_ outDo = (CouponListResultOutDo_) baseOutDo;
        // The reference can return null; then the result is dropped without notice.
        MtopResultListener<CouponListResult> listener = mRequestListenerRef.get();
        if (listener == null) {
            return;
        }

        try {
            // A null outDo is still reported as success with a null result, so listeners must
            // accept null.
            if (outDo == null) {
                listener.onSuccess(null);
            } else {
                listener.onSuccess(outDo.getData());
            }
        } catch (Throwable e) {
            Log.e(TAG, "Call onSuccess exception", e);
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }

        // The class passed here decides which BaseOutDo type the response is parsed into, which is
        // the type onSuccess later casts to.
        remoteBusiness.startRequest(CouponListResultOutDo_.class);
    }

    /**
     * Routes a handler's call to a superclass method by the hash of its name; only
     * setupMtopRequest is routed, with os[0] as the request, and any other name throws.
     */
    public static Object ipc$super(CouponListRequestClient client, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()),
                    "com/taobao/android/detail/core/request/coupon/CouponListRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) os[0]);
        return null;
    }

    /**
     * Lets the static ipc$super reach the base setupMtopRequest, which it cannot call through
     * super itself.
     */
    private void super$setupMtopRequest(MtopRequest request) {
        super.setupMtopRequest(request);
    }

}
