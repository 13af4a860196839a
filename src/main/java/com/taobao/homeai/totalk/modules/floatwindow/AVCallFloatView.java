package com.taobao.homeai.totalk.modules.floatwindow;

import android.content.Context;
import android.graphics.Color;

import com.taobao.uikit.extend.feature.view.TUrlImageView;

/** The small window of a minimized talk room that floats over other screens: the speaker's avatar; a tap brings the room back. */
public class AVCallFloatView extends TUrlImageView {

    /** Told when the floating window is tapped to bring its room back. */
    public interface OnMaximizeListener {
        void onMaximize();
    }

    public AVCallFloatView(Context context, String iconUrl, final OnMaximizeListener listener) {
        super(context);
        setBackgroundColor(Color.rgb(0x3a, 0x7b, 0xd5));
        setImageUrl(iconUrl);
        setOnClickListener(v -> listener.onMaximize());
    }
}
