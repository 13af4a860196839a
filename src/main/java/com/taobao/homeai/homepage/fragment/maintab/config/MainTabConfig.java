/*
 * Supplies the home screen's bottom tab setup. A shared singleton hands out the tab model parsed
 * from a built-in JSON default. It also offers helpers to drop null fragments from an array and to
 * append a tab's tag to its URI as a tab query parameter. getMainTabs reads a stored preference
 * only to log it and builds a fresh MainTabModel on each call. Most methods first check the static
 * $ipChange hook and return its ipc$dispatch result when it is set.
 */
package com.taobao.homeai.homepage.fragment.maintab.config;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.utils.PreferenceUtils;
import com.taobao.tao.log.TLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * 首页tab配置类
 * 存储tab配置以及相关方法操作
 */
public class MainTabConfig {
    /**
     * When non-null, getInstance, getMainTabs, removeNullFragments and appendTagToUri forward
     * their call to it and return its result; the two timestamp accessors never check it.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * These hex colors are spliced into defaultTabs as selectColor and unSelectColor, so changing
     * them changes the default model's colors.
     */
    public static final String DEFAULT_SELECTED_TAB_COLOR = "#333333";
    public static final String DEFAULT_UNSELECTED_TAB_COLOR = "#BFBFBF";
    /**
     * Template holding the literal text [tab]; nothing in this class replaces it.
     */
    public static final String MAIN_TAB = "ihome://m.ihome.com/main?tab=[tab]";

    // 各tab使用的json资源文件名
    public static String[] tabConfigFiles = {
            "main_tab/tab_homepage.json",   // 首页
            "main_tab/tab_group.json",      // 发现
            "",
            "main_tab/tab_message.json",    // 消息
            "main_tab/tab_mine.json"        // 我的
    };

    // 缺省的tab选中前的图标
    public static int[] unselectedTabIcons = {
            R.drawable.icon_tab_homepage,          // 首页
            R.drawable.icon_tab_follow,            // 发现
            R.drawable.icon_tab_message,           // 消息
            R.drawable.icon_tab_mine               // 我的
    };

    // 缺省的tab选中后的图标
    public static int[] selectedTabIcons = {
            R.drawable.icon_tab_homepage_selected,          // 首页
            R.drawable.icon_tab_follow_selected,            // 发现
            R.drawable.icon_tab_message_selected,           // 消息
            R.drawable.icon_tab_mine_selected               // 我的
    };

    /**
     * Default bar config as a JSON string with four tabs indexed 0 to 3 and tagged home,
     * discovery, message and myhome; only the first has loginRequired false. The flags useLottie
     * and showLineIndicator are quoted strings to match MainTabModel's String fields. weexPage is
     * given only for indexes 1 and 3, so the other two parse to false.
     */
    public static final String defaultTabs = "{\n" +
            "    \"useLottie\":\"false\",\n" +
            "    \"showLineIndicator\":\"false\",\n" +
            "    \"bgColor\":\"\",\n" +
            "    \"bgImg\":\"\",\n" +
            "    \"selectColor\":\"" + DEFAULT_SELECTED_TAB_COLOR + "\",\n" +
            "    \"selectIconFilter\":\"#3C3C3C\",\n" +
            "    \"tabs\":[\n" +
            "        {\n" +
            "            \"index\":0,\n" +
            "            \"loginRequired\":false,\n" +
            "            \"selectIcon\":\"https://img.tabapp.example/imgextra/i4/O1CN01OrWjb81s3geXmcuo3_!!6000000005711-2-tps-225-90.png\",\n" +
            "            \"tag\":\"home\",\n" +
            "            \"unSelectIcon\":\"\",\n" +
            "            \"uri\":\"ihome://m.ihome.com/home\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\":1,\n" +
            "            \"loginRequired\":true,\n" +
            "            \"weexPage\":false,\n" +
            "            \"selectIcon\":\"https://img.tabapp.example/imgextra/i4/O1CN01KuQxOR1CXGMn0E1nR_!!6000000000090-2-tps-225-90.png\",\n" +
            "            \"tag\":\"discovery\",\n" +
            "            \"unSelectIcon\":\"\",\n" +
            "            \"uri\":\"ihome://m.ihome.com/glab/follow\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\":2,\n" +
            "            \"loginRequired\":true,\n" +
            "            \"selectIcon\":\"https://img.tabapp.example/imgextra/i3/O1CN01wZWyUT1m9HnZjSTxR_!!6000000004911-2-tps-225-90.png\",\n" +
            "            \"tag\":\"message\",\n" +
            "            \"unSelectIcon\":\"\",\n" +
            "            \"uri\":\"ihome://m.ihome.com/message\"\n" +
            "        },\n" +
            "        {\n" +
            "            \"index\":3,\n" +
            "            \"loginRequired\":true,\n" +
            "            \"weexPage\":false,\n" +
            "            \"selectIcon\":\"https://img.tabapp.example/imgextra/i3/O1CN01wZWyUT1m9HnZjSTxR_!!6000000004911-2-tps-225-90.png\",\n" +
            "            \"tag\":\"myhome\",\n" +
            "            \"unSelectIcon\":\"\",\n" +
            "            \"uri\":\"ihome://m.ihome.com/myhome\"\n" +
            "        }\n" +
            "    ],\n" +
            "    \"unSelectColor\":\"" + DEFAULT_UNSELECTED_TAB_COLOR + "\"\n" +
            "}";

