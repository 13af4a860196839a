/*
 * Lists the three post kinds, each pairing a numeric code with a page address; getUgcType turns a
 * code back into a constant and getTypeStr turns a constant's code into text. Like the other
 * methods here, both first hand the call to $ipChange when it is set and return its result
 * instead.
 */
package com.taobao.android.publisher.common.enums;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.media.PageUrls;

public enum UgcType {

    IMAGE(1, "http://m.shop.example/ihome/flipped_postdescription.html"),

    VIDEO(2, "http://m.shop.example/ihome/flipped_video_postdescription.html"),

    TEXT(10, PageUrls.PAGE_TEXT_EDIT_URL);
    public static transient volatile IpChange $ipChange;

    private UgcType(int type, String url) {

        this.type = type;
        this.url = url;
    }


    public int type;

    public String url;

    public static UgcType getUgcType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (UgcType) ipChange.ipc$dispatch("getUgcType.(I)Lcom/taobao/android/publisher/common/enums/UgcType;",
                    new Object[] { new Integer(type) });
        }

        // Unknown codes fall back to IMAGE: 3 returns IMAGE, while 10 returns TEXT.
        UgcType t = IMAGE;
        for (UgcType u : values()) {
            if (u.type == type) {
                t = u;
                break;
            }
        }
        return t;
    }

    public String getTypeStr() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("getTypeStr.()Ljava/lang/String;", new Object[] { this });
        }
        // VIDEO yields "2".
        return String.valueOf(type);
    }

    public static Object ipc$super(UgcType type, String s, Object... os) throws InstantReloadException {
        // Always throws; s must be non-null because its hash is read.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/publisher/common/enums/UgcType"));
    }
}
