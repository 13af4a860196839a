/*
 * Performs the combine-good query over MTOP as an AbsMtopRequestClient. The getters supply the API
 * name, version and unit strategy. setupMtopRequest and setupRemoteBusiness then adjust the
 * outgoing request, and sendRequest starts it, naming QueryCombineGoodListResultOutDo_ as the
 * response type. onSuccess clears the inherited isRequesting flag and unwraps the envelope's data
 * for the listener held in mRequestListenerRef. Every method first checks the static $ipChange
 * and, when a patch is present, forwards to it instead of running its own body.
 */
package com.taobao.android.detail.core.request.combinegood;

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

public class QueryCombineGoodRequestClient extends AbsMtopRequestClient<QueryCombineGoodRequestParams, QueryCombineGoodListResult> {
    public static transient volatile IpChange $ipChange;
    private static final String TAG = "QueryCombineGoodRequestClient";

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "mtop.tmall.detail.bundleitem" : (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "1.0" : (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public String getUnitStrategy() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? "UNIT_TRADE" : (String) ipChange.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            super.setupMtopRequest(mtopRequest);
            mtopRequest.setNeedEcode(false);
            mtopRequest.setNeedSession(false);
            return;
        }
        ipChange.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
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
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // This class decides what the response is parsed into and must match the cast in
            // onSuccess.
            remoteBusiness.startRequest(QueryCombineGoodListResultOutDo_.class);
        } else {
            ipChange.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object obj) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The flag is cleared before anything else, so it resets even when the listener is
            // gone or throws.
            this.isRequesting = false;
            // The cast sits outside the try, so a response of another type throws
            // ClassCastException to the caller instead of being logged.
            QueryCombineGoodListResultOutDo_ queryCombineGoodListResultOutDo_ = baseOutDo != null ? (QueryCombineGoodListResultOutDo_) baseOutDo : null;
            MtopResultListener<QueryCombineGoodListResult> mtopResultListener = this.mRequestListenerRef.get();
            // When the reference no longer yields a listener, the result is dropped silently.
            if (mtopResultListener == null) {
                return;
            }
            try {
                // A missing envelope still counts as success, with a null result, so listeners
                // must accept null.
                if (queryCombineGoodListResultOutDo_ == null) {
                    mtopResultListener.onSuccess(null);
                } else {
                    mtopResultListener.onSuccess(queryCombineGoodListResultOutDo_.getData());
                }
            } catch (Throwable th) {
                // Listener exceptions are logged and swallowed, so a faulty listener cannot break
                // the response callback.
                Log.e("QueryCombineGoodRequestClient", "Call onSuccess exception", th);
            }
        } else {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, obj});
        }
    }

    public static Object ipc$super(QueryCombineGoodRequestClient queryCombineGoodRequestClient, String str, Object... objArr) throws InstantReloadException {
        // Only the name whose hash matches this value is routed, and it calls the base
        // setupMtopRequest with objArr[0] as the request. Any other name throws.
        if (str.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/detail/core/request/combinegood/QueryCombineGoodRequestClient"));
        }
        queryCombineGoodRequestClient.super$setupMtopRequest((MtopRequest) objArr[0]);
        return null;
    }

    /**
     * A patch cannot invoke super on this class itself, so this exposes the inherited
     * setupMtopRequest to ipc$super.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
