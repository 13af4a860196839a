/*
 * Wraps an OCR request in the shared Mtop client: the API name and version come from the
 * OCRRequestParams it was built with, and a successful response is handed straight to the
 * listener.
 */
package com.taobao.android.detail.core.utils.ocr.request;

import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

/**
 * mtop请求client
 */

public class OCRMtopRequestClient extends MtopRequestClient<OCRRequestParams, MtopResponse> {

    public OCRMtopRequestClient(OCRRequestParams data,String clientId,MtopRequestListener<MtopResponse> listener) {
        super(data, clientId,listener);
    }

    @Override
    public String getApiName() {
        // With no params held, null is returned for the API name, and likewise for the version
        // below.
        if (mParams != null) {
            return mParams.apiName;
        }
        return null;
    }

    @Override
    public String getApiVersion() {
        if (mParams != null) {
            return mParams.version;
        }
        return null;
    }

    @Override
    public void onSuccess(int requestType, MtopResponse response, BaseOutDo baseOutDo, Object resultObject) {
        // The listener reference is checked and then read again; if either gives null, the
        // response is dropped without notice.
        if (mRequestListenerRef != null && mRequestListenerRef.get() != null) {
            mRequestListenerRef.get().onSuccess(response);
        }
    }


}
