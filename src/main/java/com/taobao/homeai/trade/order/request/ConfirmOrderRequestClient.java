/*
 * Sends the order-confirm MTOP call and turns its callbacks into listener calls and failure
 * alarms. On success, the response goes to the listener's onSuccess or onFailure depending on the
 * API result flag. Error and system-error callbacks first run the base class handling and then
 * raise an alarm that carries the order id from the request params.
 */
package com.taobao.homeai.trade.order.request;

import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.MtopRequestParams;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class ConfirmOrderRequestClient extends MtopRequestClient implements Serializable {
    private static final String API_NAME = "mtop.taobao.ihome.trade.confirm";
    private static final String API_VERSION = "1.0";


    /**
     * The params passed here must be a ConfirmOrderRequestParams, because commitXflushAlarm casts
     * mParams to that type.
     */
    public ConfirmOrderRequestClient(MtopRequestParams params, String requestTag, MtopRequestListener<MtopResponse> listener) {
        super(params, requestTag, listener);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo obj, Object objReserve) {
        // The listener reference can give back null, and in that case the response is dropped and
        // nobody is notified.
        MtopRequestListener<MtopResponse> requestListener = (MtopRequestListener) mRequestListenerRef.get();
        if (requestListener != null) {
            // A transport success can still hold a business failure, so the API flag decides
            // whether the listener's onFailure runs.
            if(response.isApiSuccess()) {
                requestListener.onSuccess(response);
            } else {
                requestListener.onFailure(response);
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object objReserve) {
        super.onError(requestType, response, objReserve);
        commitXflushAlarm(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object objReserve) {
        super.onSystemError(requestType, response, objReserve);
        commitXflushAlarm(response);
    }

    private void commitXflushAlarm(MtopResponse response) {
        HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("errorCode", response.getRetCode());
        extraInfo.put("errorMsg", response.getRetMsg());
        // If the order id is null, String.valueOf records the text "null" and does not throw.
        extraInfo.put("taoMainOrderId", String.valueOf(((ConfirmOrderRequestParams) mParams).taoMainOrderId));
        // The codes 20100, 20101 and 20102 tell the list, detail and confirm clients apart in the
        // alarm.
        AlarmUtil.commitXflushAlarm("20102", response.getRetCode(), extraInfo);
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public String getApiVersion() {
        return API_VERSION;
    }
}
