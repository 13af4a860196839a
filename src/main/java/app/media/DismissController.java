/*
 * Reacts to a PullDismissLayout's callbacks for a page with a dark background. The pull's progress
 * sets the background alpha; starting a pull hides the video controls and opens a transition;
 * resetting restores them and calls appendData; dismissing fades the background out. Whether
 * listener is null picks the mode: without it, the backgrounds turn transparent during a pull and
 * the activity finishes after the fade; with it, the listener's transition methods are called
 * instead.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;

import com.taobao.homeai.dovecontainer.view.PullDismissLayout;
import com.taobao.homeai.transition.TransitionManager;

public class DismissController implements PullDismissLayout.OnDismissListener {

    private View background;
    private View contentView;
    private VideoTransitionController listener;

    private DismissHost host;

    public DismissController(DismissHost host, View background, View contentView, VideoTransitionController listener) {
        this.host = host;
        this.background = background;
        this.contentView = contentView;
        this.listener = listener;
    }

    @Override
    public void onDismiss(float progress, View host) {
        if(background != null) {
            // Fades from wherever the pull left the alpha: progress 0.4 starts at 153 and runs to
            // 0 over 300ms.
            ValueAnimator animator = ValueAnimator.ofInt((int) ((1.0f - progress) * 255), 0);
            animator.setDuration(300);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int color = (int) valueAnimator.getAnimatedValue();
                    background.setBackgroundColor(Color.argb(color, 14, 14, 14));
                }
            });
            animator.start();
            animator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Finishing waits for the fade to end, and only happens when no transition
                    // controller was given.
                    background.setVisibility(View.GONE);
                    if (listener == null){
                        if(DismissController.this.host.getActivity() != null){
                            DismissController.this.host.getActivity().finish();
                        }
                    }

                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
        }
        // Transition progress is pushed only while TransitionManager is not already
        // mid-transition; this runs even when background is null.
        if(!TransitionManager.getInstance().isTransitioning()){
            if(listener != null){
                // Here host is the View parameter, which shadows the field; this.host is the
                // DismissHost.
                listener.updateTransitionProgress(this.host.getCurrentVideoView(), host, progress);
                if(this.host != null){
                    this.host.startDismissLayout();
                }
                listener.isTransitionRunning();
            }
        }

    }

    @Override
    public void onPullStart() {
        if(host == null){
            return;
        }
        host.setPulling(true);
        // Without a controller, the content and video backgrounds are made transparent so the
        // background view's alpha shows through the pull.
        if(listener == null){
            contentView.setBackgroundColor(Color.argb(0, 14, 14, 14));
            if(host.getCurrentVideoView() != null){
                host.getCurrentVideoView().setBackgroundColor(Color.argb(0, 14, 14, 14));
            }
        }
        if(host.getCurrentVideoView() != null){

            if(host.getCurrentVideoView().getSimpleProgressController() != null){
                host.getCurrentVideoView().getSimpleProgressController().hide();
            }
            host.getCurrentVideoView().hideFullButton();
        }

        // The controller's transition starts before the dismiss layout does.
        if(listener != null)
            listener.startTransition();
        host.startDismissLayout();

    }

    @Override
    public void onPullReset() {
        if(host == null){
            return;
        }
        host.setPulling(false);
        if(listener == null){
            // Makes the backgrounds opaque again, undoing the transparency set in onPullStart.
            contentView.setBackgroundColor(Color.argb(255, 14, 14, 14));
            if(host.getCurrentVideoView() != null){
                host.getCurrentVideoView().setBackgroundColor(Color.argb(255, 14, 14, 14));
            }
        }
        // Called on every reset, in either mode.
        host.appendData();
        // The progress bar is shown again and the transition ended only when a controller and a
        // current video view both exist.
        if(listener != null && host.getCurrentVideoView() != null){
            if(host.getCurrentVideoView().getSimpleProgressController() != null){
                host.getCurrentVideoView().getSimpleProgressController().show();
            }
            listener.endTransition();
        }
        host.resetDismissLayout();

    }

    @Override
    public void onPullProgress(float progress) {
        // Alpha runs opposite to progress: 0 gives 255 (opaque), 0.25 gives 191 and 1 gives 0.
        if (background != null)
            background.setBackgroundColor(Color.argb((int) ((1.0f - progress) * 255), 14, 14, 14));

    }

    /**
     * The page's pull position, 0 once it is back in place: the background follows it as it follows
     * a pull's progress.
     */
    public void updatePosition(float position) {
        onPullProgress(position);
    }

    @Override
    public boolean shouldInterceptTouchEvent() {

        return host.onShouldInterceptTouchEvent();
    }
}
