/*
 * Wraps the reply to the second contacts call as a BaseOutDo subclass with a single data field.
 * Its getData and setData defer to the static dispatcher when it is set.
 */
package com.taobao.contacts.data.response;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

/**
 * ComTaobaoRedbullContactsGettaotagResponse extends BaseOutDo
 */
public class ComTaobaoRedbullContactsGettaotagResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Stays null until setData is called; no payload object is created by default.
     */
    private ComTaobaoRedbullContactsGettaotagResponseData data;

    public ComTaobaoRedbullContactsGettaotagResponseData getData() {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponse.$ipChange;
        if (ipChange$ instanceof IpChange) {
            return (ComTaobaoRedbullContactsGettaotagResponseData) ipChange$.ipc$dispatch("getData.()Lcom/taobao/contacts/data/response/ComTaobaoRedbullContactsGettaotagResponseData;", new Object[]{this});
        }
        return data;
    }

    public void setData(ComTaobaoRedbullContactsGettaotagResponseData data) {
        IpChange ipChange$ = ComTaobaoRedbullContactsGettaotagResponse.$ipChange;
        if (ipChange$ instanceof IpChange) {
            // When the call is forwarded the argument never reaches the field, so a later getData
            // without a dispatcher still returns the earlier value.
            ipChange$.ipc$dispatch("setData.(Lcom/taobao/contacts/data/response/ComTaobaoRedbullContactsGettaotagResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
