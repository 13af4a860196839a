/*
 * Reads feature switches, page URLs, device-model lists and an upload size limit from
 * OrangeConfig. Most keys come from the "taopai" group; the goods-choice, nickname and
 * publish-page keys come from "onion_zone". Some methods call OrangeConfig.getInstance()
 * themselves, while others take an OrangeConfig from the caller. Boolean switches are string
 * values compared with "true", and lists are JSON string arrays parsed with fastjson and matched
 * against Build.MODEL ignoring case. Empty values fall back to built-in defaults or resources.
 * Except isLocalVideoEntryHidden, each method first defers to the static $ipChange hook when it is
 * set.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;

import java.util.List;

import app.core.LogUtils2;

public class TaopaiConfig {
    public static transient volatile IpChange $ipChange;
    /**
     * When non-null, this provider replaces the "openTaoPai" remote switch as the answer for
     * isTaopaiOpen.
     */
    private static TaopaiEnabledProvider enabledChecker;
    private static String taopaiGroup = "taopai";
    private static String onionZoneGroup = "onion_zone";

    /**
     * Reads key from the "taopai" group with an empty-string default, which the callers below
     * treat as "not configured".
     */
    private static String getConfig2(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ljava/lang/String;", new Object[]{key});
        }
        return OrangeConfig.getInstance().getConfig(taopaiGroup, key, "");
    }

    private static String getConfig3(OrangeConfig orange, String key, String defvalue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/orange/OrangeConfig;Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[]{orange, key, defvalue});
        }
        return orange.getConfig(taopaiGroup, key, defvalue);
    }

    private static long getLongConfig(OrangeConfig orange, String key, long defaultValue) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/orange/OrangeConfig;Ljava/lang/String;J)J", new Object[]{orange, key, new Long(defaultValue)})).longValue();
        }
        // Passes null as the default so a missing key skips parsing; a value that Long.parseLong
        // rejects, such as "12MB" or " 5", also falls back to defaultValue.
        String values = getConfig3(orange, key, null);
        if (values != null) {
            try {
                return Long.parseLong(values);
            } catch (Exception e) {
               //ignore
            }
        }
        return defaultValue;
    }

    public static String getHdStickerEnable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[0]);
        }
    	return OrangeConfig.getInstance().getConfig(taopaiGroup, "enableHDSticker", "");
    }
    
    public static boolean isImageDraftEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        }
        // The default "true" leaves drafts enabled when the key is absent; only the exact
        // lowercase "true" counts, so "TRUE" turns them off.
        return "true".equals(OrangeConfig.getInstance().getConfig(taopaiGroup, "imageDraftEnable", "true"));
    }

    public static String getHdStickerMemLevel() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.()Ljava/lang/String;", new Object[0]);
        }
    	return OrangeConfig.getInstance().getConfig(taopaiGroup, "enableHDStickerMemLevel", "");
    }
    public static Boolean getNewEditDegrade() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("d.()Ljava/lang/Boolean;", new Object[0]);
        }
        String configValue = getConfig2("newEditDegrede");
        // An empty or missing value yields true; any other value yields true only if it is exactly
        // "true".
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }
        return TextUtils.equals(configValue, "true");
    }

    public static boolean isUpdateArchRoundOneDowngrade() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("e.()Z", new Object[0])).booleanValue();
        }
        // Off unless the value is exactly "true"; a missing key uses the "false" default.
        return "true".equals(OrangeConfig.getInstance().getConfig(taopaiGroup, "update_arch_round_one_downgrade", "false"));
    }

    public static boolean isHideSupportText() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("f.()Z", new Object[0])).booleanValue();
        }
        // Same rule as above: only an exact "true" hides the text.
        return "true".equals(OrangeConfig.getInstance().getConfig(taopaiGroup, "hideSupportText", "false"));
    }

    public static boolean isLocalVideoEntryHidden() {
        // Reads without the $ipChange check the other methods make; off unless the value is
        // exactly "true".
        return "true".equals(OrangeConfig.getInstance().getConfig(taopaiGroup, "hideLocalVideoEntry", "false"));
    }

    public static String getGoodsChoiceWeexUrl(OrangeConfig orange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/orange/OrangeConfig;)Ljava/lang/String;", new Object[]{orange});
        }
        String url = "https://market.shop.example/app/mobile/app-onion-note-weex/pages/goods-chioce?wh_weex=true";
        // The built-in URL is both the lookup default and the fallback for an empty configured
        // value, so this never returns an empty URL.
        String orangeValue = orange.getConfig(onionZoneGroup, "goodsChoiceWeexUrl", url);
        if (!TextUtils.isEmpty(orangeValue)) {
            url = orangeValue;
        }
        return url;
    }

    public static String getFittingRoomItemSearchUrl(OrangeConfig orange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("b.(Lcom/taobao/orange/OrangeConfig;)Ljava/lang/String;", new Object[]{orange});
        }
        String url = "https://market.shop.example/app/community/app-dressing-room/pages/goods-search?wh_weex=true&wx_navbar_hidden=true";
        // Same fallback rule as the goods-choice URL, but this key is read from the "taopai" group
        // rather than "onion_zone".
        String orangeValue = orange.getConfig(taopaiGroup, "onionFittingRoomItemSearchUrl", url);
        if (!TextUtils.isEmpty(orangeValue)) {
            url = orangeValue;
        }
        return url;
    }

    public static String getSetNickName(OrangeConfig orange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/orange/OrangeConfig;)Ljava/lang/String;", new Object[]{orange});
        }
        return orange.getConfig(onionZoneGroup, "setNickName", "");
    }

    public static String getPublishPageTitle(OrangeConfig orange, String defaultTitle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/orange/OrangeConfig;Ljava/lang/String;)Ljava/lang/String;", new Object[]{orange, defaultTitle});
        }
        String txt = orange.getConfig(onionZoneGroup, "publishPageTitle", defaultTitle);
        // A missing or empty remote title falls back to defaultTitle.
        if (TextUtils.isEmpty(txt)) {
            txt = defaultTitle;
        }
        return txt;
    }

    public static boolean isPublishPageReEditEnabled(OrangeConfig orange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("d.(Lcom/taobao/orange/OrangeConfig;)Z", new Object[]{orange})).booleanValue();
        }
        // Boolean.parseBoolean ignores case, so "TRUE" enables it while "1" or "yes" disables it;
        // a missing key uses the "true" default.
        return Boolean.parseBoolean(orange.getConfig(onionZoneGroup, "publishPageReEditEnable", "true"));
    }

    public static boolean isTaopaiOpen() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("g.()Z", new Object[0]);
        }
        // A provider, when present, fully replaces the remote switch.
        if (enabledChecker != null) {
            return enabledChecker.isEnabled();
        }
        // Open unless the value is exactly "false", so an empty or missing key means open.
        return !getConfig2("openTaoPai").equals("false");
    }

    public static String getUploadPageUrl(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Ljava/lang/String;", new Object[]{context});
        }
        String url = getConfig2("uploadPageUrl");
        if (TextUtils.isEmpty(url)) {
            // An empty remote URL falls back to the taopai_upload_manager_url string resource of
            // the given Context.
            url = context.getString(R.string.taopai_upload_manager_url);
        }
        return url;
    }

    public static String getQnaPageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("h.()Ljava/lang/String;", new Object[0]);
        }
        // Returns the raw value, which is empty when the key is not set.
        return getConfig2("qnaPageUrl");
    }

    public static boolean isSmartRecommendEnabled() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("i.()Z", new Object[0]);
        }
        String config = getConfig2("smartRecommendStateV2");
        // A missing or empty value means off; otherwise only an exact "true" turns it on.
        if (!TextUtils.isEmpty(config)) {
            return TextUtils.equals(config, "true");
        }
        return false;
    }

    public static List<String> getRecordBlackList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("j.()Ljava/util/List;", new Object[0]);
        }
        String list = getConfig2("recordBlackList");
        try {
            // Expects a JSON string array such as ["ABC-1","abc-2"]; a parse failure prints the
            // stack trace and returns null, which isModelInRecordBlackList treats as no entries.
            return JSON.parseArray(list, String.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    /**
     * 当前机型是否在录制白名单中
     */
    public static boolean isModelInRecordWhiteList(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("k.()Z", new Object[0]);
        }
        String list = getConfig2("recordWhiteList");
        // An empty value returns false without parsing.
        if(TextUtils.isEmpty(list)){
            return false;
        }else{
            try {
                List<String> models = JSON.parseArray(list, String.class);
                for(String model : models){
                    // Compares ignoring case, so an entry "abc-1" matches a device whose
                    // Build.MODEL is "ABC-1".
                    if(Build.MODEL.equalsIgnoreCase(model)){
                        return true;
                    }
                }
            }catch (Exception e){
                // Any exception from parsing or from iterating the result is logged and ends in
                // the false below.
                LogUtils2.logVerbose("Taopai",e,"");
            }
        }

        return false;
    }

    public static boolean isDefaultAllowed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("l.()Z", new Object[0])).booleanValue();
        }
        // Always true unless the hook answers instead.
        return true;
    }

    /**
     * 是否仅导入淘拍视频，配置无法解析时默认为是
     */
    public static boolean isImportTaopaiVideoOnly(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("m.()Z", new Object[0]);
        }
        // An empty value gives false; otherwise Boolean.parseBoolean decides, ignoring case, so
        // "True" gives true and "yes" gives false.
        String value = getConfig2("importTaopaiVideoOnly");
        if(TextUtils.isEmpty(value)){
            return false;
        }
        else{
            try {
                boolean switchOn = Boolean.parseBoolean(value);
                return switchOn;
            }catch (Exception e){
                //ignore
            }
            return true;
        }
    }

    public static boolean isModelInRecordBlackList(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("n.()Z", new Object[0]);
        }
        List<String> models = getRecordBlackList();
        // A null list, from a missing or unparseable value, means the model is not blacklisted.
        if (models != null) {
            for (String m : models) {
                // Calls equalsIgnoreCase on each entry against the device's Build.MODEL, so
                // matching ignores case.
                if (m.equalsIgnoreCase(Build.MODEL)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean isModelInImportBlackList(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("o.()Z", new Object[0]);
        }
        // Same matching as the record black list, against the "importBlackList" key.
        List<String> models = getImportBlackList();
        if (models != null) {
            for (String m : models) {
                if (m.equalsIgnoreCase(Build.MODEL)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static List<String> getImportBlackList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<String>) ipChange.ipc$dispatch("p.()Ljava/util/List;", new Object[0]);
        }
        // Parsed like getRecordBlackList; a failure prints the stack trace and returns null.
        String list = getConfig2("importBlackList");
        try {
            return JSON.parseArray(list, String.class);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        return null;
    }

    public static long getUploadFileSizeMax(OrangeConfig orange) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("e.(Lcom/taobao/orange/OrangeConfig;)J", new Object[]{orange})).longValue();
        }
        // 128000000 is used when the key is missing or not a valid long.
        return getLongConfig(orange, "uploadFileSizeMax", 128000000);
    }
}
