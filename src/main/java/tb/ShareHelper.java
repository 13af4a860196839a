package tb;

import android.app.Activity;

import com.alibaba.fastjson.JSONArray;
import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import java.util.HashMap;
import java.util.Map;

/**
 * Shares a tag page through the app's share panel: its name, its count line, a cover picture, the
 * link that opens it and up to three pictures of its posts.
 */
public class ShareHelper {

    public static void share(Activity activity, String title, String description, String imageUrl, String url, JSONArray images, String count) {
        if (activity == null) {
            return;
        }
        ShareContent content = new ShareContent();
        content.businessId = "ihome_tag";
        content.title = title;
        content.description = description;
        content.imageUrl = imageUrl;
        content.url = url;
        Map<String, Object> params = new HashMap<>();
        params.put("title", title);
        params.put("count", count);
        params.put("images", images);
        content.templateParams = params;
        ShareBusiness.share(activity, content);
    }
}
