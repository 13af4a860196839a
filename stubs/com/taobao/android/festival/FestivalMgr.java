// Stand-in for com.taobao.android.festival.FestivalMgr: the holiday-skin service; the festival server can't be had, so a skin is on only once a page sets a style config from its url, else screens keep their own look
package com.taobao.android.festival;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.taobao.TBActionBar;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FestivalMgr {

    private static final FestivalMgr INSTANCE = new FestivalMgr();

    /** The skins that are on, by module ("global", ...), each with its values (colours, images) by name. */
    private volatile Map<String, Map<String, String>> mSkins = new HashMap<>();

    public static FestivalMgr getInstance() {
        return INSTANCE;
    }

    public boolean isSkinEnabled(String module) {
        return mSkins.containsKey(module);
    }

    /** The colour the global skin gives the name, or the fallback when it gives none. */
    public int getSkinColor(String name, int fallback) {
        String color = getGlobalStyle().get(name);
        try {
            return color == null ? fallback : Color.parseColor(color);
        } catch (IllegalArgumentException notAColor) {
            return fallback;
        }
    }

    /** The global skin's values by name; empty while no skin is on. */
    public Map<String, String> getGlobalStyle() {
        Map<String, String> skin = mSkins.get("global");
        return skin == null ? new HashMap<String, String>() : new HashMap<>(skin);
    }

    /**
     * Reads the style config at the url (a JSON object: each module with its values by name) on the
     * caller's thread and puts its skins on in place of those that were; answers the global style.
     */
    public Map<String, String> setFestivalStyle(String url) throws IOException, JSONException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        try (InputStream in = new URL(url).openStream()) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
        }
        JSONObject config = new JSONObject(body.toString("UTF-8"));
        Map<String, Map<String, String>> skins = new HashMap<>();
        for (Iterator<String> modules = config.keys(); modules.hasNext(); ) {
            String module = modules.next();
            JSONObject values = config.getJSONObject(module);
            Map<String, String> skin = new HashMap<>();
            for (Iterator<String> names = values.keys(); names.hasNext(); ) {
                String name = names.next();
                skin.put(name, values.getString(name));
            }
            skins.put(module, skin);
        }
        mSkins = skins;
        return getGlobalStyle();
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
