// Stand-in for com.taobao.browser.jsbridge.IHomeSharePlugin, a class that the first commit uses and holds in no file of its package, written from its callers: The "IHomeShare" bridge plugin: a page's "share" call opens the share panel with the content it passes (title, description, imageUrl, url, templateParams), as a feed cell's share button does.
package com.taobao.browser.jsbridge;

import android.app.Activity;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

/**
 * The "IHomeShare" bridge plugin: a page's "share" call opens the share panel with the content it
 * passes (title, description, imageUrl, url, templateParams), as a feed cell's share button does.
 */
public class IHomeSharePlugin extends WVApiPlugin {

    public static final String NAME = "IHomeShare";

    @Override
    public boolean execute(String action, String params, WVCallBackContext callBackContext) {
        if (!"share".equals(action)) {
            return false;
        }
        JSONObject shareContent = JSON.parseObject(params);
        if (shareContent == null || !(mContext instanceof Activity)) {
            callBackContext.error();
            return true;
        }
        ShareContent content = new ShareContent();
        content.businessId = "ihome_post";
        content.title = shareContent.getString("title");
        content.description = shareContent.getString("description");
        content.imageUrl = shareContent.getString("imageUrl");
        content.url = shareContent.getString("url");
        JSONObject templateParams = shareContent.getJSONObject("templateParams");
        if (templateParams != null) {
            content.templateParams = templateParams.getInnerMap();
        }
        content.wwMsgType = WWMessageType.WWMessageTypeDetail;
        ShareBusiness.share((Activity) mContext, content);
        callBackContext.success();
        return true;
    }
}
