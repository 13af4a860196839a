// Stand-in for the share SDK's targets (com.ut.share.business.ShareTargetType), by their value.
package com.ut.share.business;

public enum ShareTargetType {
    Share2QQ("qq"), Share2Weixin("weixin"), Share2Copy("copy"), Share2SMS("sms"), Share2Other("other");

    private final String value;

    ShareTargetType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
