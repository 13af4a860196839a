package tb;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.homeai.homepage.fragment.maintab.homepage.frontpage.v5.TabNameEnum;
import com.taobao.homeai.homepage.fragment.maintab.homepage.main.HomeTabConfig;

/**
 * The home tabs' switches from the home tab config: whether the show tab is on, and each tab's
 * icon.
 */
public class TabConfigManager {

    private static HomeTabConfig.Tab findTab(TabNameEnum name) {
        try {
            HomeTabConfig config = JSON.parseObject(HomeTabConfig.getDefaultConfig(), HomeTabConfig.class);
            if (config != null && config.tabs != null) {
                for (HomeTabConfig.Tab tab : config.tabs) {
                    if (TextUtils.equals(tab.tabTag, name.getName())) {
                        return tab;
                    }
                }
            }
        } catch (Exception e) {
            // a config that does not parse has no tabs
        }
        return null;
    }

    public static boolean isShowTabEnabled() {
        HomeTabConfig.Tab tab = findTab(TabNameEnum.SHOW);
        return tab != null && tab.enable();
    }

    public static TabIconConfig getTabIcon(TabNameEnum name) {
        HomeTabConfig.Tab tab = findTab(name);
        return new TabIconConfig(tab == null ? null : tab.icon);
    }
}
