/*
 * Holds the home page's remote-config keys and the logic that turns Orange config changes into
 * local actions. initAndClearCaches works in two phases. First, a listener compares the online
 * page and template flags with copies kept in the ihomeHP preferences, and on a change it saves
 * the new flag and raises a clear request. The next call to initAndClearCaches then carries out
 * those requests by clearing DataCache or HomeLayoutCache. registerMainTabListener passes maintab
 * changes to a caller's listener only when the value differs from the last one stored, while
 * isLottieRefreshEnabled and getTabConfig read Orange afresh on every call.
 */
package com.taobao.homeai.homepage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.utils.HomeLayoutCache;
import com.taobao.homeai.foundation.cache.DataCache;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

public class HomePageConfig {
    /**
     * When this holds an IpChange, each method of the class passes its call and arguments to it
     * and returns without running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Flag key read both from Orange and from the ihomeHP preferences; the listener in
     * initAndClearCaches treats any difference between the two as a request to clear DataCache.
     */
    public static final String PAGE_DATA_FLAG = "page_data_flag";
    /**
     * Same scheme as PAGE_DATA_FLAG, but a difference requests clearing HomeLayoutCache instead.
     */
    public static final String TEMPLATE_FILE_FLAG = "template_file_flag";

    public static final String FILED_HOME_EXPIRATION_TIME = "rcd_expiration_time";
    public static final String FILED_HOME_LAST_RCD_TIME = "last_rcd_time";
    public static final String ORANGE_HOME_CONFIG = "home_config";
    public static final String LOCAL_SCALE_LIMIT_SIZE = "localScaleLimitSize";

    public static final String FILED_RCD_BREAK_REG = "rcd_break_reg";
    /**
     * Preference keys in ihomeHP holding one-shot clear requests: the config listener sets them to
     * true and initAndClearCaches resets them to false after clearing.
     */
    public static final String IS_CLEARN_DATA = "is_clearn_data";
    public static final String IS_CLEAR_TEMPLATE = "is_clearn_template";
    /**
     * Namespace used by every Orange read and listener registration in this class; it also names
     * the preference store where registerMainTabListener keeps the last maintab value.
     */
    public static final String ORANGE_NAME_SPACE = "ihome_maintab_config";
    public static final String ORANGE_NAME_MAINTAB = "maintab";
    public static final String ORANGE_NAME_MAINTAB_DIRTY = "maintab_update";
    public static final String FIELD_INTERACTIVE_ENABLE = "enableInteractiveRec";
    public static final String FIELD_INTERACTIVE_TIMEOUT = "interactiveTimeout";
    public static final String FILED_FOLLOW_TAB_NOFOLLOW_ICON = "follow_tab_nofollow_icon";
    public static final String FILED_FOLLOW_TAB_NOFOLLOW_TEXT = "follow_tab_nofollow_text";
    public static final String FILED_FOLLOW_TAB_NOCONTENT_ICON = "follow_tab_nocontent_icon";
    public static final String FILED_FOLLOW_TAB_NOCONTENT_TEXT = "follow_tab_nocontent_text";

    public static final String ORANGE_NAME_WEEXTAB = "weex_tab_config";
    public static final String ORANGE_STRING_TAMPLATE = "staging_templates";

    public static final String DISABLE_XL = "disableXL";
    public static final String DISABLE_XZ = "disableXZ";

    /**
     * Default-valued config created on the first getTabConfig call and returned whenever the
     * Orange string is empty or cannot be parsed; a successful parse returns a new object instead.
     */
    private static MainTabConfig cachedConfig;

