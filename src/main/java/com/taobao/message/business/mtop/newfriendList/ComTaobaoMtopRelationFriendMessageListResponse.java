/*
 * Wraps the reply to the friend message list call and holds its typed payload. getData narrows
 * BaseOutDo's return type to ComTaobaoMtopRelationFriendMessageListResponseData, so callers need
 * no cast. A non-null $ipChange receives both accessor calls instead of the field.
 */
package com.taobao.message.business.mtop.newfriendList;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class ComTaobaoMtopRelationFriendMessageListResponse extends
        BaseOutDo {
    public transient static volatile IpChange $ipChange;

    /**
     * Stays null until set, and getData then returns null, so callers check it before reading the
     * list.
     */
    private ComTaobaoMtopRelationFriendMessageListResponseData data;

    @Override
    public ComTaobaoMtopRelationFriendMessageListResponseData getData() {
        IpChange ipChange = $ipChange;
        return (ipChange != null) ? (ComTaobaoMtopRelationFriendMessageListResponseData) ipChange
                .ipc$dispatch(
                        "getData.()Lcom/taobao/message/business/mtop/newfriendList/ComTaobaoMtopRelationFriendMessageListResponseData;",
                        new Object[]{this}) : this.data;
    }

    public void setData(ComTaobaoMtopRelationFriendMessageListResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "setData.(Lcom/taobao/message/business/mtop/newfriendList/ComTaobaoMtopRelationFriendMessageListResponseData;)V",
                    new Object[]{this, data});
            return;
        }
        this.data = data;
    }

}
