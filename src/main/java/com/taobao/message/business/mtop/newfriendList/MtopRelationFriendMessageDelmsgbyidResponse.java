/*
 * Wraps the reply to the delete-by-id call. getData narrows BaseOutDo's return type to
 * MtopRelationFriendMessageDelmsgbyidResponseData, whose class declares no fields of its own.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopRelationFriendMessageDelmsgbyidResponse extends
        BaseOutDo {
    public transient static volatile IpChange $ipChange;

    /**
     * getData returns null until setData runs; while $ipChange is set, both accessors go to the
     * handler and leave this field alone.
     */
    private MtopRelationFriendMessageDelmsgbyidResponseData data;

    @Override
    public MtopRelationFriendMessageDelmsgbyidResponseData getData() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (MtopRelationFriendMessageDelmsgbyidResponseData) ipChange
                .ipc$dispatch(
                        "getData.()Lcom/taobao/message/business/mtop/newfriendList/MtopRelationFriendMessageDelmsgbyidResponseData;",
                        new Object[]{this}) : this.data;
    }

    public void setData(MtopRelationFriendMessageDelmsgbyidResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setData.(Lcom/taobao/message/business/mtop/newfriendList/MtopRelationFriendMessageDelmsgbyidResponseData;)V",
                    new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
