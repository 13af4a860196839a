/*
 * Sends an order operation request through the Mtop client base class, using a fixed API name and
 * version, and routes its callbacks. A response that arrives is split by isApiSuccess into the
 * listener's onSuccess or onFailure. Error and system-error callbacks first run the base handling,
 * then commit an alarm built from the response and the OrderOpRequestParams held in mParams. Every
 * method first checks the static $ipChange field; when a patch object is installed, it forwards
 * its arguments there and skips the local body. ipc$super and the private super$ helpers let that
 * patch reach the base-class callbacks.
 */
package com.taobao.homeai.trade.order.request;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.MtopRequestParams;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderOpRequestClient extends MtopRequestClient {

    public static transient volatile IpChange $ipChange;

    private static final String API_NAME = "mtop.order.doOp";
    private static final String API_VERSION = "3.0";

    /**
     * Error handling casts mParams to OrderOpRequestParams, so the params object stored there must
     * be of that type or the cast throws ClassCastException.
     */
    public OrderOpRequestClient(MtopRequestParams params, String requestKey, MtopRequestListener<MtopResponse> requestListener) {
        super(params, requestKey, requestListener);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object retObject) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(requestType), response, baseOutDo, retObject});
            return;
        }
        // When the listener reference yields null, the response is dropped with no callback and no
        // alarm.
        MtopRequestListener listener = (MtopRequestListener) mRequestListenerRef.get();
        if (listener != null) {
            // A response that arrived but reports an API failure goes to onFailure here without
            // any alarm; alarms are committed only from onError and onSystemError.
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
        // The base-class handling runs first; if it throws, the alarm below is never committed.
        super.onError(requestType, response, retObject);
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
        commitXflushAlarm(response);
    }

    private void commitXflushAlarm(MtopResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("commitXflushAlarm.(Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{this, response});
            return;
        }
        // Builds the alarm payload from the response's return code and message plus the order id;
        // String.valueOf turns a null orderId into the text "null" instead of failing.
        HashMap<String, String> values = new HashMap<String, String>();
        values.put("errorCode", response.getRetCode());
        values.put("errorMsg", response.getRetMsg());
        values.put("taoMainOrderId", String.valueOf(((OrderOpRequestParams) mParams).orderId));

        String alarmId = "";

        // Chooses the alarm id from the operation code: "cancelOrder" gives "20103" and "delOrder"
        // gives "20104". The constants sit on the left of equals, so a null code matches neither
        // branch and does not throw.
        if ("cancelOrder".equals(((OrderOpRequestParams) mParams).code)) {
            alarmId = "20103";
        } else if ("delOrder".equals(((OrderOpRequestParams) mParams).code)) {
            alarmId = "20104";
        }


        // For any other code the alarm is still committed, with alarmId left at its initial empty
        // value and the return code passed alongside the payload.
        AlarmUtil.commitXflushAlarm(alarmId, response.getRetCode(), values);
    }

    // Called by the hot-patch runtime to reach the superclass implementations.
    public static Object ipc$super(OrderOpRequestClient client, String methodKey, Object... args) throws InstantReloadException {
        // Routes by the hash of methodKey: the first hash reaches super$onSystemError, the second
        // reaches super$onError, and any other key throws InstantReloadException. Both routes
        // unbox args[0] as the request type and return null.
        int hashCode = methodKey.hashCode();
        if (hashCode != -743105213) {
            if (hashCode != -662674828) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodKey, Integer.valueOf(methodKey.hashCode()), "com/taobao/homeai/trade/order/request/OrderOpRequestClient"));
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
     * Private bridge to the base onError, needed because the static ipc$super cannot use super
     * itself.
     */
    private void super$onError(int requestType, MtopResponse response, Object retObject) {
        super.onError(requestType, response, retObject);
    }

    /**
     * Same bridge for the base onSystemError, reached through the first hash branch of ipc$super.
     */
    private void super$onSystemError(int requestType, MtopResponse response, Object retObject) {
        super.onSystemError(requestType, response, retObject);
    }
}
