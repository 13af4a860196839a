/*
 * Reads and watches remote Orange configuration for the home page, keeping local markers in
 * SpUtils storage under "ihomeHP" and under the namespace name. Cache invalidation happens in two
 * phases. The listener set up by initConfigListener only records that the page-data or template
 * flag changed, and the next initConfigListener call clears the file or layout cache and resets
 * the marker. The other methods read single switches, the tab layout and the weex tab settings,
 * falling back to built-in defaults when remote values are missing or cannot be parsed.
 */
package com.taobao.homeai.homepage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.android.cmykit.utils.LayoutCacheUtils;
import com.taobao.homeai.foundation.cache.CacheManager2;
import com.taobao.homeai.foundation.utils.SpUtils;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;
import com.taobao.orange.OConfigListener;
import com.taobao.orange.OrangeConfig;

import java.util.Map;

import app.core.AlarmReporter;

public class HomeConfigHelper {

    public static final String FILED_HOME_EXPIRATION_TIME = "rcd_expiration_time";

    public static final String FILED_HOME_LAST_RCD_TIME = "last_rcd_time";

    public static final String FILED_RCD_BREAK_REG = "rcd_break_reg";

    public static final String ORANGE_NAME_MAINTAB_DIRTY = "maintab_update";

    public static final String ORANGE_STRING_TAMPLATE = "staging_templates";

    /**
     * Boolean markers kept in "ihomeHP"; true means the matching cache must be cleared on the next
     * initConfigListener call.
     */
    public static final String IS_CLEARN_DATA = "is_clearn_data";
    public static final String IS_CLEAR_TEMPLATE = "is_clearn_template";

    public static final String FILED_FOLLOW_TAB_NOFOLLOW_TEXT = "follow_tab_nofollow_text";

    public static final String FILED_FOLLOW_TAB_NOFOLLOW_ICON = "follow_tab_nofollow_icon";

    public static final String FILED_FOLLOW_TAB_NOCONTENT_TEXT = "follow_tab_nocontent_text";

    public static final String FILED_FOLLOW_TAB_NOCONTENT_ICON = "follow_tab_nocontent_icon";

    /**
     * Remote version markers; only inequality with the stored copy matters, never the value
     * itself.
     */
    public static final String PAGE_DATA_FLAG = "page_data_flag";
    public static final String TEMPLATE_FILE_FLAG = "template_file_flag";

