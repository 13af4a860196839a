/*
 * Shortcut equal to RequestBuilder.create: it builds a builder with no response class and leaves
 * the strategy unset.
 */
package com.taobao.homeai.foundation.mtop.mtopfit;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class RequestFactory {
    public static RequestBuilder create(IMTOPDataObject dataObject,
            IRemoteBaseListener listener) {
        return RequestBuilder.createWithClass(dataObject, listener, null);
    }
}
