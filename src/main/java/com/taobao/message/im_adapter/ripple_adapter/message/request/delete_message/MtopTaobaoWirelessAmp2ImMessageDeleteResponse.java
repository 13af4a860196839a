/*
 * Typed response for the message delete call: it extends BaseOutDo and overrides getData to return
 * the delete response data, kept in one field. Both accessors forward to this class's own static
 * $ipChange when it is set; otherwise they read or write that field.
 */
package com.taobao.message.im_adapter.ripple_adapter.message.request.delete_message;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImMessageDeleteResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    private MtopTaobaoWirelessAmp2ImMessageDeleteResponseData data;
    @Override
    public MtopTaobaoWirelessAmp2ImMessageDeleteResponseData getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (MtopTaobaoWirelessAmp2ImMessageDeleteResponseData) change.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/message/request/delete_message/MtopTaobaoWirelessAmp2ImMessageDeleteResponseData;", new Object[]{this});
        }
        // Null until setData is called, or while the dispatch path handles writes.
        return this.data;
    }
    public void setData(MtopTaobaoWirelessAmp2ImMessageDeleteResponseData data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/message/request/delete_message/MtopTaobaoWirelessAmp2ImMessageDeleteResponseData;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }
    /**
     * No-argument constructor, so data stays null until setData runs.
     */
    public MtopTaobaoWirelessAmp2ImMessageDeleteResponse() {
    }

}
