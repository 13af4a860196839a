package com.taobao.avplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.taobao.homeai.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowVideoView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DWVideoInstanceTest {
    private ActivityController<Activity> controller;
    private PublishHelper player;

    /** The player as the video detail page builds it from its options (DWVideoDetailActivity.initPlayer). */
    private PublishHelper build(String videoUrl) {
        controller = Robolectric.buildActivity(Activity.class).setup();
        PlayerOptions.Builder builder = new PlayerOptions.Builder(controller.get());
        builder.setVideoUrl(videoUrl);
        builder.setVideoId("42");
        builder.setFrom("videoDetail");
        builder.setShowInteractive(true);
        player = builder.build();
        controller.get().setContentView(player.getView());
        return player;
    }

    @After
    public void tearDown() {
        if (player != null) {
            player.destroy();
        }
        controller.pause().stop().destroy();
    }

    /** The detail page's player plays through the player instance: its video view gets the url and starts. */
    @Test
    public void theDetailPlayerPlaysTheGivenUrlThroughItsInstance() {
        build("https://video.example/42.mp4");
        player.prepare();
        ShadowVideoView video = shadowOf(find(player.getView(), VideoView.class, null));
        assertEquals("https://video.example/42.mp4", video.getVideoPath());

        View playButton = find(instanceView(), TextView.class, "\u25B6");
        assertEquals(View.VISIBLE, playButton.getVisibility());
        player.start();
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(View.GONE, playButton.getVisibility());
    }

    /** A video that ends moves the instance after its play: the play button shows again. */
    @Test
    public void anEndedVideoShowsThePlayButtonAgain() {
        build("https://video.example/42.mp4");
        player.start();
        View playButton = find(instanceView(), TextView.class, "\u25B6");
        assertEquals(View.GONE, playButton.getVisibility());
        shadowOf(find(player.getView(), VideoView.class, null)).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, playButton.getVisibility());
    }

    /** A play whose experiment params carry an error code but no play time still reports its end. */
    @Test
    public void anEndedPlayWithoutAPlayTimeParamReportsItsEnd() {
        controller = Robolectric.buildActivity(Activity.class).setup();
        DWContext context = new DWContext(controller.get());
        final List<Map<String, String>> ends = new ArrayList<>();
        context.mUTAdapter = new UserTrackAdapter() {
            @Override
            public void commitCustomEvent(String page, String controlName, int eventId, String arg1, String arg2,
                    String arg3, Map<String, String> args) {
                if ("end".equals(args.get("play_type"))) {
                    ends.add(args);
                }
            }
        };
        DWVideoInstance instance = new DWVideoInstance(context);
        instance.onVideoStart();
        context.addPlayExpUtParams(Collections.singletonMap("pcerror", "3"));
        instance.onVideoComplete();

        assertEquals(1, ends.size());
        assertEquals("3", ends.get(0).get("pcerror"));
    }

    /**
     * Without a url the instance asks for the video's play info; with no server the pick fails and
     * the player shows the load failure with its retry button, and the video is not started.
     */
    @Test
    public void aFailedUrlPickShowsTheLoadFailureWithRetry() {
        build(null);
        player.start();
        shadowOf(Looper.getMainLooper()).idle();
        String message = controller.get().getString(R.string.dw_tbavsdk_video_error_for_server);
        TextView error = find(instanceView(), TextView.class, message);
        assertNotNull(error);
        assertEquals(View.VISIBLE, ((View) error.getParent()).getVisibility());
        TextView retry = find(instanceView(), TextView.class, "\u21BB");
        assertEquals(View.VISIBLE, retry.getVisibility());
        assertEquals(null, shadowOf(find(player.getView(), VideoView.class, null)).getVideoPath());
    }

    private View instanceView() {
        return ((ViewGroup) player.getView()).getChildAt(0);
    }

    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(((TextView) view).getText().toString()))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
