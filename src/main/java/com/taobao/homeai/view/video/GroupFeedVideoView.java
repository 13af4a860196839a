package com.taobao.homeai.view.video;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The video of a group's feed card: a feed card video.
 */
public class GroupFeedVideoView extends DoubleFeedVideoView {

    public GroupFeedVideoView(Context context) {
        super(context);
    }

    public GroupFeedVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
