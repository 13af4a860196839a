/*
 * Wraps the reply to the contacts upload call as a BaseOutDo subclass whose single data field
 * holds the payload object, reached through getData and setData. Both accessors defer to the
 * static dispatcher when it is set.
 */
package com.taobao.contacts.data.response;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * ComTaobaoMclContactsUploadcontactsResponse extends BaseOutDo
 */
public class ComTaobaoMclContactsUploadcontactsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData runs; no payload object is created by default.
     */
    private ComTaobaoMclContactsUploadcontactsResponseData data;

    public ComTaobaoMclContactsUploadcontactsResponseData getData() {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponse.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // The descriptor spells out the full class path of the return type, and the
            // dispatcher's result is cast to that type, so any other object type throws
            // ClassCastException.
            return (ComTaobaoMclContactsUploadcontactsResponseData) ipChange$.ipc$dispatch("getData.()Lcom/taobao/contacts/data/response/ComTaobaoMclContactsUploadcontactsResponseData;", new Object[]{this});
        }
        return data;
    }

    public void setData(ComTaobaoMclContactsUploadcontactsResponseData data) {
        IpChange ipChange$ = ComTaobaoMclContactsUploadcontactsResponse.$ipChange;
        if (ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/contacts/data/response/ComTaobaoMclContactsUploadcontactsResponseData;)V",
                               new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
