// Stand-in for com.taobao.messagesdkwrapper.messagesdk.host.model.FullLinkMsgInfo: a message the native IM engine names in a full-link trace, with its extension fields
package com.taobao.messagesdkwrapper.messagesdk.host.model;

import java.util.Map;

public class FullLinkMsgInfo {
    private Map<String, String> extension;

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }
}
