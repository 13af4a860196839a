/*
 * Hosts an RVideoPlayer as a platform view and relays its playback callbacks as named play events.
 * onCreate merges the styles into the attributes, builds the player and registers listeners. Those
 * listeners update the prepared, error and controllerHidden flags and report "fail", "finish",
 * "pause" and "start" only when that name appears in getEvents(). onAttached loads the "src" URI
 * and starts playback. Resume, pause, destroy, touch and layout calls are forwarded to the player.
 * The static helpers give the anonymous listeners and other callers access to the private fields.
 */
package app.media;

import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.view.video.RVideoPlayer;
import com.taobao.weex.render.platform.view.video.RVideoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Video 标签，提供了视频播放控制功能
 **/
public class VideoComponent extends PlatformView {
    /**
     * 视频播放Player
     */
    private RVideoPlayer player;

    /**
     * 视频是否已准备好
     */
    private boolean prepared;
    /**
     * 是否自动播放
     */
    private boolean autoPlay;
    /**
     * 是否有错误发生
     */
    private boolean error;
    /**
     * 是否需要隐藏控制面板
     */
    private boolean controllerHidden;


    @Override
    public void onCreate(RenderView renderView, Map<String, String> attrs, Map<String, String> stylevs, List<String> events) {
        // putAll runs before setup so that setup receives the merged map. A style key replaces an
        // attribute of the same name, so a "src" style overrides a "src" attribute.
        attrs.putAll(stylevs);
        super.setup(renderView, attrs, stylevs, events);

        // 配置播放器
        player = new RVideoPlayer(renderView.getContext());
        player.createIfNotExist();
        player.getProgressBar().setVisibility(View.GONE);
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                player.getProgressBar().setVisibility(View.GONE);
                prepared = false;
                error = true;
                if (getEvents().contains("fail")) {
                    reportPlayEvent(VideoComponent.this, "fail", "stop");
                }
                // Returning true marks the error as handled for MediaPlayer, so the completion
                // listener is not also called for this error.
                return true;
            }
        });

        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                player.getProgressBar().setVisibility(View.GONE);
                prepared = true;
                // 是否自动播放
                if (isAutoPlay(VideoComponent.this)) {
                    mp.start();
                }
                // 跳转到视频开头附近的位置
                player.getVideoView().seekTo(5);
                if (player.getMediaController() != null) {
                    if (!isControllerHidden(VideoComponent.this)) {
                        // If the controller is not flagged hidden it is shown with a timeout
                        // argument of 3000; otherwise it is hidden.
                        player.getMediaController().show(3000);
                    } else {
                        player.getMediaController().hide();
                    }
                }
                // The flag is cleared after each prepare, so setting it to true hides the
                // controller for the next prepare only.
                setControllerHidden(VideoComponent.this, false);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (getEvents().contains("finish")) {
                    reportPlayEvent(VideoComponent.this, "finish", "stop");
                }
            }
        });

        // The a() override reports "pause" with status "pause", and b() reports "start" with
        // status "play". Each report happens only if that event name is registered.
        player.setOnVideoPauseListener(new RVideoView.a_2() {
            @Override
            public void a() {

                if (getEvents().contains("pause")) {
                    reportPlayEvent(VideoComponent.this, "pause", "pause");
                }
            }

            @Override
            public void b() {
                if (getEvents().contains("start")) {
                    reportPlayEvent(VideoComponent.this, "start", "play");
                }
            }
        });
        player.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A click toggles playback: a playing video is paused, otherwise the player is
                // started. Nothing happens while the player has no video view.
                if (player.getVideoView() != null) {
                    if (player.getVideoView().isPlaying()) {
                        player.getVideoView().pause();
                    } else {
                        player.start();
                    }
                }
            }
        });

        player.setRenderView(renderView);
        // The controller is anchored to the video view so that it is placed relative to the video.
        player.getMediaController().setAnchorView(player.getVideoView());

    }

    @Override
    public View getView() {
        return player;
    }

    @Override
    public void onAttached() {
        // A null or empty "src" returns early, so nothing is loaded or started.
        String src = getAttrs().get("src");
        if (TextUtils.isEmpty(src)) {
            return;
        }
        player.setVideoURI(Uri.parse(src));
        player.start();
    }

    @Override
    public void onResume() {
        // The player is null until onCreate runs, so these lifecycle calls are ignored before
        // then.
        if (player != null) {
            // The player is resumed and then started, so coming back from a pause restarts
            // playback.
            player.resume();
            player.start();
        }
    }

    @Override
    public void onPause() {
        if (player != null) {
            player.pause();
        }
    }

    @Override
    public void dispatchTouch(MotionEvent event, float x, float y) {
        player.dispatchRenderTouchEvent(event);
    }

    @Override
    public void onLayout(float x, float y, float width, float height) {
        // Any layout pass hides the controller while it is showing.
        if (player != null && player.getMediaController() != null && player.getMediaController().isShowing()) {
            player.getMediaController().hide();
        }
    }

    /**
     * 组装 play/pause/stop 事件参数
     *
     * @param playEvent play、pause、stop
     * @param status    playStatus: play、pause、stop
     */
    private void sendPlayEvent(String playEvent, String status) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("playStatus", status);
        params.put("timeStamp", System.currentTimeMillis());

        Map<String, Object> attrs = new HashMap<>();
        Map<String, Object> playStatus = new HashMap<>();
        playStatus.put("playStatus", status);
        attrs.put("attrs", playStatus);
    }

    @Override
    public void updateParam(String param) {

    }

    @Override
    public void updateAttrs(Map<String, String> attrs) {

    }

    @Override
    public void updateText(String text) {

    }

    @Override
    public void updateStyles(Map<String, String> styles) {

    }

    @Override
    public void onDestroy() {
        // On destroy the player is paused and, if a video view exists, its playback is stopped.
        if (player != null) {
            player.pause();
            if (player.getVideoView() != null) {
                player.getVideoView().stopPlayback();
            }
        }
    }

    /**
     * The static accessors read or write the private fields of the given component, and each
     * setter returns the value it stored.
     */
    public static RVideoPlayer getPlayer(VideoComponent videoComponent) {
        return videoComponent.player;
    }

    public static void reportPlayEvent(VideoComponent videoComponent, String playEvent, String status) {
        videoComponent.sendPlayEvent(playEvent, status);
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

    public static boolean isControllerHidden(VideoComponent videoComponent) {
        return videoComponent.controllerHidden;
    }

    public static boolean setControllerHidden(VideoComponent videoComponent, boolean controllerHidden) {
        videoComponent.controllerHidden = controllerHidden;
        return controllerHidden;
    }
}
