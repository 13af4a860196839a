/*
 * Sends the group the user picked as a local broadcast with action ACTION_FEED. The name, groupId
 * and runningTopicNum values are copied into string extras under the same keys as in the JSON, and
 * the whole object is added as text under GROUP_ITEM. Receivers must register for this action with
 * LocalBroadcastManager in the same process to get it.
 */
package com.taobao.android.publisher.modules.publish.cricle;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class GroupSearchBroadcaster {

    public static final String ACTION_FEED = "action_group_search_selected";

    /**
     * name
     */
    public static final String PARAM_GROUP_NAME = "name";

    /**
     * groupId
     */
    public static final String PARAM_GROUP_ID = "groupId";

    /**
     * runningTopicNum
     */
    public static final String PARAM_RUNNINGTOPICNUM = "runningTopicNum";

    /**
     * 选中圈子的完整 JSON
     */
    public static final String GROUP_ITEM ="group_item";

    /**
     * 分类信息
     */
    public static final String CLASSIFY_LIST = "classifyList";

    /**
     * 发布须知
     */
    public static final String GROUP_NOTICE= "groupNotice";

    /**
     * 背景图
     */
    public static final String BACK_IMAGE ="backImg";

    /**
     * 描述语
     */
    public static final String DESC_R = "descr";

    /**
     * Only context is null-checked: a null context sends nothing, while groupItem is read without
     * a check and so must be non-null. The three fixed fields always arrive as non-null strings,
     * and GROUP_ITEM carries the full JSON text, so receivers can parse any other key from it.
     */
    public static void sendSelectedGroupBroadcast(JSONObject groupItem, Context context) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent();
        intent.setAction(ACTION_FEED);
        intent.putExtra(PARAM_GROUP_NAME, getStringOrEmpty(groupItem, PARAM_GROUP_NAME));
        intent.putExtra(PARAM_GROUP_ID, getStringOrEmpty(groupItem, PARAM_GROUP_ID));
        intent.putExtra(PARAM_RUNNINGTOPICNUM, getStringOrEmpty(groupItem, PARAM_RUNNINGTOPICNUM));
        intent.putExtra(GROUP_ITEM, groupItem.toString());
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    /**
     * fastjson's getString returns null for an absent or null key and turns other values into
     * text, so a runningTopicNum of 5 becomes "5". A missing key or an empty string becomes "", so
     * extras are never null.
     */
    private static String getStringOrEmpty(JSONObject jsonObject, String key) {
        String ru = jsonObject.getString(key);
        if (TextUtils.isEmpty(ru)) {
            return "";
        }
        return ru;
    }
}
