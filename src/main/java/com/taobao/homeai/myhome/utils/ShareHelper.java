package com.taobao.homeai.myhome.utils;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.album.detail.data.AlbumExtraUIModel;
import com.taobao.homeai.myhome.network.userInfo.ShareInfo;
import com.taobao.homeai.myhome.network.userInfo.UserInfo;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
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

    /**
     * Shares a user's page (the older user page's share button): the user's share info, its
     * follow and post counts, and the pictures of the first posts as the card's images.
     */
    public static void share(Activity activity, UserInfo user, JSONArray topImages) {
        if (activity == null || user == null) {
            return;
        }
        ShareInfo info = user.shareInfo != null ? user.shareInfo : new ShareInfo();
        ShareContent content = new ShareContent();
        content.businessId = "ihome_userhome";
        content.title = info.title != null ? info.title : user.displayName;
        content.description = info.text;
        content.imageUrl = info.image != null ? info.image : user.avatar;
        content.url = info.url;
        List<String> images = new ArrayList<>();
        for (int i = 0; topImages != null && i < topImages.size(); i++) {
            JSONObject image = topImages.getJSONObject(i);
            if (image != null && image.getString("image") != null) {
                images.add(image.getString("image"));
            }
        }
        content.snapshotImages = images;
        Map<String, Object> params = new HashMap<>();
        params.put("followCount", info.followCount);
        params.put("postCount", info.postCount);
        content.templateParams = params;
        ShareBusiness.share(activity, content);
    }
}
