/*
 * Holds watermark placement and style read from JSON: one of five direction codes, a text size,
 * colour strings and start offsets in dp.
 */
package com.taobao.android.cmykit.watermark;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class TextWaterMarkConfig implements IWaterMarkConfig {
    /**
     * Direction codes compared by both makers; any other value is drawn at left bottom.
     */
    public static final int DIRECTION_RIGHT_BOTTOM = 3;
    public static final int DIRECTION_LEFT_BOTTOM = 2;
    public static final int DIRECTION_RIGHT_TOP = 1;
    public static final int DIRECTION_LEFT_TOP = 0;
    public static final int DIRECTION_CENTER = 4;
    public int direction;
    public float textSize;
    public String textColor;
    public String shadowColor;
    public int startX;
    public int startY;

    public TextWaterMarkConfig(JSONObject config) {
        init(config);
    }

    @Override
    public void init(JSONObject config) {
        // Missing keys yield 0 for the numeric fields and null for the colours, so a missing
        // direction means left top.
        if (config != null) {
            this.direction = config.getIntValue("direction");
            this.textSize = config.getFloatValue("textSize");
            this.textColor = config.getString("textColor");
            shadowColor = config.getString("shadowColor");
            startX = config.getIntValue("startX");
            startY = config.getIntValue("startY");
        } else {
            // Same values as the local fallback JSON in TextWaterMarkMaker. The negative startY
            // lifts the mark above the bottom edge.
            this.direction = DIRECTION_LEFT_BOTTOM; //default value
            this.textSize = 10;
            this.textColor = "#FFFFFFFF";
            shadowColor = "#50000000";
            startX = 10;
            startY = -10;
        }
    }
}
