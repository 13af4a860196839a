// Stand-in for the data SDK's message bodies (com.taobao.message.datasdk.facade.message.newmsgbody): the common part of a media body, a view over a message's content (originalData) and its local fields (localExt)
package com.taobao.message.datasdk.facade.message.newmsgbody;

import com.taobao.message.service.inter.tool.ValueUtil;

import java.util.Map;

/**
 * Reads what the server sent from the content and what only this device knows (local files)
 * from localExt. No file gives the key names: they are chosen here, each field under its own
 * name, or under the older SDK's name for it ("fileSize", "hasOriginal") where it has one.
 */
public class NewMediaMsgBody {
    protected final Map<String, Object> originalData;
    protected final Map<String, Object> localExt;

    public NewMediaMsgBody(Map<String, Object> originalData, Map<String, Object> localExt) {
        this.originalData = originalData;
        this.localExt = localExt;
    }

    protected String content(String key) {
        return ValueUtil.getString(originalData, key);
    }

    protected String local(String key) {
        return ValueUtil.getString(localExt, key);
    }

    public String getUrl() {
        return content("url");
    }

    public long getSize() {
        return ValueUtil.getLong(originalData, "fileSize");
    }

    public int getWidth() {
        return ValueUtil.getInteger(originalData, "width");
    }

    public int getHeight() {
        return ValueUtil.getInteger(originalData, "height");
    }
}
