/*
 * Fetches a page of the order list over MTOP and hands the listener an OrderListResult parsed from
 * the raw body. Failures go to AppMonitor under Page_OrderList and to an alarm with code 20100.
 * Unlike the detail and confirm clients, this alarm carries no order id and never casts the
 * params, so any MtopRequestParams type works here.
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

public class OrderListRequestClient extends MtopRequestClient implements Serializable {
    private static final String API_NAME = "mtop.taobao.ihome.trade.order.query.list";
    private static final String API_VERSION = "1.0";


    public OrderListRequestClient(MtopRequestParams params, String requestTag, MtopRequestListener<OrderListResult> listener) {
        super(params, requestTag, listener);
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo obj, Object objReserve) {
        String responseJsonString = null;
        byte[] bytedata = response.getBytedata();
        if (null != bytedata) {
            // The body is decoded with the platform default charset.
            responseJsonString = new String(bytedata);
        }

        MtopRequestListener<OrderListResult> requestListener = (MtopRequestListener) mRequestListenerRef.get();
        if (requestListener == null) {
            // If the listener is gone, the call returns before any parsing, so no result object is
            // built.
            return;
        }
        // Only a missing body counts as failure here; any non-null body is parsed and sent to
        // onSuccess without checking the API flag.
        if (responseJsonString == null) {
            requestListener.onFailure(response);
        } else {
            requestListener.onSuccess(new OrderListResult(responseJsonString));
        }
    }

    @Override
    public void onError(int requestType, MtopResponse response, Object objReserve) {
        super.onError(requestType, response, objReserve);
        // The same AppMonitor point is used for both error and system-error callbacks.
        AppMonitor.Alarm.commitFail("Page_OrderList", "request", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    @Override
    public void onSystemError(int requestType, MtopResponse response, Object objReserve) {
        super.onSystemError(requestType, response, objReserve);
        AppMonitor.Alarm.commitFail("Page_OrderList", "request", response.getRetCode(), response.getRetMsg());
        commitXflushAlarm(response);
    }

    private void commitXflushAlarm(MtopResponse response) {
        HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put("errorCode", response.getRetCode());
        extraInfo.put("errorMsg", response.getRetMsg());
        AlarmUtil.commitXflushAlarm("20100", response.getRetCode(), extraInfo);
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
