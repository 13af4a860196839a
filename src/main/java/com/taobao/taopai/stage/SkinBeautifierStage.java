/*
 * Track element holding skin-beautify settings in an AMBeautyData, which the constructor creates
 * and initialises. applyTrack copies the track's attributes 0 and 1 into grindingSkin and
 * skinBeauty. A null track leaves both values unchanged.
 */
package com.taobao.taopai.stage;

import android.support.annotation.Nullable;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.alimedia.item.AMBeautyData;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;

public class SkinBeautifierStage extends TrackElement {
    public static transient volatile IpChange $ipChange;
    public final AMBeautyData beautyData;
    public boolean enabled;

    public SkinBeautifierStage() {
        this.enabled = true;
        this.beautyData = new AMBeautyData();
        this.beautyData.init();
    }

    public void applyTrack(@Nullable SkinBeautifierTrack skinBeautifierTrack) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tixel/dom/v1/SkinBeautifierTrack;)V", new Object[]{this, skinBeautifierTrack});
        } else if (skinBeautifierTrack != null) {
            this.beautyData.grindingSkin = skinBeautifierTrack.getAttribute(0);
            this.beautyData.skinBeauty = skinBeautifierTrack.getAttribute(1);
        }
    }
}
