/*
 * Payload type for the quitGroup response; it declares no fields.
 */
package com.taobao.homeai.message.engine.extension.biz.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopTaobaoSebpChatQuitGroupResponseData implements IMTOPDataObject{
}
