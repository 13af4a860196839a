/*
 * Describes one mtop call for the marketing query and turns its reply into a JhsMarkegingResult
 * for a listener. The getters supply the API name, version and unit strategy. setupMtopRequest and
 * setupRemoteBusiness adjust the request, and sendRequest starts it with JhsMarkegingResultOutDo_
 * as the reply type. onSuccess unwraps that type for the listener held in mRequestListenerRef.
 * Every override first defers to the static $ipChange hook when it is set.
 */
package com.taobao.android.detail.core.request.jhs.marketing;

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
 * 聚划算营销位查询请求
 */
public class JhsMarketingRequestClient
        extends AbsMtopRequestClient<JhsMarketingRequestParams, JhsMarkegingResult> {

    /**
     * Static hook shared by all instances; when non-null, each overridden method hands its call
     * and arguments to it and skips its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "JhsMarketingRequestClient";

    @Override
    public String getApiName() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "mtop.ju.detail.marketing.get";
        }
    }

    @Override
    public String getApiVersion() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "1.0";
        }
    }

    @Override
    public String getUnitStrategy() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return (String)change.ipc$dispatch("getUnitStrategy.()Ljava/lang/String;", new Object[]{this});
        } else {
            return "UNIT_TRADE";
        }
    }

    @Override
    public void setupMtopRequest(MtopRequest mtopRequest) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setupMtopRequest.(Lmtopsdk/mtop/domain/MtopRequest;)V", new Object[]{this, mtopRequest});
        } else {
            // The base setup runs first; the two flags are set after it, so these values are the
            // ones that remain on the request.
            super.setupMtopRequest(mtopRequest);
            // The query goes out without ecode and without a session.
            mtopRequest.setNeedEcode(false);
            mtopRequest.setNeedSession(false);
        }
    }

    @Override
    public void setupRemoteBusiness(RemoteBusiness remoteBusiness) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("setupRemoteBusiness.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // The query is sent as a GET request.
            remoteBusiness.reqMethod(MethodEnum.GET);
        }
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
        } else {
            isRequesting = false;
            JhsMarkegingResultOutDo_ outDo = null;
            if (baseOutDo != null) {
                outDo = (JhsMarkegingResultOutDo_) baseOutDo;
            }
            MtopResultListener<JhsMarkegingResult> listener = mRequestListenerRef.get();
            // If the reference no longer yields a listener, the reply is dropped without any
            // callback.
            if (listener == null) {
                return;
            }
            // Exceptions from the listener are caught and logged under TAG, so they never travel
            // back into the mtop callback.
            try {
                if (outDo == null) {
                    // A missing reply body still counts as success and is reported as a null
                    // result.
                    listener.onSuccess(null);
                } else {
                    listener.onSuccess(outDo.getData());
                }
            } catch (Throwable e) {
                Log.e(TAG, "Call onSuccess exception", e);
            }
        }
    }

    @Override
    public void sendRequest(RemoteBusiness remoteBusiness) {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            change.ipc$dispatch("sendRequest.(Lcom/taobao/tao/remotebusiness/RemoteBusiness;)V", new Object[]{this, remoteBusiness});
        } else {
            // This reply class must match the cast in onSuccess; change both together.
            remoteBusiness.startRequest(JhsMarkegingResultOutDo_.class);
        }
    }

    public static Object ipc$super(JhsMarketingRequestClient client, String methodName, Object... args) throws InstantReloadException {
        // Only a method name with exactly this hash code is handled, by running the superclass
        // setupMtopRequest on the first argument; any other name throws InstantReloadException.
        if (methodName.hashCode() != 1384478442) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/core/request/jhs/marketing/JhsMarketingRequestClient"));
        }
        client.super$setupMtopRequest((MtopRequest) args[0]);
        return null;
    }

    /**
     * Lets ipc$super reach the superclass setupMtopRequest past this class's own override.
     */
    private void super$setupMtopRequest(MtopRequest mtopRequest) {
        super.setupMtopRequest(mtopRequest);
    }
}
