/*
 * Describes the shop endorsement call through the override hooks of AbsMtopRequestClient. It
 * supplies the API name, version and unit strategy, configures the RemoteBusiness and MtopRequest,
 * starts the request and unwraps the reply. The request goes out as a GET with ecode and session
 * both switched off. The body is parsed into EndorsementResultOutDo_, and its data is handed to
 * the registered listener. Each method first reads the static $ipChange field; when it is set, the
 * call goes through ipc$dispatch with a method signature string instead of the local body.
 */
package com.taobao.android.detail.core.request.endorsement;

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

public class EndorsementRequestClient extends AbsMtopRequestClient<EndorsementRequestParams, EndorsementResult> {

    /**
     * When non-null, every method below forwards to this object instead of running its own body;
     * volatile, so a value set on one thread is seen by the others.
     */
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "EndorsementRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        // Fixed endpoint name; with the version "1.0" from getApiVersion it selects the remote
        // API.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "mtop.tmall.hk.seller.endorsement.getShopEndorsement" : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "1.0" : (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        // An empty strategy string is returned here, whereas the ISV client asks for UNIT_TRADE.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "" : (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The class passed here is the type the response is parsed into; onSuccess casts
            // baseOutDo back to this same class, so the two must stay in step.
            remoteBusiness.startRequest(EndorsementResultOutDo_.class);
        } else {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        }
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            remoteBusiness.reqMethod(MethodEnum.GET);
        } else {
            ipChange.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        }
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The base setup runs first, so the two flag calls below override anything it sets for
            // them.
            super.setupMtopRequest(mtopRequest);
            mtopRequest.setNeedEcode(false);
            mtopRequest.setNeedSession(false);
        } else {
            ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Reset before the listener is looked up, so the flag is cleared even when the
            // listener is gone or throws.
            this.isRequesting = false;
            EndorsementResultOutDo_ endorsementResultOutDo_ = baseOutDo != null ? (EndorsementResultOutDo_) baseOutDo : null;
            // The reference can yield null; in that case the result is dropped without any call.
            MtopResultListener<EndorsementResult> mtopResultListener = this.mRequestListenerRef.get();
            if (mtopResultListener != null) {
                try {
                    // A missing parsed body is still reported as success, with null data, so
                    // listeners must accept null.
                    if (endorsementResultOutDo_ == null) {
                        mtopResultListener.onSuccess(null);
                    } else {
                        mtopResultListener.onSuccess(endorsementResultOutDo_.getData());
                    }
                } catch (Throwable th) {
                    // Listener exceptions are logged and swallowed, so they never escape from
                    // onSuccess.
                    Log.e("EndorsementRequestClient", "Call onSuccess exception", th);
                }
            }
        } else {
            // The int code is boxed so that it fits in the Object argument array.
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }
    }

    // Hot-patch hook: lets a patch call the superclass implementation of setupMtopRequest.
    public static Object ipc$super(EndorsementRequestClient endorsementRequestClient, String str, Object... objArr) throws InstantReloadException {
        // Only one method name is handled; a name whose hash differs throws InstantReloadException
        // naming this class.
        if (str.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/endorsement/EndorsementRequestClient"));
        }
        endorsementRequestClient.super$setupMtopRequest((MtopRequest) objArr[0]);
        return null;
    }

    /**
     * Lets the static ipc$super reach AbsMtopRequestClient.setupMtopRequest, since a static method
     * cannot use super itself.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
