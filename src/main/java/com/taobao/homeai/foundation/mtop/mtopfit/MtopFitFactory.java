/*
 * Gives callers a static entry point that builds an MtopFitRequestBuilder from a request and
 * listener, with no data class.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopFitFactory {

    public static  MtopFitRequestBuilder create(IMTOPDataObject request, IRemoteBaseListener listener) {
        return MtopFitRequestBuilder.createWithClass(request, listener, null);
    }
}
