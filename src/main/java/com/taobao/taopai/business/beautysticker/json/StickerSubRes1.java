/*
 * JSON record for one sticker layer. Several JSON keys are held in decoded form: the "type" and
 * "action" names become FaceRigUtils integer codes in typeI and actionI. The "gif", "s34" and
 * "s169" flags are the values 2, 4 and 8 in aspectModeMask, read and written through hasModeBit
 * and setModeBit. The transient file and sprite-sheet arrays are left out of JSON and start as
 * shared empty arrays.
 */
package com.taobao.taopai.business.beautysticker.json;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.stage.content.FaceRigUtils;

import java.io.File;
import java.io.Serializable;

public class StickerSubRes1 implements Serializable {
    
    public static transient volatile IpChange $ipChange;

    /**
     * Shared zero-length arrays used as field defaults here and in other records, so unset array
     * fields are empty rather than null; being empty, they hold nothing any holder could change.
     */
    public static final StickerSubRes1[] ARRAY = new StickerSubRes1[0];

    public static final String[] STRING_ARRAY = new String[0];

    public static final File[] FILE_ARRAY = new File[0];

    public static final int[] INT_ARRAY = new int[0];

    /**
     * Has no default, so it stays null when "offset" is absent; the three offset arrays below are
     * null in the same way.
     */
    @JSONField(name = "offset")
    @Nullable
    public float[] offset;

    @JSONField(name = "s34_offset")
    public float[] mode3v4Offset;

    @JSONField(name = "s169_offset")
    public float[] mode16v9Offset;

    @JSONField(name = "gif_offset")
    public float[] mode1v1Offset;

    public int tier;

    @JSONField(serialize = false)
    public int typeI;

    public int actionI = -1;

    /**
     * indexList ("i") and dataList ("d") default to the shared empty string array when their keys
     * are absent.
     */
    @JSONField(name = "i")
    public String[] indexList = STRING_ARRAY;

    /**
     * Not written to JSON or Java-serialized; it starts empty.
     */
    @JSONField(serialize = false)
    public transient File[] spriteSheetPathList = FILE_ARRAY;

    @JSONField(serialize = false)
    @Nullable
    public transient SpriteSheet1[] spriteSheetList = SpriteSheet1.ARRAY;

    @JSONField(name = "d")
    public String[] dataList = STRING_ARRAY;

    @JSONField(serialize = false)
    public transient File[] imagePathList = FILE_ARRAY;

    /**
     * When the JSON omits their keys, scale defaults to 1, blend mode to 0 and opacity to 100.
     */
    @JSONField(name = "scale")
    public float scale = 1;

    @JSONField(name = "layerCompositeMode")
    public int blendMode = 0;

    @JSONField(name = "layerOpaqueness")
    public float opacity = 100;

    /**
     * Value 2 backs the "gif" flag, 4 the "s34" flag and 8 the "s169" flag; the accessors below
     * touch no other bits.
     */
    @JSONField(serialize = false)
    public int aspectModeMask;

    @JSONField(name = "type")
    public void setType(String typeStr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[]{this, typeStr});
        }else {
            // Stores FaceRigUtils' part index for the name; getType maps it back, passing null as
            // the second argument.
            typeI = FaceRigUtils.getPartIndex(typeStr);
        }
    }

    @Nullable
    public String getType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getType.()Ljava/lang/String;", new Object[]{this});
        }
        return FaceRigUtils.getPartName(typeI, null);
    }

    private boolean hasModeBit(int mask) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("hasModeBit.(I)Z", new Object[]{this, new Integer(mask)})).booleanValue();
        }
        // Using > 0 works for the single-bit masks 2, 4 and 8 used here: with a mask of 6,
        // checking 4 gives 4 (true) and checking 8 gives 0 (false).
        return (aspectModeMask & mask) > 0;
    }

    private void setModeBit(int mask, boolean v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setModeBit.(IZ)V", new Object[]{this, new Integer(mask), new Boolean(v)});
        }else {
            // Starting from 0, set3_4Enable(true) gives 4, set1_1Enable(true) then gives 6, and
            // set3_4Enable(false) gives 6 & ~4 = 2.
            if(v) {
                aspectModeMask |= mask;
            } else {
                aspectModeMask &= ~mask;
            }
        }
    }

    @JSONField(name = "gif")
    public boolean is1_1Enable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("is1_1Enable.()Z", new Object[]{this})).booleanValue();
        }
        return hasModeBit(2);
    }

    public void set1_1Enable(boolean f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("set1_1Enable.(Z)V", new Object[]{this, new Boolean(f)});
        }else {
            setModeBit(2, f);
        }
    }

    @JSONField(name = "s34")
    public boolean is3_4Enable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("is3_4Enable.()Z", new Object[]{this})).booleanValue();
        }
        return hasModeBit(4);
    }

    public void set3_4Enable(boolean f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("set3_4Enable.(Z)V", new Object[]{this, new Boolean(f)});
        }else {
            setModeBit(4, f);
        }
    }

    @JSONField(name = "s169")
    public boolean is16_9Enable() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean)ipChange.ipc$dispatch("is16_9Enable.()Z", new Object[]{this})).booleanValue();
        }
        return hasModeBit(8);
    }

    public void set9_16Enable(boolean f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("set9_16Enable.(Z)V", new Object[]{this, new Boolean(f)});
        }else {
            // Writes value 8, the same bit that is16_9Enable reads.
            setModeBit(8, f);
        }
    }

    @JSONField(name = "action")
    public String getAction() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getAction.()Ljava/lang/String;", new Object[]{this});
        }
        return FaceRigUtils.getActionName(actionI);
    }

    @JSONField(name = "action")
    public void setAction(String tag) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setAction.(Ljava/lang/String;)V", new Object[]{this, tag});
        }else {
            // actionI keeps -1 until this runs; getAction passes actionI to
            // FaceRigUtils.getActionName.
            actionI = FaceRigUtils.getActionType(tag);
        }
    }

}
