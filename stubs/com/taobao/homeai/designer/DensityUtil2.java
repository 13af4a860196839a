// Stand-in for com.taobao.homeai.designer.DensityUtil2, a class that the first commit uses and holds in no file of its package, written from its callers: The designer pages' screen density, the colours of their bars and chips, and the JSON form of what they send.
package com.taobao.homeai.designer;

import android.content.Context;
import android.graphics.Color;

import com.alibaba.fastjson.JSON;

/**
 * The designer pages' screen density, the colours of their bars and chips, and the JSON form of
 * what they send.
 */
public class DensityUtil2 {

    /** The line under the designer action bar. */
    public static final int lineColor = Color.parseColor("#EEEEEE");

    /** A button once it may be pressed (the agreement's accept, after its end is read). */
    public static final int enabledColor = Color.parseColor("#FF5000");

    /** A chosen chip (white text on it), and one not chosen (black text on it). */
    public static final int selectedColor = Color.parseColor("#333333");
    public static final int unselectedColor = Color.parseColor("#F5F5F5");

    /** A failed list's error view: its title and its message. */
    public static final String ERROR_TITLE = "加载失败";
    public static final String ERROR_MESSAGE = "网络不太顺畅，请稍后再试";
    public static final String ERROR_SUBTITLE = ERROR_MESSAGE;
    /** The profile page's error view, the same texts. */
    public static final String errorTitle = ERROR_TITLE;
    public static final String errorMessage = ERROR_MESSAGE;

    /** The state label on a content cover (white text on it). */
    public static final int STATE_BACKGROUND_COLOR = Color.parseColor("#99000000");

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /** The JSON text of a request body or of one of its parts. */
    public static String encode(Object value) {
        return JSON.toJSONString(value);
    }
}
