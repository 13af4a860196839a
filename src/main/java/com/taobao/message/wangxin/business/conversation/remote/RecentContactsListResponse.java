/*
 * Response wrapper for the recent-contacts call. It extends mtopsdk's BaseOutDo and narrows
 * getData() to return RecentContactsListData, which in turn holds the ContactAmpUser list.
 */
package com.taobao.message.wangxin.business.conversation.remote;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

import mtopsdk.mtop.domain.BaseOutDo;

public class RecentContactsListResponse extends BaseOutDo implements Serializable {
    public static transient volatile IpChange $ipChange;
    /**
     * A fixed serialVersionUID keeps serialized forms compatible only while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = -8439757320739309771L;
    private RecentContactsListData data;

    /**
     * The covariant override means callers holding a BaseOutDo reference still reach this typed
     * data, and callers holding this type get it without a cast.
     */
    @Override
    public RecentContactsListData getData() {
        IpChange ipChange = $ipChange;
        return (ipChange != null && (ipChange instanceof IpChange)) ? (RecentContactsListData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/wangxin/business/conversation/remote/RecentContactsListData;", new Object[]{this}) : this.data;
    }

    public void setData(RecentContactsListData data) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Stores the data reference without copying it; it is null until this setter runs.
            this.data = data;
        } else {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/wangxin/business/conversation/remote/RecentContactsListData;)V", new Object[]{this, data});
        }
    }
}
