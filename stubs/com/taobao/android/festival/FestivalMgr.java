// Stand-in for com.taobao.android.festival.FestivalMgr: the holiday-skin service; here no skin is ever downloaded, so none is on and screens keep their own look
package com.taobao.android.festival;

import android.app.Activity;
import android.support.v7.taobao.TBActionBar;

import java.util.HashMap;
import java.util.Map;

public class FestivalMgr {

    private static final FestivalMgr INSTANCE = new FestivalMgr();

    /** The skins that are on, by module ("global", ...), each with its colours by name. */
    private final Map<String, Map<String, Integer>> mSkins = new HashMap<>();

    public static FestivalMgr getInstance() {
        return INSTANCE;
    }

    public boolean isSkinEnabled(String module) {
        return mSkins.containsKey(module);
    }

    /** The colour the global skin gives the name, or the fallback when it gives none. */
    public int getSkinColor(String name, int fallback) {
        Map<String, Integer> skin = mSkins.get("global");
        Integer color = skin == null ? null : skin.get(name);
        return color == null ? fallback : color;
    }

    /** Whether the module's skin is on, as the account page asks it. */
    public boolean isActive(String module) {
        return isSkinEnabled(module);
    }

    /** The global skin's colour for the name, as the account page asks it. */
    public int getColor(String name, int fallback) {
        return getSkinColor(name, fallback);
    }

    /** Draws the screen's action bar in the skin's colours; without a skin the screen's own stay. */
    public void applyActionBarStyle(Activity activity, TBActionBar.ActionBarStyle style) {
    }
}
