// Stand-in for the share SDK's password publish request (com.taobao.share.taopassword.genpassword.model.BasePublishController): a password request with the share's business, target and pop-up settings.
package com.taobao.share.taopassword.genpassword.model;

import java.util.Map;

public class BasePublishController extends TaoPasswordContent {
    public String businessId;
    public String title;
    public String imageUrl;
    public String shareScene;
    public Map<String, String> extraParams;
    public String target;
    public String type;
    public String popType;
    public String popUrl;
    public int backToClient = 1;
    public String password;

    public void setPassword(String password) {
        this.password = password;
    }
}
