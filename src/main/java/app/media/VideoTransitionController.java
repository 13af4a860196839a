/*
 * Manages the shared-element transition between a feed and a full-screen video for one activity.
 * It wraps an ActivityTransition that exists only when the launching intent carries an ANIM_PARAM
 * extra. prepareTransition stores the transition view and its container, which
 * removeTransitionView and createFullVideo later use. bindVideoView stores the full-screen player
 * that finishTransition checks, and attachActivity supplies the activity that finishTransition
 * closes. Without a transition, most calls do nothing or return false, and finishTransition just
 * resets the player and finishes the activity. Every method hands off to $ipChange.ipc$dispatch
 * when it holds an IpChange.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.transition.ActivityTransition;
import com.taobao.homeai.transition.TransitionCallback;
import com.taobao.homeai.transition.TransitionManager;
import com.taobao.homeai.transition.TransitionMaterial;
import com.taobao.homeai.transition.TransitionParam;
import com.taobao.homeai.view.video.FullVideoView;

public class VideoTransitionController {
    public static transient volatile IpChange $ipChange;
    private Activity activity;
    private FrameLayout containerLayout;
    /**
     * Set by bindVideoView. finishTransition resets its progress controller, hides its full
     * button, and compares its video id with the transition view's.
     */
    private FullVideoView fullVideo;
    private FrameLayout originalLayout;
    /**
     * Null when the intent had no ANIM_PARAM. It is set back to null after an animated exit, so
     * later calls behave as if there had never been a transition.
     */
    private ActivityTransition transition;
    /**
     * The view taken from the transition by prepareTransition; createFullVideo compares the new
     * player against it, and removeTransitionView detaches it.
     */
    private FullVideoView transitionVideo;

    /**
     * Reads the intent but does not store the activity; attachActivity must supply one before
     * finishTransition can finish anything.
     */
    public VideoTransitionController(Activity activity) {
        if (activity.getIntent().getParcelableExtra("ANIM_PARAM") != null) {
            this.transition = new ActivityTransition(activity);
        }
    }

    public void attachActivity(Activity targetActivity) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                // The transition's onCreate receives a null Bundle and runs at attach time rather
                // than in the constructor.
                this.transition.onCreate((Bundle)null);
            }
            this.activity = targetActivity;
            return;
        }
        $ipChange.ipc$dispatch("a.(Landroid/app/Activity;)V", new Object[]{this, targetActivity});
    }

    /**
     * Uses the same ANIM_PARAM test as the constructor, so callers can learn beforehand whether a
     * transition will be created.
     */
    public static boolean hasAnimParam(Activity targetActivity) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return targetActivity.getIntent().getParcelableExtra("ANIM_PARAM") != null;
        }
        return ((Boolean) $ipChange.ipc$dispatch("b.(Landroid/app/Activity;)Z", new Object[]{targetActivity})).booleanValue();
    }

    public void detachActivity() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                this.transition.onDestroy();
            }
            // Once cleared, a later finishTransition no longer finishes any activity.
            this.activity = null;
            return;
        }
        $ipChange.ipc$dispatch("a.()V", new Object[]{this});
    }

    /**
     * Returns true on every local path; the branches differ only in how the screen is left.
     */
    public boolean finishTransition() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // Animated exit: taken only when a transition exists and the bound full video reports
            // isBinding. The transition is dropped afterwards, so a second call falls into one of
            // the branches below.
            if (this.transition != null && this.fullVideo != null && this.fullVideo.isBinding()) {
                // The container is shown again only when the manager is idle
                // and the full video plays the same id as the transition view.
                if (!TransitionManager.getInstance().isTransitioning() && this.fullVideo != null && this.transitionVideo != null && this.fullVideo.getVideoId() != null && this.fullVideo.getVideoId().equals(this.transitionVideo.getVideoId())) {
                    this.containerLayout.setVisibility(View.VISIBLE);
                    if (this.fullVideo.getSimpleProgressController() != null) {
                        this.fullVideo.getSimpleProgressController().reset();
                    }
                    this.fullVideo.hideFullButton();
                }
                // exitWithTransition runs whether or not the container was shown again, and this
                // branch does not finish the activity.
                this.transition.exitWithTransition();
                this.transition = null;
                return true;
            } else if (this.originalLayout != null) {
                this.originalLayout.setVisibility(View.VISIBLE);
                this.originalLayout = null;
                if (this.fullVideo != null) {
                    if (this.fullVideo.getSimpleProgressController() != null) {
                        this.fullVideo.getSimpleProgressController().reset();
                    }
                    this.fullVideo.hideFullButton();
                }
                if (this.activity != null) {
                    this.activity.finish();
                }
                if (this.transition != null) {
                    this.transition.onFinish();
                }
                return true;
            } else {
                // Plain exit: the player is reset and the activity finished directly. onFinish is
                // still called when a transition exists but its video was not bound.
                if (this.fullVideo != null) {
                    if (this.fullVideo.getSimpleProgressController() != null) {
                        this.fullVideo.getSimpleProgressController().reset();
                    }
                    this.fullVideo.hideFullButton();
                }
                if (this.activity != null) {
                    this.activity.finish();
                }
                if (this.transition != null) {
                    this.transition.onFinish();
                }
                return true;
            }
        } else {
            return ((Boolean) $ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }
    }

    public void setTransitionListener(TransitionCallback listener) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                this.transition.setTransitionCallback(listener);
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/transition/g;)V", new Object[]{this, listener});
    }

    public boolean prepareTransition(FrameLayout layout, View playView) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // prepare must succeed before the transition view and layout are stored; on false, the
            // earlier values stay.
            if (this.transition == null || !this.transition.prepare(layout, playView)) {
                return false;
            }
            // The transition view is cast to FullVideoView, so any other view type throws
            // ClassCastException here.
            this.transitionVideo = (FullVideoView) this.transition.getTransitionView();
            this.containerLayout = layout;
            return true;
        }
        return ((Boolean) $ipChange.ipc$dispatch("a.(Landroid/widget/FrameLayout;Landroid/view/View;)Z", new Object[]{this, layout, playView})).booleanValue();
    }

    public void bindVideoView(FullVideoView fullVideo) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                // The player is stored even without a transition, so finishTransition can still
                // reset it.
                this.transition.bindVideoView(fullVideo);
            }
            this.fullVideo = fullVideo;
            return;
        }
        $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/video/FullVideoView;)V", new Object[]{this, fullVideo});
    }

    public FullVideoView getTransitionVideo() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            return this.transitionVideo;
        }
        return (FullVideoView) $ipChange.ipc$dispatch("c.()Lcom/taobao/homeai/view/video/FullVideoView;", new Object[]{this});
    }

    public void removeTransitionView() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.containerLayout != null) {
                // Removes only the transition video; other children of the container remain.
                this.containerLayout.removeView(this.transitionVideo);
                // The container stays hidden until finishTransition sets it back
                // to visible.
                this.containerLayout.setVisibility(View.GONE);
            }
            return;
        }
        $ipChange.ipc$dispatch("d.()V", new Object[]{this});
    }

    public boolean canTransition(TransitionMaterial fromMateria, TransitionMaterial toMateria) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition == null) {
                return false;
            }
            return this.transition.canTransition(fromMateria, toMateria);
        }
        return ((Boolean) $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/transition/f;Lcom/taobao/homeai/transition/f;)Z", new Object[]{this, fromMateria, toMateria})).booleanValue();
    }

    public void startTransition() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                this.transition.start();
            }
        } else {
            $ipChange.ipc$dispatch("e.()V", new Object[]{this});
        }
    }

    public void endTransition() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition != null) {
                this.transition.end();
            }
        } else {
            $ipChange.ipc$dispatch("f.()V", new Object[]{this});
        }
    }

    public boolean isTransitionRunning() {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition == null) {
                return false;
            }
            return this.transition.isRunning();
        }
        return ((Boolean) $ipChange.ipc$dispatch("g.()Z", new Object[]{this})).booleanValue();
    }

    public void updateTransitionProgress(FullVideoView videoView, View parentView, float progress) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            if (this.transition == null) {
                return;
            }
            // Progress 0 keeps the full size and 1 gives zero width and height. Values outside
            // that range are not clamped, so the sizes can turn negative.
            TransitionMaterial<FullVideoView> materia = new TransitionMaterial<>(videoView);
            // A null videoView returns without touching the parameters.
            if (videoView != null && materia.getMediaView() != null) {
                // Width and height shrink linearly with progress, and the left edge moves right by
                // half the lost width to keep the box centred. For example, a 1000x500 view at
                // left 0 with progress 0.2 gives 800x400 at left 100.
                int targetWidth = (int) (((float) videoView.getWidth()) * (1.0f - progress));
                int targetHeight = (int) (((float) videoView.getHeight()) * (1.0f - progress));
                int targetLeft = (int) (((float) videoView.getLeft()) + (((float) ((videoView.getWidth() - targetWidth)) * 0.5f)));
                // Top is not shifted by the shrink: it is the video's top offset by the parent's
                // top, so the box stays anchored at its top edge.
                int targetTop = parentView.getTop() + videoView.getTop();
                // Changes the transition's current parameter object in place and hands it back
                // through updateTransitionParam.
                TransitionParam param = this.transition.getTransitionParam();
                param.top = targetTop;
                param.left = targetLeft;
                param.width = targetWidth;
                param.height = targetHeight;
                this.transition.updateTransitionParam(param);
                return;
            }
            return;
        }
        $ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/view/video/FullVideoView;Landroid/view/View;F)V", new Object[]{this, videoView, parentView, new Float(progress)});
    }

    public FullVideoView createFullVideo(FrameLayout parent) {
        if ($ipChange == null || !($ipChange instanceof IpChange)) {
            // The new player is checked against the stored transition view. With no transition,
            // canTransition is false, so the transition view is not removed.
            TransitionMaterial<FullVideoView> transitionMaterial = new TransitionMaterial<>(this.transitionVideo);
            FullVideoView video = new FullVideoView(parent.getContext());
            boolean canTrasition = canTransition(new TransitionMaterial<>(video), transitionMaterial);
            // Existing children of parent are removed first, so the returned player becomes its
            // only child.
            parent.removeAllViews();
            parent.addView(video);
            if (canTrasition) {
                // Only when a transition applies are the transition view removed and its container
                // hidden, and the full-screen start event sent with this page name.
                removeTransitionView();
                video.transToFullStartUt("Page_iHomeAPP_Video_UGCFeeds");
            }
            return video;
        }
        return (FullVideoView) $ipChange.ipc$dispatch("a.(Landroid/widget/FrameLayout;)Lcom/taobao/homeai/view/video/FullVideoView;", new Object[]{this, parent});
    }
}
