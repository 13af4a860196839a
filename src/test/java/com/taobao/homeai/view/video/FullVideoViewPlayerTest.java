package com.taobao.homeai.view.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.VideoView;

import com.taobao.homeai.mediaplay.IVideoPlay;
import com.taobao.homeai.mediaplay.VideoPlayerFactory;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import app.media.PlayerConfigurator;

/** The immersive feed's video view plays through the shared player (VideoPlayerFactory). */
// Own sandbox: the shared player and the created-screen stack are statics other tests also start.
@Config(instrumentedPackages = "com.taobao.homeai.view.video")
@RunWith(RobolectricTestRunner.class)
public class FullVideoViewPlayerTest {
    private ActivityController<Activity> controller;
    private FullVideoView view;

    @Before
    public void setUp() {
        // The app's start does this (InitIHomeApp): the player learns which screen was created last.
        PlayerConfigurator.init(RuntimeEnvironment.getApplication());
        controller = Robolectric.buildActivity(Activity.class).setup();
        view = new FullVideoView(controller.get());
        FrameLayout root = new FrameLayout(controller.get());
        root.addView(view, new FrameLayout.LayoutParams(320, 180));
        controller.get().setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void startPlayPlaysTheUrlInTheViewAndStopLetsThePlayerGo() {
        view.setVideoUrl("https://video.example/feed/7.mp4");
        view.startPlay();

        IVideoPlay player = VideoPlayerFactory.getInstance(controller.get());
        assertEquals("https://video.example/feed/7.mp4", player.getPlayingUrl());
        assertSame(view, player.getContainer());
        TaoLiveVideoView video = find(view, TaoLiveVideoView.class);
        assertNotNull(video);
        ShadowVideoView shadow = shadowOf(find(video, VideoView.class));
        assertEquals("https://video.example/feed/7.mp4", shadow.getVideoPath());
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertTrue(view.isPlaying());

        view.pausePlay(false);
        assertEquals(ShadowVideoView.PAUSE, shadow.getCurrentVideoState());

        view.stopPlay();
        assertNull(player.getPlayingUrl());
        assertNull(find(view, TaoLiveVideoView.class));
    }

    @Test
    public void aViewOffTheScreenDoesNotStartThePlayer() {
        view.setVisibility(View.GONE);
        view.setVideoUrl("https://video.example/feed/8.mp4");
        view.startPlay();
        assertNull(VideoPlayerFactory.getInstance(controller.get()).getPlayingUrl());
        assertNull(find(view, TaoLiveVideoView.class));
    }

    @Test
    public void noUrlStartsNothing() {
        view.startPlay();
        assertFalse(view.isPlaying());
        assertNull(VideoPlayerFactory.getInstance(controller.get()).getPlayingUrl());
    }
}
