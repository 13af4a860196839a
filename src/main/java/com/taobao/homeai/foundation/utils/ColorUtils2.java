/*
 * Turns a color string into an Android color int, falling back to the caller's default when the
 * text is null, empty, has an unrecognized prefix or fails to parse.
 */
package com.taobao.homeai.foundation.utils;

import android.graphics.Color;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

public class ColorUtils2
{
    public static transient volatile IpChange $ipChange;

    public static int parseColor(final String string, final int defaultValue)
    {
        IpChange ipChange = $ipChange;
        // When $ipChange is set, it takes the call and its result is returned instead of running
        // the body.
        if(ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("a.(Ljava/lang/String;I)I", new Object[]{string, Integer.valueOf(defaultValue)})).intValue();
        }
        
        if (!TextUtils.isEmpty(string))
        {
            String colorText;
            if (string.startsWith("#"))
            {
                colorText = string;
            }
            else if (string.startsWith("0x"))
            {
                // A "0x" prefix is swapped for "#", so "0xFF3366" becomes "#FF3366" before
                // parsing.
                colorText = "#" + string.substring(2);
            }
            else
            {
                return defaultValue;
            }
            try
            {
                return Color.parseColor(colorText);
            }
            catch (Exception e)
            {
            }
        }
        return defaultValue;
    }
}
