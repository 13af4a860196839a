// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.NewImageExMsgBody: an animated expression message's body (its GIF url)
package com.taobao.message.datasdk.facade.message.newmsgbody;

import java.util.Map;

public class NewImageExMsgBody extends NewMediaMsgBody {

    public NewImageExMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        super(originalData, localExt);
    }

    public String getGifUrl() {
        return content("gifUrl");
    }
}
