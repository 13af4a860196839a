// Stand-in for the share SDK's password actions (com.taobao.share.taopassword.constants.TPAction): what a password is made for.
package com.taobao.share.taopassword.constants;

public enum TPAction {
    COPY, SMS, OTHER
}