    /**
     * No tab in defaultTabs carries this tag.
     */
    public static final String TAG_PUBLISH_TAB = "publish";

    /**
     * Created eagerly when the class loads, so getInstance needs no locking and, without the hook,
     * never returns null; the private constructor keeps this the only instance.
     */
    private static MainTabConfig instance = new MainTabConfig();

    private MainTabConfig() {
    }

    public static MainTabConfig getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainTabConfig) ipChange.ipc$dispatch("a.()Lcom/taobao/homeai/homepage/fragment/maintab/config/b;", new Object[0]);
        }
        return instance;
    }

    private HashMap<String, MainTabModel.TabModel> tabModels = new HashMap<>();

    /**
     * When the home recommend feed was last asked for (the older v3 home page's expiry check).
     */
    private long recommendDataTime;

    /**
     * The timestamp starts at 0 until first set; this setter and getRecommendDataTime read and
     * write the field directly.
     */
    public void setLastRecordTime(long time) {
        recommendDataTime = time;
    }

    public long getRecommendDataTime() {
        return recommendDataTime;
    }

    public MainTabModel getMainTabs() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (MainTabModel) ipChange.ipc$dispatch("b.()Lcom/taobao/homeai/homepage/fragment/maintab/config/MainTabModel;", new Object[]{this});
        }
        // Each call parses defaultTabs into a new MainTabModel, so a caller changing the returned
        // model does not affect later calls.
        try {
            // Reads the stored string for ihome_maintab_config and maintab, with defaultTabs as
            // the fallback; the value only reaches the log line below.
            String maintab = PreferenceUtils.get("ihome_maintab_config", "maintab", defaultTabs);
            TLog.logd("getMainTabs", "maintab:" + maintab);
            // 只记录配置内容，实际使用的是默认配置
            return JSON.parseObject(defaultTabs, MainTabModel.class);
        } catch (Exception e) {
            // Any exception from reading, logging or parsing lands here and the method returns
            // null, so callers must handle a null model.
            TLog.logd("getMainTabs", "Exception:" + e.getMessage());
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Keeps the non-null fragments in their original order: for [a, null, b] the result is [a, b]
     * of length 2, and an empty or all-null input gives an empty array. A null array throws
     * NullPointerException at the loop.
     */
    public ISupportFragment[] removeNullFragments(ISupportFragment[] fragments) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ISupportFragment[]) ipChange.ipc$dispatch("a.([Lme/yokeyword/fragmentation/ISupportFragment;)[Lme/yokeyword/fragmentation/ISupportFragment;", new Object[]{this, fragments});
        }
        List<ISupportFragment> fragmentList = new ArrayList<>();
        for (ISupportFragment fragment : fragments) {
            if (fragment != null) {
                fragmentList.add(fragment);
            }
        }
        // Sizing the array to the list lets toArray fill and return that same array.
        return fragmentList.toArray(new ISupportFragment[fragmentList.size()]);
    }

    public String appendTagToUri(MainTabModel.TabModel tabModel) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/homepage/fragment/maintab/config/MainTabModel$TabModel;)Ljava/lang/String;", new Object[]{this, tabModel});
        }
        // A null or empty URI is returned unchanged, with no tag appended.
        String uriString = tabModel.getUri();
        if (!TextUtils.isEmpty(uriString)) {
            Uri uri = Uri.parse(uriString);
            if (uri != null) {
                // getQueryParameterNames throws UnsupportedOperationException for a
                // non-hierarchical URI, and nothing here catches it.
                java.util.Set<String> names = uri.getQueryParameterNames();
                // With no existing query the tag opens one with ?, otherwise it joins with &. A
                // URI with no query becomes uri?tab=home, and one with a=1 becomes
                // uri?a=1&tab=home.
                uriString = names.size() > 0 ? uriString + "&" : uriString + "?";
                // The tag is concatenated without encoding, and a null tag yields the text
                // tab=null.
                uriString += "tab=" + tabModel.getTag();
            }
        }
        return uriString;
    }

}
