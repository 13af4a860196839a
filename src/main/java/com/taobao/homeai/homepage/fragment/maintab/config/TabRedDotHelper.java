package com.taobao.homeai.homepage.fragment.maintab.config;

import android.text.TextUtils;

import com.taobao.homeai.homepage.HomePageConfig;
import com.taobao.orange.OrangeConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * Which bottom tabs may show a red dot. The main-tab config names the tab indexes whose dot is
 * switched off, separated by commas; all others show theirs. Hiding a dot never asks here.
 */
public class TabRedDotHelper {
    private static final String KEY_RED_DOT_DISABLED_TABS = "redDotDisabledTabs";
    private static final Set<Integer> sDisabledTabs = new HashSet<>();

    public static void init() {
        String value = OrangeConfig.getInstance().getConfig(HomePageConfig.ORANGE_NAME_SPACE, KEY_RED_DOT_DISABLED_TABS, "");
        synchronized (sDisabledTabs) {
            sDisabledTabs.clear();
            if (TextUtils.isEmpty(value)) {
                return;
            }
            for (String part : value.split(",")) {
                try {
                    sDisabledTabs.add(Integer.parseInt(part.trim()));
                } catch (NumberFormatException ignored) {
                }
            }
        }
    }

    public static boolean isRedDotEnabled(int tabIndex) {
        synchronized (sDisabledTabs) {
            return !sDisabledTabs.contains(tabIndex);
        }
    }
}
