/*
 * Sends an in-process broadcast when a group is picked from search results. sendSelectedBroadcast
 * copies the group's name, id and running topic count out of the JSON as strings, using
 * getStringOrEmpty, and adds the whole JSON as text under GROUP_ITEM. Receivers match ACTION_FEED
 * and read the PARAM_ keys.
 */
package com.taobao.homeai.topic.ui.group.search;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 发送事件
 */

public class GroupSearchBroadcaster {
    /**
     * When non-null, both methods pass their arguments to ipc$dispatch and return without running
     * the code below.
     */
    public transient static volatile IpChange $ipChange;

    public static final String ACTION_FEED = "action_group_search_selected";

    public static final String PARAM_GROUP_NAME = "name";
    public static final String PARAM_GROUP_ID = "groupId";
    public static final String PARAM_RUNNINGTOPICNUM = "runningTopicNum";

    public static final String GROUP_NOTICE = "groupNotice";
    public static final String CLASSIFY_LIST = "classifyList";
    public static final String BACK_IMAGE = "backImg";
    public static final String DESC_R = "descr";

    public static final String GROUP_ITEM = "group_item";
    /**
     * Does nothing when context is null. Sending through LocalBroadcastManager means only
     * receivers registered with it in this process for ACTION_FEED get the intent.
     */
    public static void sendSelectedBroadcast(JSONObject groupObj, Context context){
        if((null!=$ipChange)&&($ipChange instanceof IpChange)){
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Landroid/content/Context;)V", new Object[]{groupObj, context});
            return;
        }

        if(null != context ){
            Intent feedIntent = new Intent();
            feedIntent.setAction(GroupSearchBroadcaster.ACTION_FEED);
            feedIntent.putExtra(GroupSearchBroadcaster.PARAM_GROUP_NAME, getStringOrEmpty(groupObj, GroupSearchBroadcaster.PARAM_GROUP_NAME));
            feedIntent.putExtra(GroupSearchBroadcaster.PARAM_GROUP_ID, getStringOrEmpty(groupObj,GroupSearchBroadcaster.PARAM_GROUP_ID));
            feedIntent.putExtra(GroupSearchBroadcaster.PARAM_RUNNINGTOPICNUM, getStringOrEmpty(groupObj,GroupSearchBroadcaster.PARAM_RUNNINGTOPICNUM));
            // Besides the three picked fields, the full group JSON goes along as one string so
            // receivers can read any other field.
            feedIntent.putExtra(GROUP_ITEM,groupObj.toString());

        	LocalBroadcastManager.getInstance(context).sendBroadcast(feedIntent);
        }
    }

    private static String getStringOrEmpty(JSONObject json,String key){
        if((null!=$ipChange)&&($ipChange instanceof IpChange)){
            return (String)$ipChange.ipc$dispatch("a.(Lcom/alibaba/fastjson/JSONObject;Ljava/lang/String;)Ljava/lang/String;", new Object[]{json, key});
        }

        // A missing key or an empty value both come back as "", so each extra above is a non-null
        // string.
        String value = json.getString(key);
        if(TextUtils.isEmpty(value)){
            value = "";
        }
        return value;
    }
}
