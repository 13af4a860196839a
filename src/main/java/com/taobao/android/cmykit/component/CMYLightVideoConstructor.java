/*
 * Builds a LightVideo view for the Dinamic template engine and maps template attributes onto it:
 * the cover URL becomes the poster, the video URL the path, and three on/off flags. Each flag is
 * on only when the attribute string is exactly "true", so null, "TRUE" or "1" all turn it off.
 */
package com.taobao.android.cmykit.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.taobao.android.cmykit.lightvideo.LightVideo;
import com.taobao.android.dinamic.dinamic.DinamicAttr;
import com.taobao.android.dinamic.dinamic.DinamicViewConstructor;

public class CMYLightVideoConstructor extends DinamicViewConstructor {

    @Override
    public View initializeView(String viewType, Context context, AttributeSet attributeSet) {
        return new LightVideo(context, attributeSet);
    }

    @DinamicAttr(attrSet = "cCoverUrl")
    public void setCoverImage(LightVideo view, String value) {
        view.setPoster(value);
    }

    @DinamicAttr(attrSet = "cVideoUrl")
    public void setVideoPath(LightVideo view, String value) {
        view.setVideoPath(value);
    }

    @DinamicAttr(attrSet = "cMuted")
    public void setMuted(LightVideo view, String value) {
        view.setMuted(TextUtils.equals(value, "true"));
    }

    @DinamicAttr(attrSet = "cLoop")
    public void setLoop(LightVideo view, String value) {
        view.setLoop(TextUtils.equals(value, "true"));
    }

    @DinamicAttr(attrSet = "cAutoPlay")
    public void autoPlay(LightVideo view, String value) {
        view.setAutoPlay(TextUtils.equals(value, "true"));
    }

    @DinamicAttr(attrSet = "cCornerRadius")
    public void setCornerRadius(LightVideo view, String value) {
        // The radius goes through the inherited background helper, and every other background
        // argument is passed as null.
        setBackground(view, value, null, null, null);
    }
}
