/*
 * Builds the shared action-bar menu with two entries: one opening the message tab and one opening
 * the home page. It passes them to TBPublicMenu.init, with each entry getting its tracking name
 * and view id from the builder.
 */
package com.taobao.homeai.utils;

import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.uikit.actionbar.TBPublicMenu;
import com.taobao.uikit.actionbar.TBPublicMenuItem;

import java.util.ArrayList;

public class PublicMenuHelper {
    public static boolean menuInitialized;

    public static void initPublicMenu() {
        ArrayList<TBPublicMenuItem> menuItems = new ArrayList<TBPublicMenuItem>();
        TBPublicMenuItem.Builder wangxinBuilder = new TBPublicMenuItem.Builder();
        wangxinBuilder.setTitle("\ua08d:\u6d88\u606f")
                .setMessageMode(TBPublicMenuItem.MessageMode.NONE)
                .setUTControlName("wangxin")
                .setNavUrl("ihome://m.ihome.com/main?tab=message")
                .setId(R.id.uik_menu_wangxin);

        TBPublicMenuItem wangxinItem = wangxinBuilder.build();
        // A null build result drops that entry, so the menu can end up with fewer than two items.
        if (wangxinItem != null) {
            menuItems.add(wangxinItem);
        }

        // The home entry's target comes from IHomeAppEnv when this method runs, so a later change
        // to the homepage URL is not reflected until initPublicMenu is called again.
        TBPublicMenuItem.Builder homeBuilder = new TBPublicMenuItem.Builder();
        homeBuilder.setTitle("\ua01d:\u9996\u9875")
                .setMessageMode(TBPublicMenuItem.MessageMode.NONE)
                .setUTControlName("Home")
                .setNavUrl(IHomeAppEnv.getInstance().getHomepageUrl())
                .setId(R.id.uik_menu_home);

        TBPublicMenuItem homeItem = homeBuilder.build();
        if (homeItem != null) {
            menuItems.add(homeItem);
        }
        TBPublicMenu.init(menuItems); //初始化
        //清除
        menuItems.clear();
    }
}
