// Stand-in for com.taobao.homeai.share.model.WeChatShareModel, a class that the first commit uses and holds in no file of its package, written from its callers: A mini-program page to share to WeChat: its path and the parameters it opens with.
package com.taobao.homeai.share.model;

import com.alibaba.fastjson.JSONObject;

/**
 * A mini-program page to share to WeChat: its path and the parameters it opens with.
 */
public class WeChatShareModel {
    public String path;
    public JSONObject params;
}
