/*
 * Maps a numeric danmu style type to two hex colour strings, one for the background and one for
 * the text. getStyleByType does the lookup and falls back to BLACK.
 */
package com.taobao.homeai.myhome.danmu;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum DanmuStyleEnum {
    YELLOW(0, "#FFDD00", "#333333"),
    WHITE(1, "#FFFFFF", "#333333"),
    BLACK(2, "#1A1B1C", "#CCCCCC");
    
    public static transient volatile /* synthetic */ IpChange $ipChange;
    public String bgColor;
    public String fontColor;
    /**
     * Type codes 0, 1 and 2 are what getStyleByType matches; bgColor and fontColor are public and
     * non-final, so a change made through one constant is seen by every user of it.
     */
    public final int type;

    DanmuStyleEnum(int type, String bgColor, String fontColor) {
        this.type = type;
        this.bgColor = bgColor;
        this.fontColor = fontColor;
    }

    /**
     * Scans values() in order; for example 1 returns WHITE, while 7 or -1 matches nothing and
     * yields BLACK, so without a patch the result is never null.
     */
    public static DanmuStyleEnum getStyleByType(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (DanmuStyleEnum) ipChange.ipc$dispatch("getStyleByType.(I)Lcom/taobao/homeai/myhome/danmu/DanmuStyleEnum;", new Object[]{new Integer(i)});
        }
        for (DanmuStyleEnum danmuStyleEnum : values()) {
            if (danmuStyleEnum.type == i) {
                return danmuStyleEnum;
            }
        }
        return BLACK;
    }

    /**
     * The enum has no superclass method here to forward to, so every name throws
     * InstantReloadException.
     */
    public static Object ipc$super(DanmuStyleEnum danmuStyleEnum, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/homeai/myhome/danmu/DanmuStyleEnum"));
    }
}
