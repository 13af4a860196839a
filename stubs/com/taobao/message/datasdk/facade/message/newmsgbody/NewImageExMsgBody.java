// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.NewImageExMsgBody: an animated expression message's body (its GIF url)
package com.taobao.message.datasdk.facade.message.newmsgbody;

import java.util.Map;

public class NewImageExMsgBody extends NewMediaMsgBody {

    public NewImageExMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        super(originalData, localExt);
    }

    /** The GIF's url; a body with only a url gives that one, as the older SDK's body does. */
    public String getGifUrl() {
        String gifUrl = content("gifUrl");
        return gifUrl == null || gifUrl.isEmpty() ? getUrl() : gifUrl;
    }
}
