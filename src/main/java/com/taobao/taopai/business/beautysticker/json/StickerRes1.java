/*
 * Top-level sticker document parsed from JSON and usable wherever a StickerDocument1 is expected:
 * "sw" and "sh" give its size, and res, music and splitScreen hold its layers, sounds and
 * split-screen effects.
 */
package com.taobao.taopai.business.beautysticker.json;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.api.content.StickerDocument1;

import java.io.File;
import java.io.Serializable;

public class StickerRes1 implements StickerDocument1, Serializable {
    
    public static transient volatile IpChange $ipChange;

    @JSONField(name = "id")
    public int id;

    @JSONField(name = "sw")
    public int width;

    @JSONField(name = "sh")
    public int height;

    @JSONField(name = "name")
    public String name;

    /**
     * Excluded from JSON output and from Java serialization.
     */
    @JSONField(serialize = false)
    public transient File dir;

    public int action;

    /**
     * These three start as shared zero-length arrays, so a document whose JSON lacks them can be
     * looped over without null checks.
     */
    public StickerSubRes1[] res = StickerSubRes1.ARRAY;

    public SoundRes1[] music = SoundRes1.ARRAY;

    public SplitScreenRes1[] splitScreen = SplitScreenRes1.ARRAY;

}
