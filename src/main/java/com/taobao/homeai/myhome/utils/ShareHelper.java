package com.taobao.homeai.myhome.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares an album through the app's share panel, written from its caller (the album page's more
 * menu): the album's title, its share info (name and post count, kept current by the page) as the
 * description, and the share object's picture and link.
 */
public class ShareHelper {

    public static void share(Activity activity, AlbumExtraUIModel album) {
        if (activity == null || album == null) {
            return;
        }
        JSONObject share = album.share != null ? album.share : new JSONObject();
        ShareContent content = new ShareContent();
        content.businessId = "ihome_album";
        content.title = album.title;
        content.description = share.getString("info");
        content.imageUrl = share.getString("image");
        content.url = share.getString("url");
        Map<String, Object> params = new HashMap<>();
        params.put("title", album.title);
        params.put("count", share.getString("total"));
        content.templateParams = params;
        ShareBusiness.share(activity, content);
    }
}
