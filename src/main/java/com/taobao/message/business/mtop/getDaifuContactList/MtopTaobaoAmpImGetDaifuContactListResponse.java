/*
 * Response wrapper for the contact-list call. It extends BaseOutDo and holds one payload object of
 * the matching data class. getData narrows the inherited getter's return type. Like setData, it
 * defers to $ipChange when that static field is set and otherwise uses the private field, which
 * stays null until setData is called.
 */
package com.taobao.message.business.mtop.getDaifuContactList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGetDaifuContactListResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoAmpImGetDaifuContactListResponseData data;

    @Override
    public MtopTaobaoAmpImGetDaifuContactListResponseData getData() {
        IpChange change = $ipChange;
        return change != null ? (MtopTaobaoAmpImGetDaifuContactListResponseData)change.ipc$dispatch("getData.()Lcom/taobao/message/business/mtop/getDaifuContactList/MtopTaobaoAmpImGetDaifuContactListResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopTaobaoAmpImGetDaifuContactListResponseData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Lcom/taobao/message/business/mtop/getDaifuContactList/MtopTaobaoAmpImGetDaifuContactListResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public MtopTaobaoAmpImGetDaifuContactListResponse() {
    }
}
