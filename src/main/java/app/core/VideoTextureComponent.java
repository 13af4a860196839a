/*
 * Supplies a video player as a texture-backed view. createView builds the player and points it at
 * the src attribute, falling back to the src style when the attribute is empty. When a source
 * exists, it posts start to the player's queue so playback begins after createView returns.
 * Touches re-anchor the media controller to the current view before the superclass handles them,
 * and onDestroy pauses playback before the superclass tears down. Each method defers to the
 * $ipChange hook first.
 */
package app.core;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.platform.view.video.RMediaController;
import com.taobao.weex.render.platform.view.video.RVideoPlayer;

public class VideoTextureComponent extends com.taobao.weex.render.platform.texture.BaseTextureView {
    public static transient volatile IpChange $ipChange;
    private RVideoPlayer videoPlayer;
    private RMediaController mediaController;

    @Override
    public View createView(Context context) {
        final IpChange $ipChange = VideoTextureComponent.$ipChange;
        if ($ipChange instanceof IpChange)
            return (View)$ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[]{this, context});
        videoPlayer = new RVideoPlayer(context);
        videoPlayer.createIfNotExist();
        // Attributes take precedence; styles are the fallback source.
        String href = getAttrs().get("src");
        if (TextUtils.isEmpty(href)) {
            href = getStyles().get("src");
        }
        // href is null when neither map has src. An empty style value passes this check and is set
        // as the URI, but the posted start below is skipped for it.
        if (href != null) {
            videoPlayer.setVideoURI(Uri.parse(href));
        }

        // Kept in a field so dispatchTouch can re-anchor the controller later.
        mediaController = (RMediaController) videoPlayer.getMediaController();
        // The player is stored in the inherited view field as well as being returned.
        view = videoPlayer;

        if (!TextUtils.isEmpty(href)) {
            // Posting defers start until the player's handler runs the task, after this method has
            // returned the view.
            videoPlayer.post(new Runnable() {
                public volatile transient IpChange $ipChange;

                @Override
                public void run() {
                    final IpChange $ipChange = this.$ipChange;
                    if ($ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    getVideoPlayer(VideoTextureComponent.this).start();
                }
            });
        }

        return videoPlayer;
    }

    @Override
    public void dispatchTouch(MotionEvent event, float x, float y) {
        final IpChange $ipChange = VideoTextureComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/view/MotionEvent;FF)V", new Object[]{this, event, Float.valueOf(x), Float.valueOf(y)});
            return;
        }
        // The controller is re-anchored only when its anchor differs from the current view, so
        // repeated touches leave it alone.
        if (mediaController != null && mediaController.getArchorView() != getView()) {
            mediaController.setAnchorView(getView());
        }
        super.dispatchTouch(event, x, y);
    }

    @Override
    public void onDestroy() {
        final IpChange $ipChange = VideoTextureComponent.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        // Pauses before the superclass destroys, and skips the pause if createView never ran.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
        super.onDestroy();
    }

    public static RVideoPlayer getVideoPlayer(VideoTextureComponent videoTextureComponent) {
        return videoTextureComponent.videoPlayer;
    }

    // Routes patched calls to the superclass implementations by signature hash.
    public static Object ipc$super(VideoTextureComponent videoTextureComponent, String name, Object... args) throws InstantReloadException {
        // Dispatches on the name's hash code. One listed hash forwards to the superclass
        // dispatchTouch and the other to the superclass onDestroy, and both return null. Any other
        // name throws InstantReloadException naming the method, its hash and the class tag.
        switch (name.hashCode()) {
            case -301908674:
                videoTextureComponent.super$handleTouch((MotionEvent) args[0], ((Number) args[1]).floatValue(), ((Number) args[2]).floatValue());
                break;
            case 96532846:
                videoTextureComponent.super$onDestroy();
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "tb/emz"));
        }
        return null;
    }

    /**
     * Lets the static router reach super.dispatchTouch, which a static method cannot call
     * directly.
     */
    private void super$handleTouch(MotionEvent event, float x, float y) {
        super.dispatchTouch(event, x, y);
    }

    private void super$onDestroy() {
        super.onDestroy();
    }
}
