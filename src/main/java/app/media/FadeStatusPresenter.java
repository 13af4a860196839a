/*
 * Presenter that only applies its state once both the state and the style listener are set.
 */
package app.media;

import com.taobao.android.community.common.animation.TwoStatusAnimationImageView;

public abstract class FadeStatusPresenter extends AnimationStateHolder {


    public FadeStatusPresenter(TwoStatusAnimationImageView animationImageView) {
        super(animationImageView);
    }

    @Override
    public void refresh() {
        if (state != null && stateListener != null) {
            applyState(state);
        }
    }

    @Override
    public void updateImage() {
        // Always loads the normal icon from the listener, by resource and URL, whatever the
        // current state is.
        loadImage(stateListener.normalIconRes, stateListener.normalIconUrl);
    }
}
