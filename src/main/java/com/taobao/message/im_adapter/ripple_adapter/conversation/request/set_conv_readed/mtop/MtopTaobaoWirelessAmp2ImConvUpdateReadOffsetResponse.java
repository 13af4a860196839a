/*
 * Holds the mtopsdk response to the read-offset update request and narrows BaseOutDo's getData to
 * the typed payload. Both accessors defer to $ipChange when it is set, and otherwise read or write
 * the field.
 */
package com.taobao.message.im_adapter.ripple_adapter.conversation.request.set_conv_readed.mtop;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponse extends BaseOutDo {
    public static transient volatile IpChange $ipChange;
    /**
     * Null until setData is called, so callers must check for null before reading the result.
     */
    private MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData data;

    @Override
    public MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData getData() {
        IpChange ipChange = $ipChange;
        // The hook's return value is cast to the payload class, and anything else raises
        // ClassCastException.
        return ipChange instanceof IpChange ? (MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData) ipChange.ipc$dispatch("getData.()Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/set_conv_readed/mtop/MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData;", new Object[]{this}) : this.data;
    }

    public void setData(MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData mtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Lcom/taobao/message/im_adapter/ripple_adapter/conversation/request/set_conv_readed/mtop/MtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData;)V", new Object[]{this, mtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData});
        } else {
            this.data = mtopTaobaoWirelessAmp2ImConvUpdateReadOffsetResponseData;
        }
    }
}
