/*
 * Carries the parsed settings of one sticker sub-resource: placement offsets with variants and
 * enable flags named for 1:1, 3:4 and 16:9, scale, blend type and alpha, tier, action code, frame
 * and meta lists, image and file names, and AR data lists. The setters only store values, except
 * setScale and setBlendAlpha, which clamp their input. The getters hand back the stored
 * references, so lists and arrays are shared with whoever supplied them. No call order is
 * enforced, and references that are never set stay null.
 */
package com.elnenor.glfilter.data.sticker;

import java.io.Serializable;
import java.util.ArrayList;

public class StickerSubRes implements IStickerSubRes, Serializable {
    private String typeName;
    private float[] offset;
    private float[] offset16_9;
    private float[] offset1_1;
    private float[] offset3_4;
    /**
     * Defaults to 1; setScale never lets it reach zero or go negative.
     */
    private float scale = 1f;
    private int blendType = 0;
    /**
     * Held as a fraction from 0 to 1, although setBlendAlpha takes a value from 0 to 100; the
     * default 1 equals what setBlendAlpha(100) stores.
     */
    private float blendAlpha = 1f;
    /**
     * Stays -1 unless setAction is called.
     */
    private int action = -1;
    private boolean enable1_1 = false;
    private boolean enable3_4 = false;
    private boolean enable16_9 = false;
    /**
     * Unlike the three ratio flags, which start false, this one starts true.
     */
    private boolean fullEnable = true;
    private int tier;
    private int arSubType = 1;
    /**
     * Wildcard types let callers pass their own concrete meta and frame list types without
     * copying; nothing can be added through these references.
     */
    protected ArrayList<? extends IStickerMeta> mStickerMetas;
    protected ArrayList<? extends IFrameInfo> mFrames;
    private ArrayList<String> imgs;
    private ArrayList<String> filesName;

    private ArrayList<String> arModelData;
    private ArrayList<IARSubResDesc> arSubResDesc;
    private ArrayList<IARGroupItemRes> arGroupItemRes;

    public float[] get16_9Offset() {
        return offset16_9;
    }

    public float[] get1_1Offset() {
        return offset1_1;
    }

    public float[] get3_4Offset() {
        return offset3_4;
    }

    public ArrayList<IARGroupItemRes> getARGroupItemRes() {
        return arGroupItemRes;
    }

    public ArrayList<String> getARModelData() {
        return arModelData;
    }

    public ArrayList<IARSubResDesc> getARSubResDesc() {
        return arSubResDesc;
    }

    public int getARSubType() {
        return arSubType;
    }

    public int getAction() {
        return action;
    }

    public float getBlendAlpha() {
        return blendAlpha;
    }

    public int getBlendType() {
        return blendType;
    }

    public ArrayList<String> getFilesName() {
        return filesName;
    }

    public ArrayList<? extends IFrameInfo> getFrames() {
        return mFrames;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public float[] getOffset() {
        return offset;
    }

    public float getScale() {
        return scale;
    }

    /**
     * The stored list holds IStickerMeta subtypes but is returned under the wider IMetaInfo bound.
     */
    public ArrayList<? extends IMetaInfo> getStickerMetas() {
        return mStickerMetas;
    }

    public int getTier() {
        return tier;
    }

    public String getTypeName() {
        return typeName;
    }

    public boolean is16_9Enable() {
        return enable16_9;
    }

    public boolean is1_1Enable() {
        return enable1_1;
    }

    public boolean is3_4Enable() {
        return enable3_4;
    }

    public boolean isFullEnable() {
        return fullEnable;
    }

    public void set16_9Enable(boolean enable16_9) {
        this.enable16_9 = enable16_9;
    }

    /**
     * Keeps the caller's array itself, so later changes to it show through get16_9Offset.
     */
    public void set16_9Offset(float[] offset) {
        this.offset16_9 = offset;
    }

    public void set1_1Enable(boolean enable1_1) {
        this.enable1_1 = enable1_1;
    }

    public void set1_1Offset(float[] offset) {
        this.offset1_1 = offset;
    }

    public void set3_4Enable(boolean enable3_4) {
        this.enable3_4 = enable3_4;
    }

    public void set3_4Offset(float[] offset) {
        this.offset3_4 = offset;
    }

    public void setARGroupItemRes(ArrayList<IARGroupItemRes> arGroupItemRes) {
        this.arGroupItemRes = arGroupItemRes;
    }

    public void setARModelData(ArrayList<String> arModelData) {
        this.arModelData = arModelData;
    }

    public void setARSubResDesc(ArrayList<IARSubResDesc> arSubResDesc) {
        this.arSubResDesc = arSubResDesc;
    }

    public void setARSubType(int arSubType) {
        this.arSubType = arSubType;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setBlendAlpha(float blendAlpha) {
        // Clamps the input to 0–100 and then divides: 50 gives 0.5, 150 gives 1, and -5 gives 0.
        if (blendAlpha < 0) {
            blendAlpha = 0;
        } else if (blendAlpha > 100) {
            blendAlpha = 100;
        }
        this.blendAlpha = blendAlpha / 100;
    }

    public void setBlendType(int type) {
        blendType = type;
    }

    public void setFilesName(ArrayList<String> filesName) {
        this.filesName = filesName;
    }

    public void setFrames(ArrayList<? extends IFrameInfo> frames) {
        mFrames = frames;
    }

    /**
     * The stored list is read back through getImgs.
     */
    public void setImgNames(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public void setOffset(float[] offset) {
        this.offset = offset;
    }

    public void setScale(float scale) {
        // Zero or negative input becomes 0.001, so the scale stays positive; a value of 2 stays 2.
        this.scale = scale <= 0 ? 0.001f : scale;
    }

    public void setStickerMetas(ArrayList<? extends IStickerMeta> stickerMetas) {
        mStickerMetas = stickerMetas;
    }

    public void setTier(int tier) {
        this.tier = tier;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
