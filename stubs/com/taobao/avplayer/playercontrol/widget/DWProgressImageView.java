// Stand-in for the video SDK's loading spinner (com.taobao.avplayer.playercontrol.widget.DWProgressImageView): a plain image view the page shows while it loads.
package com.taobao.avplayer.playercontrol.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class DWProgressImageView extends ImageView {
    public DWProgressImageView(Context context) {
        super(context);
    }

    public DWProgressImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
