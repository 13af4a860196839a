// Stand-in for the host's item-detail start mode (com.taobao.tao.UrlNavStartMode): this app has no direct start of the detail screen, so an item's detail opens through its detail URL.
package com.taobao.tao;

import com.taobao.android.nav.Nav;

import app.core.NavUrls2;

public class UrlNavStartMode {

    /** Whether details start directly rather than through their URL: never here. */
    public static boolean checkDetailMode() {
        return false;
    }

    /** Opens the item's detail page, by the detail URL that GoodsMessagePresenter also navigates to. */
    public static void startDetailActivity(String itemId) {
        Nav.from(Globals.getApplication()).toUri(NavUrls2.NAV_URL_DETAIL[1] + itemId + ".htm");
    }
}
