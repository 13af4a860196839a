package com.taobao.homeai.view.video;

import android.content.Context;
import android.widget.FrameLayout;

import com.taobao.homeai.transition.TransitionView;

/**
 * The full-page video view a transition plays in.
 */
public class FullVideoView extends FrameLayout implements TransitionView {

    public FullVideoView(Context context) {
        super(context);
    }
}
