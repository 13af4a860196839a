// Stand-in for the share SDK's password share types (com.taobao.share.taopassword.genpassword.model.TaoPasswordShareType), by their value.
package com.taobao.share.taopassword.genpassword.model;

public enum TaoPasswordShareType {
    ShareTypeQQ("qq"), ShareTypeWeixin("weixin"), ShareTypeCopy("copy"), ShareTypeSMS("sms"), ShareTypeOther("other");

    private final String value;

    TaoPasswordShareType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
