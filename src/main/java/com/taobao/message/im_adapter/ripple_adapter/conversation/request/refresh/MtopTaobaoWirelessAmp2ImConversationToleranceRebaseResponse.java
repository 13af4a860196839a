/*
 * Holds the mtopsdk response to the tolerance rebase request and narrows BaseOutDo's getData to
 * the typed payload class. Its getData and setData defer to $ipChange when that is set, in the
 * same way as the request's accessors.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.refresh;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setData runs, so getData returns null on the direct path before then.
     */
    private MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData getData() {
        IpChange ipChange = $ipChange;
        // The dispatched Object is cast to the payload type, so any other type returned by the
        // hook raises ClassCastException.
        return ipChange instanceof IpChange ? (MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/refresh/MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData mtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/refresh/MtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData;)V", new Object[]{this, mtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData});
        } else {
            this.data = mtopTaobaoWirelessAmp2ImConversationToleranceRebaseResponseData;
        }
    }
}
