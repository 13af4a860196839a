// Stand-in for com.taobao.homeai.share.type.IHomeShareTargetType, an enum that the first commit uses and holds in no file of its package, written from its callers: The app's own share targets, beside the share SDK's, by their value.
package com.taobao.homeai.share.type;

/**
 * The app's own share targets, beside the share SDK's, by their value.
 */
public enum IHomeShareTargetType {
    Share2WeixinTimeline("wechatTimeline");

    private final String value;

    IHomeShareTargetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
