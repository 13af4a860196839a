/*
 * Pull-to-refresh header for NestedRefreshLayout that only hosts an optional content view; every
 * pull callback is empty, so it shows no pull or refresh feedback of its own.
 */
package com.taobao.homeai.myhome.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.view.refresh.NestedRefreshLayout;

public class HeaderView extends FrameLayout implements NestedRefreshLayout.PullHeaderListener{


    public HeaderView(@NonNull Context context) {
        this(context,null);
    }

    /**
     * A null content view leaves the header empty, which is what the one-argument constructor
     * passes.
     */
    public HeaderView(@NonNull Context context, View contentView) {
        super(context);
        if (contentView != null) {
            addView(contentView);
        }
    }

    @Override
    public void onPull(int distance, int rawDistance, int frameIndex) {

    }

    @Override
    public void onPullActionUp(boolean justRefresh) {

    }

    @Override
    public void doRefresh() {

    }

    @Override
    public void stop() {

    }
}
