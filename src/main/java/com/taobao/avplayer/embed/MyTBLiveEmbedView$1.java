/*
 * A FrameLayout that holds a reference to its MyTBLiveEmbedView, and whose size changes only reach
 * the superclass.
 */
package com.taobao.avplayer.embed;

import android.content.Context;
import android.widget.FrameLayout;

public class MyTBLiveEmbedView$1 extends FrameLayout {
    public final MyTBLiveEmbedView owner;

    public MyTBLiveEmbedView$1(MyTBLiveEmbedView embedView, Context context) {
        super(context);
        owner = embedView;
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight)
    {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
    }
}
