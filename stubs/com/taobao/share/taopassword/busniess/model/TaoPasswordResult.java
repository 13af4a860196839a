// Stand-in for the share SDK's password result (com.taobao.share.taopassword.busniess.model.TaoPasswordResult): the password, or why there is none.
package com.taobao.share.taopassword.busniess.model;

public class TaoPasswordResult {
    public String password;
    public String errorMsg;
    public Content content = new Content();

    public static class Content {
        public String bizId;
    }
}
