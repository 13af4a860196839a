/*
 * Turns the gotoPublish action from a web page into navigation to the publish entry URI. An
 * account barred from everything gets a toast and an error callback before any parsing. Otherwise
 * the JSON params are read field by field, and each field that is present adds a percent-encoded
 * query parameter in a fixed order: group, first topic, contentId, contentType, extraParams, from.
 * A JSON failure aborts the navigation and reports an error.
 */
package com.taobao.android.cmykit.plugin;

import android.app.Application;
import android.net.Uri;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.view.HomeToast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UGCPublishPlugin extends WVApiPlugin {

    public static final String NAME = "WVPublishHandler";

    public static final String KEY_EXTRA_PARAMS = "extraParams";
    /**
     * Used as the navigation context; when it is null the URI is built but not opened.
     */
    public static Application sAppContext;

    private static final String ACTION_GOTO = "gotoPublish";
    private static final String KEY_GROUP = "group";
    private static final String KEY_TOPICS = "topics";
    private static final String KEY_CONTENT_ID = "contentId";
    private static final String KEY_FROM = "from";
    private static final String KEY_NAME = "name";
    private static final String KEY_ID = "id";
    private WVCallBackContext wvCallBackContext;

    @Override
    public boolean execute(String action, String params, WVCallBackContext wvCallBackContext) {
        this.wvCallBackContext = wvCallBackContext;
        // The ban check applies only to gotoPublish; other actions skip it and return true without
        // a callback.
        if (IHomeLogin.getInstance().isForbiddenAll() && ACTION_GOTO.equals(action)) {
            HomeToast.makeTextWithDuration(wvCallBackContext.getWebview().getContext(), "你的帐号有违规行为，暂无法操作", Toast.LENGTH_LONG).show();
            wvCallBackContext.error();
            return true;
        }

        try {
            if (ACTION_GOTO.equals(action)) {
                JSONObject json = new JSONObject(params);
                // Worked example: {"group":{"id":"12","name":"A B"},"from":"feed"} builds this
                // base plus &groupId=12&groupName=A%20B&from=feed.
                String url = "ihome://m.taobao.com/ihome/publishEntry?flpPublishType=0";
                if (json.has(KEY_GROUP)) {
                    JSONObject groupjson = json.getJSONObject(KEY_GROUP);
                    // getString throws if id or name is missing. That aborts the whole navigation
                    // and reports an error callback.
                    String id = groupjson.getString(KEY_ID);
                    String name = groupjson.getString(KEY_NAME);
                    // An empty group id drops both group parameters, even though name still had to
                    // be present.
                    if (!TextUtils.isEmpty(id)) {
                        url += String.format("&groupId=%s&groupName=%s", Uri.encode(id), Uri.encode(name));
                    }
                }
                if (json.has(KEY_TOPICS)) {
                    JSONArray topicjsonArray = json.getJSONArray(KEY_TOPICS);
                    // Only the first topic is used, and an empty array adds nothing. That topic
                    // must have both id and name, or the JSONException path runs.
                    if (topicjsonArray != null && topicjsonArray.length() > 0) {
                        JSONObject topic = topicjsonArray.getJSONObject(0);
                        String topicId = topic.getString(KEY_ID);
                        String topicName = topic.getString(KEY_NAME);
                        url += String.format("&tagId=%s&tagName=%s", Uri.encode(topicId), Uri.encode(topicName));
                    }
                }
                if (json.has(KEY_CONTENT_ID)) {
                    String contentId = json.getString(KEY_CONTENT_ID);
                    url += String.format("&contentId=%s", Uri.encode(contentId));
                }
                if (json.has("contentType")) {
                    String contentType = json.getString("contentType");
                    url += String.format("&contentType=%s", Uri.encode(contentType));
                }
                if (json.has(KEY_EXTRA_PARAMS)) {
                    // getString turns a non-string value into text, so an object here is sent as
                    // its JSON, encoded into one parameter.
                    String extraParams = json.getString(KEY_EXTRA_PARAMS);
                    url += String.format("&extraParams=%s", Uri.encode(extraParams));
                }
                if (json.has(KEY_FROM)) {
                    String from = json.getString(KEY_FROM);
                    url += String.format("&from=%s", Uri.encode(from));
                }
                if (sAppContext != null) {
                    Nav.from(sAppContext).toUri(url);
                }
                if (wvCallBackContext != null) {
                    this.wvCallBackContext.success();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Only JSONException is caught here, and it leads to an error callback instead of
            // success.
            if (wvCallBackContext != null) {
                wvCallBackContext.error();
            }
        }

        return true;
    }
}
