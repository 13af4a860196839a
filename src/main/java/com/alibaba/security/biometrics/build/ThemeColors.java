package com.alibaba.security.biometrics.build;

import android.graphics.Color;

/**
 * 默认主题的文字颜色：按颜色名取值，未知的名字为 0
 */
public class ThemeColors {
    public static int getColor(String colorName) {
        if ("color_prompt_text".equals(colorName)) {
            return Color.parseColor("#333333");
        }
        if ("color_tip_text".equals(colorName)) {
            return Color.parseColor("#999999");
        }
        return 0;
    }
}
