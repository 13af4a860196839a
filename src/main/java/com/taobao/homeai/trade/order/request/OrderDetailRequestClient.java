/*
 * Fetches one order's detail over MTOP and parses the raw response body into an OrderDetailResult
 * for the listener. Failures are reported twice: once to AppMonitor under the page name
 * Page_OrderDetail and once as an alarm that includes the order id. Success here only means a body
 * arrived; whether the parsed result is usable is left to OrderDetailResult.isValid.
 */
package com.taobao.homeai.trade.order.request;

import com.alibaba.mtl.appmonitor.AppMonitor;
import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.MtopRequestParams;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import java.io.Serializable;
import java.util.HashMap;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OrderDetailRequestClient extends MtopRequestClient implements Serializable {
    private static final String API_NAME = "mtop.taobao.ihome.trade.order.query.detail";
    private static final String API_VERSION = "1.0";


    /**
     * The params passed here must be an OrderDetailRequestParams, because commitXflushAlarm casts
     * mParams to it.
     */
    public OrderDetailRequestClient(MtopRequestParams params, String requestTag, MtopRequestListener<OrderDetailResult> listener) {
        super(params, requestTag, listener);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo obj, Object objReserve) {
        String responseJsonString = null;
        byte[] bytedata = response.getBytedata();
        if (null != bytedata) {
            // new String(byte[]) decodes the bytes with the platform default charset.
            responseJsonString = new String(bytedata);
        }

        MtopRequestListener<OrderDetailResult> requestListener = (MtopRequestListener) mRequestListenerRef.get();
        if (requestListener != null) {
            // A missing body is the only case routed to onFailure here, and the API success flag
            // is not consulted. Any non-null body is parsed and delivered through onSuccess.
            if (responseJsonString == null) {
                requestListener.onFailure(response);
            } else {
                requestListener.onSuccess(new OrderDetailResult(responseJsonString));
            }
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object objReserve) {
        super.onError(requestType, response, objReserve);
        // Error and system-error callbacks both log the same AppMonitor failure point, so the two
        // cases are not told apart there.
        AppMonitor.Alarm.commitFail("Page_OrderDetail", "request", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object objReserve) {
        super.onSystemError(requestType, response, objReserve);
        AppMonitor.Alarm.commitFail("Page_OrderDetail", "request", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    private void commitXflushAlarm(MtopResponse response) {
        HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("errorCode", response.getRetCode());
        extraInfo.put("errorMsg", response.getRetMsg());
        // The id is a long, so an order built without one is reported as "0".
        extraInfo.put("taoMainOrderId", String.valueOf(((OrderDetailRequestParams) mParams).taoMainOrderId));
        AlarmUtil.commitXflushAlarm("20101", response.getRetCode(), extraInfo);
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
