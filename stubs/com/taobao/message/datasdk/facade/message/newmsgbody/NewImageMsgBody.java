// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.NewImageMsgBody: a picture message's body (its url, size and whether it is the original), with the local copies' paths
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

public class NewImageMsgBody extends NewMediaMsgBody {

    public NewImageMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        super(originalData, localExt);
    }

    /** The picture's file on this device (the one sent from here); null when none. */
    public String getLocalUrl() {
        return local("localUrl");
    }

    public String getLocalThumbnailPath() {
        return local("localThumbnailPath");
    }

    /** Whether the picture was sent as its original, not a compressed copy. */
    /** The picture's file type ("jpg", "gif"), when the sender gave it. */
    public String getSuffix() {
        return content("suffix");
    }

    public boolean isOriginal() {
        return ValueUtil.getBoolean(originalData, "hasOriginal");
    }
}
