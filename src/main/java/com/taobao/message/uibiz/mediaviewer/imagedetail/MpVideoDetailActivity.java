/*
 * Plays a single video full-screen: onCreate inflates swipe_video_item, reads the video URL and
 * the preview image from the intent extras and passes both to the VideoProxyView, and onStop stops
 * playback. If the intent or its extras are missing, the activity finishes right away.
 */
package com.taobao.message.uibiz.mediaviewer.imagedetail;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.taobao.homeai.R;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.VideoProxyView;

/**
 * Description : 视频播放页面
 */

public class MpVideoDetailActivity extends FragmentActivity {

    private static String TAG = "IMVideoDetailActivity";

    private VideoProxyView videoProxyView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the extras are checked, so an early finish happens after
        // inflation.
        setContentView(R.layout.swipe_video_item);
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }

        Bundle params = getIntent().getExtras();
        // getString gives null for a missing key; the values reach loadVideo unchanged.
        String videoUrl = params.getString("EXTRA_VIDEO_URL");
        String previewImage = params.getString("EXTRA_VIDEO_PREVIEW_IMAGE");
        videoProxyView = (VideoProxyView)findViewById(R.id.swipe_video);
        // The preview image comes first in the call and the URL second, the reverse of the order
        // they are read in.
        videoProxyView.loadVideo(previewImage, videoUrl);
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Playback stops whenever the activity leaves the foreground, not only when it is
        // destroyed.
        videoProxyView.stopPlayback();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
