/*
 * Reads the life-circle area settings from OrangeConfig, keeps a locally stored title tip, style
 * and geo string, and answers which conversation types get special handling. Each method first
 * checks the static $ipChange field; when it is set, the call goes to ipc$dispatch with a
 * signature string and the arguments, and the method's own body is skipped. Remote settings are
 * fetched through OrangeConfig on each call rather than held in this class. The tip and style live
 * both in SharedPreferences and in one shared static LiveAreaLoaclData instance, which the getter
 * refreshes from storage before returning it.
 */
package com.taobao.message.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class LiveAreaUtil {
    public static transient volatile IpChange $ipChange;
    /**
     * The merge-type id list is read from this group, while the on/off switch and the home URL are
     * read from the message box group below.
     */
    private static final String ORANGE_LIVE_AREA_GROUP_NAME = "taobao_lifecircle";
    private static final String ORANGE_MSGBOX_GROUP_NAME = "message_box_switch";
    private static final String ORANGE_LIVE_AREA_SWITCH_KEY = "isShowLifeCircle";//开关
    private static final String ORANGE_LIVE_AREA_HOME_URL_KEY = "lifeCircleHomeURL";
    private static final String ORANGE_LIVE_AREA_MERGE_MESSAGE_TYPE_IDS = "lifeCircleMergeMessageTypeIds";
    public static final String LIVE_AREA_SPM_A_SECTION = "a2141";
    public static final String LIVE_AREA_SPM_B_SECTION = "7631769";
    public static final String LIVE_AREA_HOME_SPM_B_SECTION = "11150673";
    /**
     * Conversation types pinned to the top, filled once by an instance initializer with a single
     * entry, so isPlacedTop is true only for that type and false for null.
     */
    private static ArrayList<String> placedTop = new ArrayList<String>() {//置顶
        {
            add("conversation_tao_sub_account");

        }
    };


    /**
     * Returns a new mutable list on each call. An empty or missing config value gives an empty
     * list, and a value such as ["a","b"] gives two ids. A value that is not a JSON array of
     * strings is not caught here, so the parser's exception reaches the caller.
     */
    public static List<String> getLiveAreaMergeMessageTypeIds(){

        if ($ipChange != null){

            return (List<String>) $ipChange.ipc$dispatch("getLiveAreaMergeMessageTypeIds.()Ljava/util/List;", new Object[0]);
        }

        List<String> ids = new ArrayList<String>();
        String idsString = OrangeConfig.getInstance().getConfig(ORANGE_LIVE_AREA_GROUP_NAME,ORANGE_LIVE_AREA_MERGE_MESSAGE_TYPE_IDS,"");
        if (!TextUtils.isEmpty(idsString)) {
            ids.addAll(JSONObject.parseArray(idsString, String.class));
        }

        return ids;
    }

    public static boolean isPlacedTop(String type){

        if ($ipChange != null){

            return ((Boolean) $ipChange.ipc$dispatch("isPlacedTop.(Ljava/lang/String;)Z", new Object[]{type})).booleanValue();
        }

        return placedTop != null && placedTop.contains(type);
    }

    public static boolean isLiveArea(String type){

        if ($ipChange != null){

            return ((Boolean) $ipChange.ipc$dispatch("isLiveArea.(Ljava/lang/String;)Z", new Object[]{type})).booleanValue();
        }

        // True only for the exact sub-account type; null and empty input give false.
        return !TextUtils.isEmpty(type) && "conversation_tao_sub_account".equals(type);
    }

    public static boolean isShowLiveArea(){

        if ($ipChange != null){

            return ((Boolean) $ipChange.ipc$dispatch("isShowLiveArea.()Z", new Object[0])).booleanValue();
        }

        // Only the exact string "1" turns the area on; the default "0", an empty value or other
        // text such as "true" leaves it off.
        String switchValue = OrangeConfig.getInstance().getConfig(ORANGE_MSGBOX_GROUP_NAME,ORANGE_LIVE_AREA_SWITCH_KEY,"0");
        return !TextUtils.isEmpty(switchValue) && "1".equals(switchValue);
    }

    public static String getLiveAreaHomeURL(){

        if ($ipChange != null){

            return (String) $ipChange.ipc$dispatch("getLiveAreaHomeURL.()Ljava/lang/String;", new Object[0]);
        }

        // Falls back to a built-in home page address when the config key is absent.
        return OrangeConfig.getInstance().getConfig(ORANGE_MSGBOX_GROUP_NAME,ORANGE_LIVE_AREA_HOME_URL_KEY,"https://h5.m.taobao.com/app/tbLifeCircle/home");
    }


    /**
     * Shared cache of the stored tip and style. Every get replaces its fields, so callers holding
     * the returned object see later changes.
     */
    private static LiveAreaLoaclData loaclData;
    public static boolean isShowLiveAreaLocal(){

        if ($ipChange != null){

            return ((Boolean) $ipChange.ipc$dispatch("isShowLiveAreaLocal.()Z", new Object[0])).booleanValue();
        }

        // Reloads from SharedPreferences first, so the result depends only on a non-empty stored
        // title tip.
        getLiveAreaLoaclData();
        return loaclData != null && !TextUtils.isEmpty(loaclData.titleTip) ;
    }

    public static void setLiveAreaLoaclData(String titleTip,String style){

        if ($ipChange != null){

            $ipChange.ipc$dispatch("setLiveAreaLoaclData.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{titleTip, style});
            return;
        }

        // Creates the shared instance lazily, then writes both fields through to SharedPreferences
        // so that a later getLiveAreaLoaclData, which reads storage, returns the same values.
        if (loaclData == null){
            loaclData = new LiveAreaLoaclData();
        }
        loaclData.titleTip = titleTip;
        loaclData.style = style;
        SharedPreferencesUtil.addStringSharedPreference("lifecircle_titleTip",loaclData.titleTip);
        SharedPreferencesUtil.addStringSharedPreference("lifecircle_style",loaclData.style);
    }

    public static LiveAreaLoaclData getLiveAreaLoaclData(){

        if ($ipChange != null){

            return (LiveAreaLoaclData) $ipChange.ipc$dispatch("getLiveAreaLoaclData.()Lcom/taobao/message/util/LiveAreaUtil$LiveAreaLoaclData;", new Object[0]);
        }

        if (loaclData == null){
            loaclData = new LiveAreaLoaclData();
        }
        // Overwrites the cached fields from storage on every call, discarding any in-memory edits
        // made to the returned object.
        loaclData.titleTip = SharedPreferencesUtil.getStringSharedPreference("lifecircle_titleTip");
        loaclData.style = SharedPreferencesUtil.getStringSharedPreference("lifecircle_style");
        return loaclData;
    }


    public static void setLiveAreaGeo(String geo){

        if ($ipChange != null){

            $ipChange.ipc$dispatch("setLiveAreaGeo.(Ljava/lang/String;)V", new Object[]{geo});
            return;
        }

        // Stored under its own key, separate from the tip and style; getLiveAreaGeo reads it back.
        SharedPreferencesUtil.addStringSharedPreference("lifecircle_geo",geo);
    }

    public static String getLiveAreaGeo(){

        if ($ipChange != null){

            return (String) $ipChange.ipc$dispatch("getLiveAreaGeo.()Ljava/lang/String;", new Object[0]);
        }

        return SharedPreferencesUtil.getStringSharedPreference("lifecircle_geo");
    }

    /**
     * Plain holder for the title tip and style strings, mirrored to the lifecircle_titleTip and
     * lifecircle_style preference keys.
     */
    public static class LiveAreaLoaclData{
        public static transient volatile IpChange $ipChange;
        public String titleTip;
        public String style;
    }
}
