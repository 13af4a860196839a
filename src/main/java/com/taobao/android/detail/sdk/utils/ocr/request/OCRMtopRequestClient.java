/*
 * Adapts the generic mtop request client for OCR calls, reading the API name and version from the
 * MtopApiParams given at construction and handing a successful response to the listener unchanged,
 * as the raw MtopResponse.
 */
package com.taobao.android.detail.sdk.utils.ocr.request;

import com.taobao.android.detail.sdk.request.MtopRequestClient;
import com.taobao.android.detail.sdk.request.MtopRequestListener;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class OCRMtopRequestClient extends MtopRequestClient<MtopApiParams, MtopResponse> {

    public OCRMtopRequestClient(MtopApiParams params, String id, MtopRequestListener<MtopResponse> requestListener) {
        super(params, id, requestListener);
    }

    @Override
    public String getApiName() {
        // With no params, both name and version come back null.
        if (mParams != null) {
            return ((MtopApiParams) mParams).apiName;
        }
        return null;
    }

    @Override
    public String getApiVersion() {
        if (mParams != null) {
            return ((MtopApiParams) mParams).apiVersion;
        }
        return null;
    }

    @Override
    public void onSuccess(int actId, MtopResponse mtopResponse, BaseOutDo baseOutputDO, Object tag) {
        // If the reference or its listener is absent, the response is silently dropped.
        if (mRequestListenerRef != null && mRequestListenerRef.get() != null) {
            mRequestListenerRef.get().onResponse(mtopResponse);
        }
    }

}
