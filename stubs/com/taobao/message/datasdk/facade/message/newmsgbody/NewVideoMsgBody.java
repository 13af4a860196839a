// Stand-in for com.taobao.message.datasdk.facade.message.newmsgbody.NewVideoMsgBody: a video message's body (its url, cover picture, length and size), with the local video and cover files
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

public class NewVideoMsgBody extends NewMediaMsgBody {

    public NewVideoMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        super(originalData, localExt);
    }

    /** The cover picture's url. */
    public String getPic() {
        return content("pic");
    }

    /** The video's length, in seconds. */
    public int getDuration() {
        return ValueUtil.getInteger(originalData, "duration");
    }

    public String getLocalVideoPath() {
        return local("localVideoPath");
    }

    public String getLocalPicPath() {
        return local("localPicPath");
    }
}
