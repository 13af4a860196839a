package com.taobao.message.feature.helper.assist.imba;

import mtopsdk.mtop.domain.IMTOPDataObject;

/**
 * The data of the conversation's extra-attribute update answer
 * (MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponse); no caller reads a field of it.
 */
public class MtopTaobaoWirelessAmpImbaConversationUpdateExtAttrResponseData implements IMTOPDataObject {
}
