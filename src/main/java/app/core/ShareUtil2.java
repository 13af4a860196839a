/*
 * Packs content from a home page into a ShareContent with the fixed business id "ihome_home" and
 * hands it, with the calling activity, to ShareBusiness.share.
 */
package app.core;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.IpChange;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;
import com.ut.share.business.WWMessageType;

import java.util.HashMap;

public class ShareUtil2 {
    public static transient volatile IpChange $ipChange;

    public static void shareHomeContent(Activity activity, String title, String description, String imageUrl, String url, JSONArray images, String avatar, String nick, String desc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/fastjson/JSONArray;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{activity, title, description, imageUrl, url, images, avatar, nick, desc});
            return;
        }
        ShareContent shareContent = new ShareContent();
        shareContent.businessId = "ihome_home";
        shareContent.title = title;
        shareContent.description = description;
        shareContent.imageUrl = imageUrl;
        shareContent.url = url;
        // The image list, avatar, nick and desc go into the template parameters under those four
        // keys. HashMap accepts null, so a null argument is stored as a null value rather than
        // dropped.
        HashMap params = new HashMap();
        params.put("images", images);
        params.put("avatar", avatar);
        params.put("nick", nick);
        params.put("desc", desc);
        shareContent.templateParams = params;
        // The message type is WWMessageTypeDetail on every call.
        shareContent.wwMsgType = WWMessageType.WWMessageTypeDetail;
        ShareBusiness.share(activity, shareContent);
    }
}
