package app.media;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

/**
 * Shares a page's link from a screen: shareParam holds "title", "url" and "scene"; the title and
 * the link go out as text through the system's share sheet.
 */
public class ShareFacade2 {
    private static final ShareFacade2 INSTANCE = new ShareFacade2();

    public static ShareFacade2 getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, JSONObject shareParam) {
        if (activity == null || shareParam == null || TextUtils.isEmpty(shareParam.getString("url"))) {
            return;
        }
        String title = shareParam.getString("title");
        String url = shareParam.getString("url");
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? url : title + " " + url);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
