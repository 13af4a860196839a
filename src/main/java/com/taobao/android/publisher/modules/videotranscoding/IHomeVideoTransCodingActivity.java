/*
 * Hosts the video transcoding screen. It keeps the screen on while the screen is open. It hands
 * back presses to the presenter. When the video-edit degrade flag is set, it builds the degraded
 * presenter.
 */
package com.taobao.android.publisher.modules.videotranscoding;

import android.os.Bundle;
import android.view.WindowManager;

import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.homeai.R;

import app.media.PublishConfig;

/**
 * @Description 发布器视频转码
 */
public class IHomeVideoTransCodingActivity extends BaseMVPActivity<VideoTransCodingModel, VideoTransCodingUI, VideoTransCodingPresenter> {

    @Override
    public int getLayoutId() {
        return R.layout.activity_video_transcoding;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The keep-screen-on flag is added before super.onCreate, so it is in place when the base
        // class sets up the window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
        registerActivity();
        applyStatusBarStyle();
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @Override
    public void onBackPressed() {
        // The default back handling is not called, so the presenter decides what leaving the
        // screen does.
        getPresenter().onBack();
    }

    @Override
    public VideoTransCodingPresenter createPresenter(VideoTransCodingModel model, VideoTransCodingUI ui) {
        if (PublishConfig.isVideoEditDegrade()) {
            return new DegradeVideoTransCodingPresenter(this, ui, model);
        }  else {
            return null;
        }
    }
}
