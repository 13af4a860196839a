/*
 * Configures and sends a join request through the mtop client base class: setupMtopRequest keeps
 * the base settings and then requires encoding and a login session, setupRemoteBusiness switches
 * the call to GET, and sendRequest starts it without naming a result class. On success the raw
 * MtopResponse is passed to the listener the base class holds. Every method first checks the
 * static $ipChange; when it holds an IpChange, the call is forwarded to ipc$dispatch with a
 * signature string and the arguments, and the local body is skipped.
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

public class JoinJhsRequestClient extends AbsMtopRequestClient<JoinJhsRequestParams, MtopResponse> {
    /**
     * Null by default, in which case instanceof is false and every method runs its own body.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "JoinJhsRequestClient";

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
            return;
        }
        // Base settings are applied first, so the two flags set next take effect over whatever the
        // base call set for them.
        super.setupMtopRequest(mtopRequest);
        mtopRequest.setNeedEcode(true);
        mtopRequest.setNeedSession(true);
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
        MtopResultListener<MtopResponse> mtopResultListener;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        } else if ((mtopResultListener = this.mRequestListenerRef.get()) != null) {
            try {
                mtopResultListener.onSuccess(mtopResponse);
            } catch (Throwable th) {
                // A listener that throws is logged here, so its failure does not propagate out of
                // the success callback.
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
            // Started without an output class; onSuccess uses only the MtopResponse and ignores
            // baseOutDo.
            remoteBusiness.startRequest();
        }
    }

    public static Object ipc$super(JoinJhsRequestClient client, String str, Object... args) throws InstantReloadException {
        // Only one name hash is handled: a match runs the base setupMtopRequest through
        // super$setupMtopRequest with args[0] cast to MtopRequest, and any other name raises
        // InstantReloadException naming the string, its hash and this class.
        if (str.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/sdk/request/jhs/JoinJhsRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this}) : "mtop.ju.group.join";
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this}) : "5.0";
    }

    @Override // com.taobao.android.trade.boost.request.mtop.AbsMtopRequestClient
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this}) : "UNIT_TRADE";
    }

    /**
     * Exposes the base setupMtopRequest so the static ipc$super can reach it on a given instance.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
