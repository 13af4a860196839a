/*
 * Maps a theme name string to an Android style resource, with one constant per known theme name.
 */
package com.taobao.taopai.business.common;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.taopai.business.TaopaiBuildConfig;

public enum ThemeType {
    APP_DEFAULT("default", R.style.Theme_Taopai_Default),
    APP_BLUE_IM("im_blue", R.style.Theme_Taopai_IM),
    APP_GOHI("goHi", R.style.Theme_Taopai_GoHi),
    APP_QIANNIU("qianniu", R.style.Theme_Taopai_Taobao);

    public final String desc;
    public final int id;

    ThemeType(String desc, int id) {
        this.desc = desc;
        this.id = id;
    }

    public static int getTheme(String desc) {
        for (ThemeType themeType : values()) {
            // TextUtils.equals treats two nulls as equal and a single null as unequal, so a null
            // or unknown name matches no constant and falls through to the build's default theme.
            if (TextUtils.equals(desc, themeType.desc)) {
                return themeType.id;
            }
        }
        return TaopaiBuildConfig.DEFAULT_THEME;
    }

}
