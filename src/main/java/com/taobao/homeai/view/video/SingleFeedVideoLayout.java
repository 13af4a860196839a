/*
 * Frame layout that inflates single_feed_video_layout into itself from every constructor and
 * exposes the feed video view and Lottie animation view from that layout by id.
 */
package com.taobao.homeai.view.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.homeai.R;

public class SingleFeedVideoLayout extends FrameLayout {

    public SingleFeedVideoLayout(@NonNull Context context) {
        super(context);

        initView();
    }

    public SingleFeedVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    public SingleFeedVideoLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }


    private void initView() {
        // The inflated views are added directly as children of this layout.
        LayoutInflater.from(getContext()).inflate(R.layout.single_feed_video_layout, this);

    }

    public SingleFeedVideoView getVideoView() {
        // Looks the view up again on each call; returns null if the id is absent and fails with a
        // ClassCastException if that view is of another type.
        return (SingleFeedVideoView) findViewById(R.id.singleFeedVideo);
    }

    public LottieAnimationView getAnimationView() {
        return (LottieAnimationView) findViewById(R.id.lottie_img);
    }


}
