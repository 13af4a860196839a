/*
 * Position and style settings for a text watermark. They are read from a JSON object, or set to
 * fixed defaults when that object is null.
 */
package com.taobao.tao.homepage.launcher.watermark;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

@Keep
public class TextWaterMarkConfig implements IWaterMarkConfig {

    /**
     * The direction field holds one of these five corner or centre codes.
     */
    public static final int DIRECTION_LEFT_TOP = 0;
    public static final int DIRECTION_RIGHT_TOP = 1;
    public static final int DIRECTION_LEFT_BOTTOM = 2;
    public static final int DIRECTION_RIGHT_BOTTOM = 3;
    public static final int DIRECTION_CENTER = 4;

    public int direction;
    public float textSize;
    public String textColor;
    public String shadowColor;
    public int startX;
    public int startY;

    public TextWaterMarkConfig(JSONObject jsonObject) {
        init(jsonObject);
    }

    @Override
    public void init(JSONObject jsonObject) {
        // fastjson's getIntValue and getFloatValue return 0 for absent keys, and getString returns
        // null. So a non-null object missing "direction" gives 0 (left top), not the left-bottom
        // default, and a missing "textSize" gives a size of 0.
        if (jsonObject != null) {
            direction = jsonObject.getIntValue("direction");
            textSize = jsonObject.getFloatValue("textSize");
            textColor = jsonObject.getString("textColor");
            shadowColor = jsonObject.getString("shadowColor");
            startX = jsonObject.getIntValue("startX");
            startY = jsonObject.getIntValue("startY");
        } else {
            // These defaults apply only when the whole object is null, never to individual missing
            // keys.
            direction = DIRECTION_LEFT_BOTTOM;
            textSize = 10f;
            textColor = "#FFFFFFFF";
            shadowColor = "#50000000";
            startX = 10;
            startY = -10;
        }

    }


}
