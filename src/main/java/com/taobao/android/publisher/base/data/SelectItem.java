/*
 * Serializable selection entry holding a code, image URL, name and tag id, plus integer type
 * constants; isEmptyItem reports whether the entry identifies anything.
 */
package com.taobao.android.publisher.base.data;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class SelectItem implements Serializable {
    // Hot-patch hook; when set, calls are forwarded through it.
    public static transient volatile IpChange $ipChange;
    public static final int TYPE_CIRCLE = 3;
    public static final int TYPE_EMOTION = 1;
    public static final int TYPE_SPACE = 0;
    public static final int TYPE_STYLE = 2;
    public String code;
    public String imageUrl;
    public String name;
    public String tagId;

    /**
     * Empty only when both code and tagId are null or zero-length; a non-empty value in either one
     * makes the item non-empty.
     */
    public boolean isEmptyItem() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isEmptyItem.()Z", new Object[]{this})).booleanValue() : TextUtils.isEmpty(this.code) && TextUtils.isEmpty(this.tagId);
    }
}
