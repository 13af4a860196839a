/*
 * Full-screen activity that shows activity_video_play. It creates a VideoTransitionHelper only
 * when the launching intent carries an "ANIM_PARAM" parcelable, and then passes that helper the
 * creation state, the root and video container views, configuration changes, back presses and
 * destruction. Without that extra, transitionHelper stays null and the activity acts as a plain
 * screen whose back press just finishes it. Each lifecycle method first hands the call to the
 * static $ipChange when it is set, instead of running its body.
 */
package com.taobao.homeai;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.transition.VideoTransitionHelper;

/**
 * 视频播放全屏Activity
 */
public class VideoPlayFullActivity extends Activity {
    public transient static volatile IpChange $ipChange;

    private VideoTransitionHelper transitionHelper;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
        } else {
            super.onCreate(savedInstanceState);

            // The content view must be set before bindViews below, because findViewById looks up
            // the views in this layout.
            setContentView(R.layout.activity_video_play);
            if (getIntent().getParcelableExtra("ANIM_PARAM") != null) {
                transitionHelper = new VideoTransitionHelper(this);
                transitionHelper.onCreate(savedInstanceState);
            }

            if (transitionHelper != null) {
                // The root view is cast to FrameLayout, so main_root_layer must be a FrameLayout
                // in the layout or the cast throws.
                transitionHelper.bindViews((FrameLayout)findViewById(R.id.main_root_layer),
                        findViewById(R.id.video_container));
            }

        }
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
        } else {
            super.onResume();
        }
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
        } else {
            super.onDestroy();
            if (transitionHelper != null) {
                transitionHelper.onDestroy();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onConfigurationChanged.(Landroid/content/res/Configuration;)V", new Object[]{this, newConfig});
        } else {
            super.onConfigurationChanged(newConfig);
            if (transitionHelper != null) {
                transitionHelper.onConfigurationChanged(newConfig);
            }
        }
    }

    @Override
    public void onBackPressed() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressed.()V", new Object[]{this});
        } else {
            // With a helper present, finishing is left to it; the activity does not call finish
            // itself on this path.
            if (transitionHelper != null) {
                transitionHelper.onBackPressed();
            } else {
                finish();
            }
        }
    }
}
