// Stand-in for the UI kit's tint helper (com.taobao.uikit.extend.utils.TintHelper): tints a check box's box.
package com.taobao.uikit.extend.utils;

import android.content.res.ColorStateList;
import android.support.v4.widget.CompoundButtonCompat;
import android.widget.CheckBox;

public class TintHelper {

    public static void setTint(CheckBox box, int color) {
        CompoundButtonCompat.setButtonTintList(box, ColorStateList.valueOf(color));
    }
}