    /**
     * Performs any clear requested by an earlier config update, then registers the listener that
     * requests future clears; every exception is swallowed.
     */
    public static void initConfigListener(){
        try{
            //  清除上次配置变更时标记的缓存
            boolean tmpFlag = SpUtils.getBoolean("ihomeHP", IS_CLEARN_DATA, false);
            // The marker is reset only after the clear, so if clearFileCache throws, the marker
            // stays set for the next call.
            if(tmpFlag){
                CacheManager2.clearFileCache();
                SpUtils.putBoolean("ihomeHP", IS_CLEARN_DATA, false);
            }
            tmpFlag = SpUtils.getBoolean("ihomeHP", IS_CLEAR_TEMPLATE, false);
            if(tmpFlag){
                LayoutCacheUtils.clearLayoutCache();
                SpUtils.putBoolean("ihomeHP", IS_CLEAR_TEMPLATE, false);
            }
            //  注册页面配置监听器
            OrangeConfig.getInstance().registerListener(new String[]{ ORANGE_NAME_SPACE }, new OConfigListener(){

                @Override
                public void onConfigUpdate(String nameSpaceUpdate, Map<String, String> modifiedParams) {
                    String spaceConfig = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, PAGE_DATA_FLAG, "");
                    String templateResourceConfig = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, TEMPLATE_FILE_FLAG, "");
                    String localSpaceFlag = SpUtils.getString("ihomeHP", PAGE_DATA_FLAG, "");
                    String localTemplateFlag = SpUtils.getString("ihomeHP", TEMPLATE_FILE_FLAG, "");
                    String logInfo = spaceConfig + " " + templateResourceConfig + " " + localSpaceFlag + " " + localTemplateFlag;
                    // Example: stored "v1" and remote "v2" stores "v2" and sets IS_CLEARN_DATA; an
                    // empty remote value against a stored "v1" also counts as a change.
                    if(!TextUtils.equals(spaceConfig, localSpaceFlag)){
                        SpUtils.putString("ihomeHP", PAGE_DATA_FLAG, spaceConfig);
                        SpUtils.putBoolean("ihomeHP", IS_CLEARN_DATA, true);
                    }
                    if(!TextUtils.equals(templateResourceConfig, localTemplateFlag)){
                        SpUtils.putString("ihomeHP", TEMPLATE_FILE_FLAG, templateResourceConfig);
                        SpUtils.putBoolean("ihomeHP", IS_CLEAR_TEMPLATE, true);
                    }
                }
            }, false);
        }catch(Exception e){

        }
    }

    /**
     * Enabled unless the remote showLottieRefresh value is exactly "false"; a missing key yields
     * "" and so true, and "False" also counts as enabled.
     */
    public static boolean isLottieRefreshEnabled(){
        String LOTTIE_REFRESH = "showLottieRefresh";
        String enable = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, LOTTIE_REFRESH, "");
        String configContent = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, PAGE_DATA_FLAG, "");
        return !TextUtils.equals(enable, "false");
    }

    public static HomeTabConfig getHomeTabConfig(){
        String orangeConfig = HomeTabConfig.defaultConfig;
        HomeTabConfig config;
        try{
            config = JSON.parseObject(orangeConfig, HomeTabConfig.class);
            // The result is accepted only with at least two tabs and a name on the first or second
            // tab; two unnamed tabs fall back to parsing HomeTabConfig.defaultConfig again.
            if(config == null || config.tabs == null || 
                    config.tabs.size() <2
                    || (TextUtils.isEmpty(config.tabs.get(0).tabName) && TextUtils.isEmpty(config.tabs.get(1).tabName)) ){
                config = JSON.parseObject(HomeTabConfig.defaultConfig, HomeTabConfig.class);
            }
        }catch (Exception e){
            // The failure is reported to AlarmReporter under homepage/PARSE_BUILDIN_DATA_FAILED
            // before the fallback parse.
            AlarmReporter.commitFailure("homepage", "PARSE_BUILDIN_DATA_FAILED", "msg", e.getMessage());
            config = JSON.parseObject(HomeTabConfig.defaultConfig, HomeTabConfig.class);
        }
        return config;
    }

    /**
     * Forwards only real changes of the "maintab" value. Nothing is registered when listener is
     * null, empty remote values are ignored, and a value equal to the stored one is dropped
     * (defaultValue is used when nothing is stored). The new value is stored before the caller's
     * listener runs and is passed as its first argument in place of the namespace.
     */
    public static void registerMaintabListener(final OConfigListener listener, final String defaultValue){
        String[] nameSpaces = new String[]{ ORANGE_NAME_SPACE };
        if(listener != null){
            OrangeConfig.getInstance().registerListener(nameSpaces, new OConfigListener(){

                @Override
                public void onConfigUpdate(String nameSpaceUpdate, Map<String, String> modifiedParams) {
                    String configContent = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, "maintab", "");
                    String maintabcontent = "maintab2:" + configContent;
                    if(!TextUtils.isEmpty(configContent)){
                        String localLabel = SpUtils.getString(ORANGE_NAME_SPACE, ORANGE_NAME_MAINTAB, defaultValue);
                        if(!TextUtils.isEmpty(configContent) && !configContent.equals(localLabel)){
                            SpUtils.putString(ORANGE_NAME_SPACE, ORANGE_NAME_MAINTAB, configContent);
                            if(listener != null){
                                listener.onConfigUpdate(configContent, modifiedParams);
                            }
                        }
                    }
                }
            }, false);
        }
    }

    /**
     * Reads from the separate home_config namespace, unlike the other getters here.
     */
    public static String getHomeConfig(String key, String defaultValue){
        return OrangeConfig.getInstance().getConfig(ORANGE_HOME_CONFIG, key, defaultValue);
    }

    public static final String ORANGE_HOME_CONFIG = "home_config";

    public static final String ORANGE_NAME_MAINTAB = "maintab";

    public static final String ORANGE_NAME_SPACE = "ihome_maintab_config";

    public static final String ORANGE_NAME_WEEXTAB = "weex_tab_config";

    // 字段名与配置中的 JSON 键对应
    public static class WeexTabConfig {
        /**
         * Keys absent from the remote JSON keep these initializer values because fastjson fills a
         * freshly constructed instance; for example, {"c":500} gives delayMs 500 and count 15.
         */
        @JSONField(name = "a")
        public String tabNames = "discovery,Me";
        @JSONField(name = "b")
        public boolean enabled = true;//main weex页签开关，默认开
        @JSONField(name = "c")
        public int delayMs = 2 * 1000;//main weex页签延时加载时间，默认2秒
        @JSONField(name = "d")
        public int count = 15;//main weex页签数量，默认15个

    }
    /**
     * Lazily created default instance; remote parses never replace it.
     */
    private static WeexTabConfig weexTabConfig;
    /**
     * Parses the remote weex_tab_config value anew on each call. An empty value or a parse
     * exception returns the shared default object, so a caller that mutates it changes the result
     * of later calls.
     */
    public static WeexTabConfig getWeexTabConfig(){
        if(weexTabConfig == null){
            weexTabConfig = new WeexTabConfig();
        }
        String configContent = OrangeConfig.getInstance().getConfig(ORANGE_NAME_SPACE, ORANGE_NAME_WEEXTAB, "");
        if(TextUtils.isEmpty(configContent)){
            return weexTabConfig;
        }
        WeexTabConfig ret = null;
        try{
            ret = JSON.parseObject(configContent, WeexTabConfig.class);
        }catch (Exception e){
            ret = weexTabConfig;
        }
        return ret;
    }
}
