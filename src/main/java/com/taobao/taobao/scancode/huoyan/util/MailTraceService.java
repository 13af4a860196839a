package com.taobao.taobao.scancode.huoyan.util;

import android.content.Context;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taobao.scancode.huoyan.object.MtopEtaoKakaMailtraceResponse;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * Asks the scan service for the trace of a scanned parcel number (mtop.etao.kaka.mailtrace).
 */
public class MailTraceService {
    private static final String API_NAME = "mtop.etao.kaka.mailtrace";
    private static final String VERSION = "1.0";

    public static void query(Context context, String mailNo, final MailTraceCallback<MtopEtaoKakaMailtraceResponse> callback) {
        MtopRequest request = new MtopRequest();
        request.setApiName(API_NAME);
        request.setVersion(VERSION);
        request.setData("{\"mailNo\":\"" + mailNo.replace("\\", "\\\\").replace("\"", "\\\"") + "\"}");
        RemoteBusiness.build(context, request, null).registeListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse response, BaseOutDo outDo, Object context) {
                callback.onSuccess((MtopEtaoKakaMailtraceResponse) outDo, response.getBytedata() == null ? null : new String(response.getBytedata()));
            }

            @Override
            public void onError(int requestType, MtopResponse response, Object context) {
                callback.onFailure(new Exception(response == null ? null : response.getRetMsg()));
            }

            @Override
            public void onSystemError(int requestType, MtopResponse response, Object context) {
                callback.onFailure(new Exception(response == null ? null : response.getRetMsg()));
            }
        }).startRequest(MtopEtaoKakaMailtraceResponse.class);
    }
}
