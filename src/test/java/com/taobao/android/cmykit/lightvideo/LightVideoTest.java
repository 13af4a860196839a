package com.taobao.android.cmykit.lightvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.taobao.android.cmykit.component.CMYLightVideoConstructor;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The community templates' light video ("CMYVideoView" of the kit): one player view a screen, shared by its videos. */
@RunWith(RobolectricTestRunner.class)
public class LightVideoTest {

    private ActivityController<Activity> controller;
    private Activity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
    }

    private LightVideo video(String path) {
        LightVideo video = (LightVideo) new CMYLightVideoConstructor().initializeView("CMYVideoView", activity, null);
        video.setVideoPath(path);
        return video;
    }

    @Test
    public void videosOfAScreenShareOnePlayer() {
        LightVideo first = video("file:///sdcard/a.mp4");
        LightVideo second = video("file:///sdcard/b.mp4");

        first.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, first.getChildCount());
        View player = first.getChildAt(0);
        assertEquals(TaoLiveVideoView.class, player.getClass());

        // the second takes the player over; the first shows its poster again
        second.play();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(player, second.getChildAt(0));
        assertEquals(1, first.getChildCount());
        assertEquals(View.VISIBLE, first.getPosterImg().getVisibility());

        second.stop();
        assertEquals(View.VISIBLE, second.getPosterImg().getVisibility());
    }

    @Test
    public void aVideoWithoutItsPathShowsOnlyItsPoster() {
        LightVideo none = video(null);
        none.play();
        assertEquals(1, none.getChildCount());
        assertEquals(false, none.isPlaying());
    }
}
