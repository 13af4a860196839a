/*
 * Wraps a video player as a platform view inside a render view. initView merges styles into the
 * attributes, builds the player and wires its media and touch callbacks. onCreate loads the src
 * attribute and starts playback, and onStart, onPause and onDestroy resume, pause or stop it. The
 * player callbacks update the error, prepared and controllerShown flags, and for each page event
 * listed among fail, finish, pause and start they call reportPlayStatus with a status string.
 * Static accessors let the anonymous listeners reach those private fields, and each method first
 * defers to the $ipChange hook when one is set.
 */
package app.core;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.video.RVideoPlayer;
import com.taobao.weex.render.platform.view.video.RVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoComponent extends PlatformView {
    public static transient volatile IpChange $ipChange;
    /**
     * Created in initView and returned by getView; it stays null until initView runs, which is why
     * the lifecycle hooks test it.
     */
    private RVideoPlayer player;
    private boolean error;
    private boolean prepared;
    private boolean controllerShown;
    /**
     * Read by the prepared callback to decide whether playback starts as soon as the media is
     * ready.
     */
    private boolean autoPlay;

    @Override
    public void initView(RenderView hostView, Map<String, String> attributeMap, Map<String, String> styleMap, List<String> events) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V", new Object[]{this, hostView, attributeMap, styleMap, events});
            return;
        }
        // Style entries are copied over the attributes, so a key present in both keeps the style's
        // value; for example, a src in each ends with the style src. The merged map is what setup
        // receives.
        attributeMap.putAll(styleMap);
        super.setup(hostView, attributeMap, styleMap, events);
        player = new RVideoPlayer(hostView.getContext());
        player.createIfNotExist();
        // The progress bar starts hidden; the error and prepared callbacks hide it again.
        player.getProgressBar().setVisibility(View.GONE);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            public volatile transient IpChange $ipChange;

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange)
                    return ((Boolean)$ipChange.ipc$dispatch("onError.(Landroid/media/MediaPlayer;II)Z", new Object[]{this, mp, Integer.valueOf(what), Integer.valueOf(extra)})).booleanValue();
                VideoComponent.getPlayer(VideoComponent.this).getProgressBar().setVisibility(View.GONE);
                VideoComponent.setPrepared(VideoComponent.this, false);
                VideoComponent.setError(VideoComponent.this, true);
                //report
                if (VideoComponent.this.getEvents().contains("fail")) {
                    VideoComponent.reportPlayStatus(VideoComponent.this, "fail", "stop");
                }
                // Returning true tells MediaPlayer the error was handled, so it does not go on to
                // call the completion listener.
                return true;
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public volatile transient IpChange $ipChange;

            @Override
            public void onPrepared(MediaPlayer mp) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onPrepared.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                    return;
                }
                VideoComponent.getPlayer(VideoComponent.this).getProgressBar().setVisibility(View.GONE);
                VideoComponent.setPrepared(VideoComponent.this, true);
                // Playback starts here only when autoPlay is set; otherwise the media is left
                // prepared but idle.
                if (VideoComponent.isAutoPlay(VideoComponent.this)) {
                    mp.start();
                }
                // Seeks to 5 ms in whether or not playback was started above.
                VideoComponent.getPlayer(VideoComponent.this).getVideoView().seekTo(5);
                // If the controller is not marked as shown, it is shown for 3000 ms; otherwise it
                // is hidden. The flag is then cleared, so the next prepare shows it again.
                if (VideoComponent.getPlayer(VideoComponent.this).getMediaController() != null) {
                    if (!VideoComponent.isControllerShown(VideoComponent.this)) {
                        VideoComponent.getPlayer(VideoComponent.this).getMediaController().show(3000);
                    } else {
                        VideoComponent.getPlayer(VideoComponent.this).getMediaController().hide();
                    }
                }
                VideoComponent.setControllerShown(VideoComponent.this, false);
            }
        });

        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public volatile transient IpChange $ipChange;

            @Override
            public void onCompletion(MediaPlayer mp) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onCompletion.(Landroid/media/MediaPlayer;)V", new Object[]{this, mp});
                    return;
                }
                if (VideoComponent.this.getEvents().contains("finish")) {
                    VideoComponent.reportPlayStatus(VideoComponent.this, "finish", "stop");
                }
            }
        });

        // The two callbacks of this pause listener report page events: the first reports pause
        // with status pause, and the second reports start with status play.
        player.setOnVideoPauseListener(new RVideoView.a_2() {
            public volatile transient IpChange $ipChange;

            @Override
            public void a() {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                if (VideoComponent.this.getEvents().contains("pause")) {
                    VideoComponent.reportPlayStatus(VideoComponent.this, "pause", "pause");
                }
            }

            @Override
            public void b() {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("b.()V", new Object[]{this});
                    return;
                }
                if (VideoComponent.this.getEvents().contains("start")) {
                    VideoComponent.reportPlayStatus(VideoComponent.this, "start", "play");
                }
            }


        });

        // A tap toggles playback: a playing video is paused, and anything else is started through
        // the player. Nothing happens when the video view is null.
        player.setOnClickListener(new View.OnClickListener() {
            public volatile transient IpChange $ipChange;

            @Override
            public void onClick(View v) {
                final IpChange $ipChange = this.$ipChange;
                if ($ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                if (VideoComponent.getPlayer(VideoComponent.this).getVideoView() != null)
                    if (VideoComponent.getPlayer(VideoComponent.this).getVideoView().isPlaying()) {
                        VideoComponent.getPlayer(VideoComponent.this).getVideoView().pause();
                    } else {
                        VideoComponent.getPlayer(VideoComponent.this).start();
                    }
            }
        });
        player.setRenderView(hostView);
        // Anchors the media controller to the video view; this assumes getMediaController is
        // non-null here, unlike the checked uses elsewhere.
        player.getMediaController().setAnchorView(player.getVideoView());
    }


    @Override
    public View getView() {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            return (View)$ipChange.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        return player;
    }

    @Override
    public void onCreate() {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // A missing or empty src leaves the player idle; otherwise playback starts right after the
        // URI is set, without consulting autoPlay.
        String src = getAttributes().get("src");
        if (!TextUtils.isEmpty(src)) {
            player.setVideoURI(Uri.parse(src));
            player.start();
        }
    }

    /**
     * This method and the next three do nothing locally: later attribute, style and event changes
     * are handled only when the patch hook is set.
     */
    @Override
    public void updateAttributes(Map<String, String> attributes) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, attributes});
            return;
        }
    }

    @Override
    public void updateStyles(Map<String, String> styles) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            $ipChange.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, styles});
    }

    @Override
    public void addEvent2(String event) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, event});
    }

    @Override
    public void removeEvent(String event) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            $ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, event});
    }

    @Override
    public void onStart() {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // resume is called before start so that a player paused by onPause picks up again.
        if (player != null) {
            player.resume();
            player.start();
        }
    }

    @Override
    public void onPause() {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        if (player != null) {
            player.pause();
        }
    }


    @Override
    public void dispatchTouchEvent2(MotionEvent event, float x, float y) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/view/MotionEvent;FF)V", new Object[]{this, event, Float.valueOf(x), Float.valueOf(y)});
            return;
        }

        // Only the raw event is handed to the player; the x and y arguments are not passed on.
        player.dispatchRenderTouchEvent(event);
    }

    @Override
    public void layout(float left, float top, float right, float bottom) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(FFFF)V", new Object[]{this, Float.valueOf(left), Float.valueOf(top), Float.valueOf(right), Float.valueOf(bottom)});
            return;
        }
        // Any layout pass hides a visible controller; the new bounds themselves are not applied to
        // the player here.
        if (player != null && player.getMediaController() != null && player.getMediaController().isShowing())
            player.getMediaController().hide();
    }


    @Override
    public void onDestroy() {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Pauses first, then stops playback on the video view when one exists.
        if (player != null) {
            player.pause();
            if (player.getVideoView() != null) {
                player.getVideoView().stopPlayback();
            }
        }
    }

    /**
     * Static accessors used by the anonymous listeners; each setter returns the value it stored.
     */
    public static RVideoPlayer getPlayer(VideoComponent videoComponent) {
        return videoComponent.player;
    }

    public static void reportPlayStatus(VideoComponent videoComponent, String event, String status) {
        videoComponent.updatePlayStatus(event, status);
    }

    /**
     * Builds a params map holding the status and the current time in milliseconds, and a change
     * map shaped as attrs to playStatus. For a pause, both maps carry playStatus pause.
     */
    private void updatePlayStatus(String event, String status) {
        final IpChange $ipChange = VideoComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, event, status});
            return;
        }

        // Initial capacity 2 matches the two entries put next.
        Map<String, Object> params = new HashMap<String, Object>(2);
        params.put("playStatus", status);
        params.put("timeStamp", System.currentTimeMillis());
        Map<String, Object> domChanges = new HashMap<>();
        Map<String, Object> attrsChanges = new HashMap<>();
        attrsChanges.put("playStatus", status);
        domChanges.put("attrs", attrsChanges);
    }

    public static boolean setPrepared(VideoComponent videoComponent, boolean prepared) {
        videoComponent.prepared = prepared;
        return prepared;
    }

    public static boolean isAutoPlay(VideoComponent videoComponent) {
        return videoComponent.autoPlay;
    }

    public static boolean setError(VideoComponent videoComponent, boolean error) {
        videoComponent.error = error;
        return error;
    }

    public static boolean isControllerShown(VideoComponent videoComponent) {
        return videoComponent.controllerShown;
    }

    public static boolean setControllerShown(VideoComponent videoComponent, boolean controllerShown) {
        videoComponent.controllerShown = controllerShown;
        return controllerShown;
    }

    // Routes patched calls to the superclass implementations by signature hash.
    public static Object ipc$super(VideoComponent videoComponent, String name, Object... args) throws InstantReloadException {
        // Dispatches on the name's hash code. The one listed hash calls setup on the superclass
        // through super$setup, and any other name throws InstantReloadException naming the method,
        // its hash and the class tag.
        switch (name.hashCode()) {
            case -481111986:
                videoComponent.super$setup((RenderView) args[0], (Map) args[1], (Map) args[2], (List) args[3]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/emx"));
        }
    }

    /**
     * Lets the static router reach super.setup, which a static method cannot call directly.
     */
    private void super$setup(RenderView hostView, Map attributeMap, Map styleMap, List events) {
        super.setup(hostView, attributeMap, styleMap, events);
    }
}
