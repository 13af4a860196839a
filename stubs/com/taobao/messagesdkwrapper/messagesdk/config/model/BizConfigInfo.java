// Stand-in for com.taobao.messagesdkwrapper.messagesdk.config.model.BizConfigInfo: one configuration of the native IM engine's config service, its data as JSON text
package com.taobao.messagesdkwrapper.messagesdk.config.model;

public class BizConfigInfo {
    private final String data;

    public BizConfigInfo(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }
}
