/*
 * Shows and removes a centered loading animation inside a given container. show records the
 * loading start for the media state, creates and adds the animation view through attach when none
 * exists, and plays it. hide cancels the animation, removes the view and drops the reference, so
 * the next show builds a new one. A null animationView marks that nothing is attached.
 */
package app.media;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.mediaplay.utils.MediaLoadingUtils;
import com.taobao.homeai.view.HPAnimationView;
import com.taobao.homeai.view.LoadingViewFactory;

public class LoadingView {
    public static transient volatile IpChange $ipChange;
    private HPAnimationView animationView;
    private ViewGroup container;

    public LoadingView(ViewGroup viewGroup) {
        this.container = viewGroup;
    }

    public void attach() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // A new view is created and added on each call; show calls this only when
            // animationView is null, so one view is attached per show and hide cycle.
            this.animationView = LoadingViewFactory.createLoadingView(this.container.getContext());
            // Width and height both come from dp2px(30), so the animation area is square.
            int size = DensityUtils.dp2px(30.0f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(size, size);
            // CENTER gravity places the view in the middle when the container lays out its
            // children as a FrameLayout.
            layoutParams.gravity = Gravity.CENTER;
            this.container.addView(this.animationView, layoutParams);
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }

    public void show(MediaState mediaState) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // Runs on every show, even when the animation view is already attached and playing.
            MediaLoadingUtils.startLoading(mediaState.loadingState, mediaState.videoUrl);
            if (this.animationView == null) {
                attach();
            }
            HPAnimationView view = this.animationView;
            if (view != null) {
                view.playAnimation();
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this, mediaState});
    }

    public void hide() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            HPAnimationView view = this.animationView;
            if (view != null) {
                view.cancelAnimation();
                this.container.removeView(this.animationView);
                this.animationView = null;
                return;
            }
            return;
        }
        ipChange.ipc$dispatch("", new Object[]{this});
    }
}
