// Stand-in for the share SDK's password targets (com.taobao.share.taopassword.constants.TPTargetType): where a password is sent.
package com.taobao.share.taopassword.constants;

public enum TPTargetType {
    COPY, QQFRIEND, WEIXIN, OTHER
}
