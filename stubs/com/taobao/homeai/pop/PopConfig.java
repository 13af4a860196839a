// Stand-in for com.taobao.homeai.pop.PopConfig, a class that the first commit uses and holds in no file of its package, written from its callers: The defaults a pop content starts from: how long it stays, its colours, its label and icon, and the format of the time shown when a pop gives none.
package com.taobao.homeai.pop;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * The defaults a pop content starts from: how long it stays, its colours, its label and icon, and
 * the format of the time shown when a pop gives none.
 */
public class PopConfig {
    private static final PopConfig INSTANCE = new PopConfig();

    public long defaultDuration = 3000;
    public int defaultBgColor = Color.WHITE;
    public int defaultTextColor = Color.parseColor("#333333");
    public String defaultLabel = null;
    public Drawable defaultIcon = null;
    public String timeFormat = "HH:mm";

    public static PopConfig getInstance() {
        return INSTANCE;
    }
}
