/*
 * Holds the result of the im updateExtAttr call by extending BaseOutDo; its payload is in data,
 * which stays null until setData is called.
 */
package com.taobao.message.feature.helper.assist.im;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponse extends BaseOutDo{
    private MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponseData data;
    public MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponseData getData() {
        return this.data;
    }
    public void setData(MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponseData data) {
        this.data = data;
    }
}
