// Stand-in for the media SDK's skin-beauty values (com.taobao.android.alimedia.item.AMBeautyData): the smoothing and whitening strengths the stage's SkinBeautifierStage fills from a skin-beautifier track.
package com.taobao.android.alimedia.item;

public class AMBeautyData {
    public float grindingSkin;
    public float skinBeauty;

    /** Starts with no smoothing and no whitening. */
    public void init() {
        grindingSkin = 0f;
        skinBeauty = 0f;
    }
}
