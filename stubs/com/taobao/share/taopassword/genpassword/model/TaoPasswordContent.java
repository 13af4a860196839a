// Stand-in for the share SDK's password request (com.taobao.share.taopassword.genpassword.model.TaoPasswordContent): the text, link and picture a password is made for.
package com.taobao.share.taopassword.genpassword.model;

import java.util.Map;

public class TaoPasswordContent {
    public String text;
    public String url;
    public String picUrl;
    public String sourceType;
    public Map<String, String> extendParams;
}
