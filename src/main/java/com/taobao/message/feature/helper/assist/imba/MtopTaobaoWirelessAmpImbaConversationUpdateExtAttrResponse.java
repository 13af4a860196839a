/*
 * Holds the result of the imba updateExtAttr call by extending BaseOutDo; its payload is in data,
 * which stays null until setData is called.
 */
package com.taobao.message.feature.helper.assist.imba;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponse extends BaseOutDo{
    private MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponseData data;
    public MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponseData getData() {
        return this.data;
    }
    public void setData(MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponseData data) {
        this.data = data;
    }
}
