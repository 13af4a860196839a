package com.taobao.message.feature.helper.assist.im;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the conversation's extra-attribute update answer
 * (MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponse); no caller reads a field of it.
 */
public class MtopTaobaoWirelessAmp2ImConversationUpdateExtAttrResponseData implements IMTOPDataObject {
}
