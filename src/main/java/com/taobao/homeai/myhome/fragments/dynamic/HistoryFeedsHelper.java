package com.taobao.homeai.myhome.fragments.dynamic;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * The user page's kept feed history: a removed post leaves it too.
 */
public class HistoryFeedsHelper {

    /** Drops every entry whose postId or localId is the given one; a page-wrapped history is searched in its first page's items. */
    public static void remove(String postId, String localId, JSONArray feeds) {
        if (feeds == null || feeds.isEmpty()) {
            return;
        }
        JSONObject first = feeds.getJSONObject(0);
        if (first != null && first.containsKey("items")) {
            feeds = first.getJSONArray("items");
        }
        for (int i = feeds == null ? -1 : feeds.size() - 1; i >= 0; i--) {
            JSONObject data = feeds.getJSONObject(i);
            if (data == null) {
                continue;
            }
            if ((postId != null && !postId.isEmpty() && postId.equals(data.getString("postId")))
                    || (localId != null && !localId.isEmpty() && localId.equals(data.getString("localId")))) {
                feeds.remove(i);
            }
        }
    }
}
