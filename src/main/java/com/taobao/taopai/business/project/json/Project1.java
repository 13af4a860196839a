/*
 * Serializable model of a saved project: frame size, an optional segment list, duration, optional
 * metadata and the root track. The version is not stored in a field; it is exposed only through
 * the getVersion property.
 */
package com.taobao.taopai.business.project.json;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.v1.Track;

import java.io.Serializable;

public final class Project1 implements Serializable {

    public static final int VERSION = 1;
    public int width;
    public int height;

    @Nullable
    public Segment1[] videoList;

    public float duration;

    @Nullable
    public Metadata metadata;

    public Track rootTrack;

    public Project1() {
    }

    /**
     * Has no setter, so the version that is written always comes from the VERSION constant and is
     * never taken from parsed input.
     */
    @JSONField(ordinal = 1)
    public int getVersion() {
        return VERSION;
    }
}
