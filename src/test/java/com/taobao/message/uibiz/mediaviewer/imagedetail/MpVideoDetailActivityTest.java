package com.taobao.message.uibiz.mediaviewer.imagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uibiz.mediaviewer.MediaViewerServiceImp;
import com.taobao.message.uibiz.mediaviewer.view.videoplayer.VideoProxyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A card's video opens the player page with the video's link and cover. */
@RunWith(RobolectricTestRunner.class)
public class MpVideoDetailActivityTest {

    @Test
    public void theVideoPageShowsThePlayer() {
        // the IM SDK's start hands the app to its Env
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        MediaViewerServiceImp.getInstance().startVideoPlayActivity(chat, "https://img.example/cover.jpg", "https://video.example/v.mp4");
        Intent started = shadowOf(chat).getNextStartedActivity();
        assertEquals(MpVideoDetailActivity.class.getName(), started.getComponent().getClassName());

        MpVideoDetailActivity page = Robolectric.buildActivity(MpVideoDetailActivity.class, started).setup().get();

        assertFalse(page.isFinishing());
        VideoProxyView player = page.findViewById(R.id.swipe_video);
        assertNotNull(player);
        assertNotNull(player.getVideoView());
    }
}
