/*
 * Sends an order payment request through the Mtop client base class, using a fixed API name and
 * version, and routes its callbacks. Responses that arrive are split by isApiSuccess into the
 * listener's onSuccess or onFailure. Error and system-error callbacks run the base handling and
 * then record two failure reports. One is an AppMonitor failure under "Page_Pay"/"doPay"; the
 * other is an alarm with a fixed id that carries the order id from the OrderPayRequestParams in
 * mParams. Every method defers to a patch object in $ipChange when one is installed, and ipc$super
 * with the private super$ bridges gives that patch access to the base callbacks.
 */
package com.taobao.homeai.trade.order.request;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.MtopRequestParams;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderPayRequestClient extends MtopRequestClient {

    public static transient volatile IpChange $ipChange;

    private static final String API_NAME = "mtop.order.doPay";
    private static final String API_VERSION = "4.0";

    /**
     * commitXflushAlarm casts mParams to OrderPayRequestParams, so the params object stored there
     * must be of that type or every error path throws ClassCastException.
     */
    public OrderPayRequestClient(MtopRequestParams params, String requestKey, MtopRequestListener<MtopResponse> requestListener) {
        super(params, requestKey, requestListener);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object retObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, retObject});
            return;
        }
        // A null result from the listener reference drops the response silently.
        MtopRequestListener listener = (MtopRequestListener) mRequestListenerRef.get();
        if (listener != null) {
            // An API-level failure is handed to onFailure here and records neither the AppMonitor
            // failure nor the alarm.
            if (response.isApiSuccess()) {
                listener.onSuccess(response);
            } else {
                listener.onFailure(response);
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object retObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, retObject});
            return;
        }
        // The order is base handling, then the AppMonitor failure, then the alarm, and both
        // reports carry the same return code and message; if an earlier step throws, the later
        // reports are skipped.
        super.onError(requestType, response, retObject);
        AppMonitor.Alarm.commitFail("Page_Pay", "doPay", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object retObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, retObject});
            return;
        }
        super.onSystemError(requestType, response, retObject);
        // The reports carry exactly the same arguments as in onError, so they do not record which
        // of the two callbacks fired.
        AppMonitor.Alarm.commitFail("Page_Pay", "doPay", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    private void commitXflushAlarm(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commitXflushAlarm.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            return;
        }
        // The payload holds the response's return code and message plus the order id; a null
        // orderId becomes the text "null" through String.valueOf.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("errorCode", response.getRetCode());
        values.put("errorMsg", response.getRetMsg());
        values.put("taoMainOrderId", String.valueOf(((OrderPayRequestParams) mParams).orderId));

        // The alarm id does not depend on the params' code, so every payment failure commits under
        // this one id.
        AlarmUtil.commitXflushAlarm("20105", response.getRetCode(), values);
    }

    // Called by the hot-patch runtime to reach the superclass implementations.
    public static Object ipc$super(OrderPayRequestClient client, String methodKey, Object... args) throws InstantReloadException {
        // Dispatches on the hash of methodKey: one value runs super$onSystemError, the other runs
        // super$onError, and any other key throws InstantReloadException; args[0] is unboxed as
        // the request type and null is returned.
        int hashCode = methodKey.hashCode();
        if (hashCode != -743105213) {
            if (hashCode != -662674828) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/homeai/trade/order/request/OrderPayRequestClient"));
            }
            client.super$onError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
            return null;
        }
        client.super$onSystemError(((Number) args[0]).intValue(), (MtopResponse) args[1], args[2]);
        return null;
    }

    @Override
    public String getApiName() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiName.()Ljava/lang/String;", new Object[]{this});
        }
        return API_NAME;
    }

    @Override
    public String getApiVersion() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getApiVersion.()Ljava/lang/String;", new Object[]{this});
        }
        return API_VERSION;
    }

    /**
     * Private bridge to the base onError, since the static ipc$super cannot call super itself.
     */
    private void super$onError(int requestType, MtopResponse response, Object retObject) {
        super.onError(requestType, response, retObject);
    }

    /**
     * Same bridge for the base onSystemError.
     */
    private void super$onSystemError(int requestType, MtopResponse response, Object retObject) {
        super.onSystemError(requestType, response, retObject);
    }
}
