/*
 * Wraps the getBlackUser reply by extending BaseOutDo and narrowing getData to
 * MtopTaobaoAmpImGetBlackUserResponseData, which holds one page of blocked members and a hasMore
 * flag. The data field stays null until setData runs or the hook supplies a value.
 */
package com.taobao.message.privacy.business.blobklist;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoAmpImGetBlackUserResponse extends BaseOutDo {

    /**
     * Covariant override: callers get the typed data object without casting the BaseOutDo result.
     */
    @Override
    public MtopTaobaoAmpImGetBlackUserResponseData getData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MtopTaobaoAmpImGetBlackUserResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/privacy/business/blobklist/MtopTaobaoAmpImGetBlackUserResponseData;", new Object[]{this});
        }
        return data;
    }

    public void setData(MtopTaobaoAmpImGetBlackUserResponseData data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/privacy/business/blobklist/MtopTaobaoAmpImGetBlackUserResponseData;)V", new Object[]{this, data});
        } else {
            this.data = data;
        }
    }

    public MtopTaobaoAmpImGetBlackUserResponse() {
    }

    private MtopTaobaoAmpImGetBlackUserResponseData data;
    public static transient volatile IpChange $ipChange;
}
