/*
 * Typed response for the readfriends call. It extends BaseOutDo and keeps a
 * ComTaobaoRedbullContactsReadfriendsResponseData that getData returns under that narrower type
 * and setData replaces.
 */
package com.taobao.tao.msgcenter.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoRedbullContactsReadfriendsResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private ComTaobaoRedbullContactsReadfriendsResponseData data;

    /**
     * The covariant return lets callers read the friends data without a cast; it stays null until
     * setData stores a value.
     */
    @Override
    public ComTaobaoRedbullContactsReadfriendsResponseData getData() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? (ComTaobaoRedbullContactsReadfriendsResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/tao/msgcenter/mtop/ComTaobaoRedbullContactsReadfriendsResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(ComTaobaoRedbullContactsReadfriendsResponseData comTaobaoRedbullContactsReadfriendsResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/tao/msgcenter/mtop/ComTaobaoRedbullContactsReadfriendsResponseData;)V", new Object[]{this, comTaobaoRedbullContactsReadfriendsResponseData});
        } else {
            this.data = comTaobaoRedbullContactsReadfriendsResponseData;
        }
    }
}
