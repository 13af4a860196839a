/*
 * Sends a reminder-add request and delivers its parsed data to a listener. Setup matches the join
 * client: base settings plus encoding and session, then GET. sendRequest names RemindResultOutDo
 * as the result type, and onSuccess casts baseOutDo back to that type, clears isRequesting and
 * passes the unwrapped RemindResult on. A set $ipChange takes over each method through
 * ipc$dispatch, skipping the local body.
 */
package com.taobao.android.detail.sdk.request.jhs;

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

public class RemindJhsRequestClient extends AbsMtopRequestClient<RemindJhsRequestParams, RemindResult> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "RemindJhsRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest request) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, request});
            return;
        }
        super.setupMtopRequest(request);
        request.setNeedEcode(true);
        request.setNeedSession(true);
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
            return;
        }
        remoteBusiness.reqMethod(MethodEnum.GET);
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        RemindResultOutDo remindResultOutDo;
        MtopResultListener<RemindResult> mtopResultListener;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
            return;
        }
        // Cleared before the listener check, so the client is marked idle even when no listener is
        // left or the listener throws.
        this.isRequesting = false;
        // A null baseOutDo leads to onSuccess(null) below; a non-null one of another type throws
        // ClassCastException here, outside the try block, so it is not caught.
        if (baseOutDo != null) {
            remindResultOutDo = (RemindResultOutDo) baseOutDo;
        } else {
            remindResultOutDo = null;
        }
        if ((mtopResultListener = this.mRequestListenerRef.get()) != null) {
            try {
                // Listeners must accept null: it arrives both when baseOutDo is null and when the
                // result object's data field was never set.
                if (remindResultOutDo == null) {
                    mtopResultListener.onSuccess(null);
                } else {
                    mtopResultListener.onSuccess(remindResultOutDo.getData());
                }
            } catch (Throwable th) {
                // Listener exceptions are logged and swallowed rather than rethrown.
                Log.e(TAG, "Call onSuccess exception", th);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // This class must stay in step with the cast in onSuccess; naming a different type
            // there would fail the cast.
            remoteBusiness.startRequest(RemindResultOutDo.class);
        }
    }

    public static Object ipc$super(RemindJhsRequestClient client, String str, Object... args) throws InstantReloadException {
        // A matching hash calls the base setupMtopRequest with args[0]; any other name throws
        // InstantReloadException with the string, its hash and this class.
        if (str.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/sdk/request/jhs/RemindJhsRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.ju.user.collection.add";
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "2.0";
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this}) : "UNIT_TRADE";
    }

    /**
     * Gives the static ipc$super access to the base setupMtopRequest on a given client.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