    /**
     * 初始化请求配置
     */
    public static void initAndClearCaches() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.()V",new Object[0]);
            return;
        }
        // Clearing runs before the listener is registered, so a request raised by a config update
        // is carried out only at the next call of this method. Any exception ends the method
        // silently; if a clear throws, its flag stays true and the listener is not registered.
        try {
            final boolean clearnData = PreferenceUtils.getBoolean("ihomeHP", IS_CLEARN_DATA, false);
            if (clearnData) {
                DataCache.clearAll();
                PreferenceUtils.putBoolean("ihomeHP", IS_CLEARN_DATA, false);
            }

            final boolean clearnTemplate = PreferenceUtils.getBoolean("ihomeHP", IS_CLEAR_TEMPLATE, false);
            if (clearnTemplate) {
                HomeLayoutCache.clearCache();
                PreferenceUtils.putBoolean("ihomeHP", IS_CLEAR_TEMPLATE, false);
            }

            OrangeConfig.getInstance().registerListener(new String[]{ORANGE_NAME_SPACE}, new OConfigListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String s, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V",
                                new Object[]{this,s,map});
                        return;
                    }
                    // Missing Orange and preference values both default to the empty string, so a
                    // flag that was never published and never stored compares equal and triggers
                    // nothing.
                    String onLinePage = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, PAGE_DATA_FLAG, "");
                    String onLineTemplate = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, TEMPLATE_FILE_FLAG, "");

                    String localFlag = PreferenceUtils.getString("ihomeHP", PAGE_DATA_FLAG, "");
                    String localTFlag = PreferenceUtils.getString("ihomeHP", TEMPLATE_FILE_FLAG, "");

                    String all = onLinePage + " " + onLineTemplate + " " + localFlag + " " + localTFlag;


                    // Example: online "v2" against local "v1" stores "v2" and sets IS_CLEARN_DATA,
                    // while the data itself is cleared later by initAndClearCaches.
                    if (!TextUtils.equals(onLinePage, localFlag)) {
                        PreferenceUtils.putString("ihomeHP", PAGE_DATA_FLAG, onLinePage);
                        PreferenceUtils.putBoolean("ihomeHP", IS_CLEARN_DATA, true);
                    }

                    // The template flag is checked independently, so one update can raise both
                    // requests, either one, or neither.
                    if (!TextUtils.equals(onLineTemplate, localTFlag)) {
                        PreferenceUtils.putString("ihomeHP", TEMPLATE_FILE_FLAG, onLineTemplate);
                        PreferenceUtils.putBoolean("ihomeHP", IS_CLEAR_TEMPLATE, true);
                    }
                }
            }, false);
        } catch (Exception e) {
        }

    }

    public static boolean isLottieRefreshEnabled() {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (Boolean) ipChange.ipc$dispatch("b.()Z",new Object[0]);
        }
        String val = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "showLottieRefresh", "");
        String version = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, PAGE_DATA_FLAG, "");
        // Enabled unless the value is exactly "false": a missing key gives "" and stays enabled,
        // and the comparison is case-sensitive, so "False" also enables it.
        return !TextUtils.equals(val, "false");
    }

    /**
     * Does nothing for a null listener. Otherwise each call registers one more wrapper on the
     * namespace, and that wrapper calls listener with the new maintab string as its first argument
     * in place of the namespace name.
     */
    public static void registerMainTabListener(OConfigListener listener, String oldname) {
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            ipChange.ipc$dispatch("a.(Lcom/taobao/orange/d;Ljava/lang/String;)V",
                    new Object[]{listener,oldname});
            return;
        }
        String[] maintab = new String[]{ORANGE_NAME_SPACE};
        if (listener != null) {
            OrangeConfig.getInstance().registerListener(maintab, new OConfigListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onConfigUpdate(String s, Map<String, String> map) {
                    IpChange ipChange = $ipChange;
                    if(ipChange != null && ipChange instanceof IpChange){
                        ipChange.ipc$dispatch("onConfigUpdate.(Ljava/lang/String;Ljava/util/Map;)V",
                                new Object[]{this,s,map});
                        return;
                    }
                    String maintab = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_NAME_MAINTAB, "");
                    String cacheKey = "maintab2:" + maintab;

                    // An empty or removed maintab value is ignored and leaves the stored value
                    // unchanged.
                    if (TextUtils.isEmpty(maintab)) {
                        return;
                    }
                    // oldname is the baseline when no value is stored yet: with oldname "A", an
                    // online "A" triggers nothing, while "B" is stored and reported, and from then
                    // on only changes away from "B" are reported.
                    String maintab_old = PreferenceUtils.getString(ORANGE_NAME_SPACE, ORANGE_NAME_MAINTAB, oldname);
                    if (!TextUtils.isEmpty(maintab) && !maintab.equals(maintab_old)) {
                        PreferenceUtils.putString(ORANGE_NAME_SPACE, ORANGE_NAME_MAINTAB , maintab);

                        if (listener != null) {
                            listener.onConfigUpdate(maintab, map);
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Parses the weex_tab_config JSON on every call; fields the JSON leaves out keep their
     * MainTabConfig defaults, since fastjson only assigns keys it finds.
     */
    public static MainTabConfig getTabConfig(){
        IpChange ipChange = $ipChange;
        if(ipChange != null && ipChange instanceof IpChange){
            return (MainTabConfig) ipChange.ipc$dispatch("c.()Lcom/taobao/homeai/homepage/c$a;",new Object[0]);
        }
        if (cachedConfig == null) {
            cachedConfig = new MainTabConfig();
        }
        String configs = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_NAME_WEEXTAB,"");
        if (TextUtils.isEmpty(configs)) {
            return cachedConfig;
        }
        try {
            return JSON.parseObject(configs, MainTabConfig.class);
        }catch (Exception e){
            return cachedConfig;
        }
    }



    // Field names are matched by name against the keys of the JSON config.
    public static class MainTabConfig {
        public static transient volatile IpChange $ipChange;
        /**
         * These defaults apply when the Orange string is empty or unparsable, and to any key the
         * JSON omits; tabTags holds comma-separated tags.
         */
        public String tabTags = "discovery,Me";
        public boolean enabled = true;
        public int delayMillis = 2000;
        public int weexMaxRetryTimes = 15;
    }
}
