/*
 * Flattens text styling settings into a string map after any extras from BaseParam. Doubles and
 * ints are written as decimal strings, colours as unsigned 32-bit values, booleans as 1 or 0, and
 * the font path as given. ipc$super gives an installed IpChange a route to BaseParam.toMap past
 * this override.
 */
package com.alibaba.marvel.param;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

@Keep
public class TextConfig extends BaseParam {
    public static transient volatile IpChange $ipChange;

    public double shadowOffsetX = -2;
    public double shadowOffsetY = -2;
    public double outlineSize = 3;
    public int hAlignment = 1;
    public int vAlignment = 0;
    /**
     * Colour ints pack 32 bits, so a default like 0xFFFFFFFF is negative when read as an int.
     */
    public int textColor = 0xFFFFFFFF;
    public int outlineColor = 0xFF000000;
    public int shadowColor = 0xFF888888;
    public boolean shadowEnable = false;
    public boolean outlineEnable = false;
    public boolean bold = false;
    public boolean italics = false;
    public boolean underline = false;
    public String fontFile = "";

    @Override
    public void toMap(Map<String, String> map) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("toMap.(Ljava/util/Map;)V", new Object[]{this, map});
            return;
        }
        super.toMap(map);
        map.put("ShadowOffsetX", Double.toString(shadowOffsetX));
        map.put("ShadowOffsetY", Double.toString(shadowOffsetY));
        map.put("OutlineSize", Double.toString(outlineSize));
        map.put("AlignmentH", Integer.toString(hAlignment));
        map.put("AlignmentV", Integer.toString(vAlignment));
        // Masking with 0xFFFFFFFFL widens without sign extension, so 0xFFFFFFFF is written as
        // 4294967295 rather than -1, and 0xFF000000 as 4278190080.
        map.put("TextColor", Long.toString(textColor & 0xFFFFFFFFL));
        map.put("OutlineColor", Long.toString(outlineColor & 0xFFFFFFFFL));
        map.put("ShadowColor", Long.toString(shadowColor & 0xFFFFFFFFL));
        // Each flag becomes 0 or 1; with the defaults all five flags are written as 0.
        map.put("ShadowEnable", Integer.toString(shadowEnable ? 1 : 0));
        map.put("OutlineEnable", Integer.toString(outlineEnable ? 1 : 0));
        map.put("Bold", Integer.toString(bold ? 1 : 0));
        map.put("Italics", Integer.toString(italics ? 1 : 0));
        map.put("Underline", Integer.toString(underline ? 1 : 0));
        map.put("FontFile", fontFile);
    }

    // Instant reload hook for calling the superclass implementation
    public static Object ipc$super(TextConfig config, String methodName, Object... args) throws InstantReloadException {
        // Only a method name with this hashCode reaches the base toMap; any other throws
        // InstantReloadException naming the method and the class.
        if (methodName.hashCode() != -2061370979) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/marvel/param/TextConfig"));
        }
        config.super$toMap((Map) args[0]);
        return null;
    }

    /**
     * The static hook cannot call super.toMap itself, so it goes through this private instance
     * method.
     */
    private void super$toMap(Map map) {
        super.toMap(map);
    }
}
